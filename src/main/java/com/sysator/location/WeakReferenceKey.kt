/*
 * Key whose equality and hash come only from its reference field, so two keys match when their
 * WeakReference objects are equal.
 */
package com.sysator.location

import java.lang.ref.WeakReference

class WeakReferenceKey protected constructor() : ActionBase(0) {
    /**
     * Must be assigned before equals or hashCode runs.
     */
    lateinit var reference: WeakReference<Any>

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is WeakReferenceKey) return false

        if (reference != o.reference) return false

        return true
    }

    override fun hashCode(): Int {
        return reference.hashCode()
    }

    override fun toString(): String {
        return super.toString()
    }
}
