/*
 * Represents a time span keyed by its start time, with nullable descriptive fields and value
 * equality over all eleven fields. The hand-written hash and equals treat a null field as hash 0
 * and as equal only to another null.
 */
package com.sysator.mi9.keys.base

import com.sysator.mi9.keys.Key2

class Trip(
   @JvmField val startMs: Long,
   @JvmField val endMs: Long,
   @JvmField val title: String?,
   @JvmField val subtitle: String?,
   @JvmField val count: Int?,
   @JvmField val colour: String,
   @JvmField val ttl: Long?,
   @JvmField val createdAt: Long,
   @JvmField val modifiedAt: Long,
   @JvmField val pinned: Boolean,
   @JvmField val tag: String?
): Key2() {

   /**
    * Trips starting at the same millisecond share an id even when their other fields differ.
    */
   override fun getId(): Long = startMs

   override fun hashCode(): Int {
      var result = startMs.hashCode()
      result = 31 * result + endMs.hashCode()
      // A null field contributes 0, so a null title hashes like a title whose hashCode is 0, while
      // equals still tells them apart.
      result = 31 * result + (title?.hashCode() ?: 0)
      result = 31 * result + (subtitle?.hashCode() ?: 0)
      result = 31 * result + (count?.hashCode() ?: 0)
      result = 31 * result + colour.hashCode()
      result = 31 * result + (ttl?.hashCode() ?: 0)
      result = 31 * result + createdAt.hashCode()
      result = 31 * result + modifiedAt.hashCode()
      result = 31 * result + (if (pinned) 1 else 0)
      result = 31 * result + (tag?.hashCode() ?: 0)
      return result
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Trip) return false

      if (startMs != other.startMs) return false
      if (endMs != other.endMs) return false
      if (title != other.title) return false
      if (subtitle != other.subtitle) return false
      if (count != other.count) return false
      if (colour != other.colour) return false
      if (ttl != other.ttl) return false
      if (createdAt != other.createdAt) return false
      if (modifiedAt != other.modifiedAt) return false
      if (pinned != other.pinned) return false
      if (tag != other.tag) return false

      return true
   }

   override fun toString(): String = super.toString()

   companion object : NestedGroupBase()
}
