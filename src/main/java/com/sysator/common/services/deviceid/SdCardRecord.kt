/*
 * Holds one block device's name, an optional name and its CID.
 */
package com.sysator.common.services.deviceid

data class SdCardRecord(val title : String?, var name : String? = null, val cid : String?)
