/*
 * Unpacks a positional array of point-of-interest details into fields during construction. Slots 0
 * to 6 and 9 are read directly, slot 7 holds media entries and slot 8 holds category entries.
 * Non-array elements in those two lists are dropped, and parseMediaInfo also drops media whose
 * type string matches no MediaType label.
 */
package com.sysator.cor3sdk.objects.search.result

import com.sysator.cor3sdk.format.JsonArray2
import java.io.Serializable

class PoiDetails(array: JsonArray2): Serializable {
    @JvmField val titles = array.getArray(0)!!.strings
    @JvmField val descriptions = array.getArray(1)!!.strings
    @JvmField val urls = array.getArray(2)!!.strings
    private val ids = array.getArray(3)!!.strings
    @JvmField val copyright = array.getString(4)
    private val languages = array.getArray(5)!!.strings
    private val countries = array.getArray(6)!!.strings
    /**
     * parseMediaInfo reads only its argument, so calling it while the fields are still being
     * initialised is sound.
     */
    private val mediaInfos = array.getArray(7)!!.mapNotNull { item ->
        if (item is JsonArray2) parseMediaInfo(item) else null
    }
    // Each entry starts with the category id, followed by the category fields
    private val categories = array.getArray(8)!!.mapNotNull { o ->
        if (o is JsonArray2) PoiCategoryResultFactory.parse(o.getString(0), JsonArray2(o.toList().subList(1, o.size()))) else null
    }
    private val source = array.getString(9)

    private fun parseMediaInfo(array: JsonArray2): MediaInfo? {
        val fileName = array.getString(0)
        val offset = array.getLong(1)
        val size = array.getLong(2)
        val mediaType = array.getString(3)

        // Entries with an unknown media type are skipped
        val label = MediaInfo.MediaType.values().firstOrNull { it.label == mediaType } ?: return null
        val format = array.getString(4)
        return MediaInfo(
            fileName,
            offset!!,
            size!!,
            label,
            format
        )
    }

    data class MediaInfo(
        private val fileName: String?,
        private val offset: Long,
        private val size: Long,
        private val mediaType: MediaType?,
        private val format: String?
    ): Serializable{
        enum class MediaType(val label: String){
            IMAGE("Image"),
            VIDEO("Video"),
            SOUND("Sound")
        }
    }
}
