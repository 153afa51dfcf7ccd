/*
 * Keeps only java.io.File values that exist on disk and are regular files, so directories and
 * missing paths are dropped.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Predicate

internal object RegularFilePredicate : Predicate<java.io.File> {
    override fun test(file: java.io.File): Boolean = file.exists() && file.isFile
}
