/*
 * Gson-mapped pair of nullable strings compared by value; the no-argument constructor leaves both
 * null for Gson to fill.
 */
package com.sysator.mi9.i.model.adapter

import com.google.gson.annotations.SerializedName

class BootState(
    @SerializedName("abort")
        @JvmField var abort: String?
    ,@SerializedName("app_boot")
        @JvmField var appBoot: String?) {

    constructor() : this(null, null)

    override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BootState) return false

            if (abort != other.abort) return false
            if (appBoot != other.appBoot) return false

            return true
        }

    override fun hashCode(): Int {
            // Kotlin's nullable hashCode gives 0 for null, so a BootState with both fields null
            // hashes to 0.
            var result = abort.hashCode()
            result = 31 * result + appBoot.hashCode()
            return result
        }

    override fun toString(): String {
            // Uses Object's default toString, not the field values.
            return super.toString()
        }
}
