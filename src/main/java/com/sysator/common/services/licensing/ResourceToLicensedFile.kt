/*
 * Builds a LicensedFile from a local LocalEpa resource record. The record's resource type becomes
 * the licensing library's file type, and its crc is passed on as a string.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.localepa.LocalEpa
import com.sysator.common.services.localepa.ResourceType
import com.sysator.libmi9.liblicensing.objects.File
import com.sysator.libmi9.liblicensing.objects.LicensedFile
import io.reactivex.functions.Function

internal object ResourceToLicensedFile : Function<LocalEpa, LicensedFile> {
    @Throws(Exception::class)
    override fun apply(entity: LocalEpa): LicensedFile {
        // Destructuring follows LocalEpa's component order, so reordering its properties would
        // silently swap path, sku, type, crc and cor3 here.
        val (path, sku, fileType, crc, cor3) = entity
        // STYLE and WORLD_MAP both map to RESOURCE_MAP, and any type not listed here, including
        // values added later, becomes UNKNOWN.
        val type: File.FileType = when (fileType) {
            ResourceType.STYLE -> File.FileType.RESOURCE_MAP
            ResourceType.TEXTURE -> File.FileType.RESOURCE_TEXTURE
            ResourceType.INSTRUCTIONS -> File.FileType.RESOURCE_INSTRUCTION
            ResourceType.MAP -> File.FileType.MAP
            ResourceType.POI -> File.FileType.RESOURCE_POI
            ResourceType.SHIELD_LIBRARY -> File.FileType.RESOURCE_SHIELD_LIBRARY
            ResourceType.LOCATOR -> File.FileType.LOCATOR
            ResourceType.WORLD_MAP -> File.FileType.RESOURCE_MAP
            ResourceType.TRAFFIC_INCIDENTS -> File.FileType.RESOURCE_TRAFFIC_INCIDENTS
            else -> File.FileType.UNKNOWN
        }
        // The crc is passed as its toString form, and every record gets the same empty string and
        // true flag.
        return LicensedFile(path, sku, type, cor3, crc.toString(), "", true)
    }
}
