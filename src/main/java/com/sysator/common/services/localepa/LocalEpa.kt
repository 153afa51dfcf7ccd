/*
 * Immutable description of one packaged resource and where it is stored.
 */
package com.sysator.common.services.localepa

data class LocalEpa(val path: String,
               val sku: String,
               val fileType: ResourceType,
               val crc: Long,
               val cor3Version: String)
