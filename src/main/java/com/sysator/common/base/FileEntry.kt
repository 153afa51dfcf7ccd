/*
 * A file known by its path.
 */
package com.sysator.common.base

data class FileEntry(val path: String)
