/*
 * Wraps a fixed list of PageCache results as a TaskPool whose name is GpsWorker's simple class
 * name.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.work.GpsWorker

class ScanBatchImpl(private val results: List<PageCache>) : TaskPool(0) {
    private val tag = GpsWorker::class.java.simpleName

    /**
     * Equality and hashing depend only on results, so two batches with equal lists compare equal.
     */
    override fun hashCode(): Int {
        return results.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanBatchImpl) return false
        if (results != other.results) return false
        return true
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun getItems(): List<PageCache> = results

    override fun getName(): String = tag
}
