/*
 * The hidden-string decoder the code calls. The strings it hid stay hidden: this decodes nothing
 * and keeps no table. lookup gives back the key it is asked for, unchanged.
 */
package com.sysator.mi9.json.provider.util.api

object StringDecoder {
    @JvmStatic
    fun lookup(key: String): String = key
}
