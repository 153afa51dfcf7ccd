/*
 * Wraps a payload of type C in one of three states (loading, content or error), so a caller gets
 * the value and its state together. A completed Content marks the end of a load and keeps its last
 * payload. Two instances are equal only when they are the same state and
 * their payloads are equal, so Loading(x) never equals Content(x). The companion factories build
 * each state, and their no-argument forms give a null payload typed as C?. Java serialization of a
 * Resource succeeds only if its payload is serializable too.
 */
package com.sysator.common.base

import java.io.Serializable

sealed class Resource<out C> : Serializable {

    /**
     * True for a Content of any payload, null included, and false for Loading and Error.
     */
    fun isContent(): Boolean {
        return this is Content
    }

    /** True only for the Content that ends a load (see completed). */
    fun isCompleted(): Boolean {
        return this is Content && completed
    }

    /**
     * Every state carries a payload, which may be null when C is nullable, as the no-argument
     * factories produce.
     */
    abstract val content: C

    class Loading<out C>(override val content: C) : Resource<C>() {
        override fun toString(): String {
            return "Loading(content=$content)"
        }

        override fun hashCode(): Int {
            // Agrees with equals: a null payload hashes to 0. Loading(x) and Content(x) share a
            // hash while being unequal, which the hashCode contract allows.
            return if (content != null) content.hashCode() else 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The safe cast with `?: return false` rejects null and the other two states. The star
            // projection is needed because the type argument is erased, so only the payloads are
            // compared with ==.
            val loading = other as? Loading<*> ?: return false
            return content == loading.content
        }
    }

    class Content<out C>(override val content: C, val completed: Boolean = false) : Resource<C>() {
        override fun toString(): String {
            return (if (completed) "Completed" else "Content") + "(content=$content)"
        }

        override fun hashCode(): Int {
            return if (content != null) content.hashCode() else 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val content = other as? Content<*> ?: return false
            return this.content == content.content && completed == content.completed
        }
    }

    class Error<out C>(override val content: C) : Resource<C>() {
        override fun toString(): String {
            return "Error(content=$content)"
        }

        override fun hashCode(): Int {
            return if (content != null) content.hashCode() else 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val error = other as? Error<*> ?: return false
            return content == error.content
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        when (this) {
            is Resource.Content -> builder.append("Content")
            is Resource.Loading -> builder.append("Loading")
            is Resource.Error -> builder.append("Error")
        }
        when {
            content != null -> {
                builder.append(": ").append(content)
            }
        }
        return builder.toString()
    }

    companion object {

        @JvmStatic
        fun <C> loading(): Resource<C?> {
            // Delegates to the one-argument form with null, which widens the result to
            // Resource<C?>. For example, Resource.loading<String>() gives a Loading whose toString
            // is "Loading(content=null)".
            return loading(null)
        }

        @JvmStatic
        fun <C> content(): Resource<C?> {
            return content(null)
        }

        @JvmStatic
        fun <C> error(): Resource<C?> {
            return error(null)
        }

        @JvmStatic
        fun <C> loading(content: C): Resource<C> {
            return Loading(content)
        }

        @JvmStatic
        fun <C> content(content: C): Resource<C> {
            return Content(content)
        }

        @JvmStatic
        fun <C> error(content: C): Resource<C> {
            return Error(content)
        }

        /** Content for a present value, Loading while there is none yet. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <C> of(content: C?): Resource<C> {
            return (if (content != null) Content(content) else Loading(null)) as Resource<C>
        }

        @JvmStatic
        fun <C> completed(): Resource<C?> {
            return completed(null)
        }

        /** The Content that ends a load, carrying its last payload. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <C> completed(content: C?): Resource<C> {
            return Content(content, true) as Resource<C>
        }
    }
}
