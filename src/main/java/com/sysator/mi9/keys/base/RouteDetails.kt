/*
 * Defines a route record that serves both as a Key2 key and as a StateRecord. Its id comes from
 * the timestamp and its sources from the segments array. Equality and hashing walk that array
 * element by element, so two records built from separate but equal segment arrays compare equal.
 */
package com.sysator.mi9.keys.base

import com.sysator.mi9.e.state.BoundWrapper
import com.sysator.mi9.e.state.StateRecord
import com.sysator.mi9.e.state.StatusSource
import com.sysator.mi9.keys.Key2
import com.sysator.mi9.model.Tier
import com.sysator.mi9.model.Weight
import java.util.Arrays

/**
 * Описание маршрута.
 *
 * Сравнение и хеш не учитывают [title] и [description].
 */
data class RouteDetails constructor(@JvmField val timestamp: Long, @JvmField val duration: Long, @JvmField val segments: Array<BoundWrapper>, @JvmField val version: Long,
                                    @JvmField val origin: Weight, @JvmField val payload: Tier, @JvmField var title: String, @JvmField var description: String) : Key2(),
        StateRecord {
   /**
    * The id is the timestamp, so every record made with the secondary constructor has id 0.
    */
   override fun getId(): Long = timestamp
   override fun getSources(): Array<StatusSource> = arrayOf(*segments)
   override fun getSettings(): Tier = payload
   override fun asData(): Weight = origin

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as RouteDetails

      if (timestamp != other.timestamp) return false
      if (duration != other.duration) return false
      if (origin != other.origin) return false
      if (payload != other.payload) return false
      // Arrays.equals compares element by element; a plain != on an Array field would compare only
      // the references.
      if (!Arrays.equals(segments, other.segments)) return false

      if (version != other.version) return false
      if (origin != other.origin) return false
      if (payload != other.payload) return false
      return true
   }

   override fun hashCode(): Int {
      var result = timestamp.hashCode()
      result = 31 * result + duration.hashCode()
      result = 31 * result + origin.weight()
      result = 31 * result + payload.tier()
      // Arrays.hashCode matches the element-wise comparison in equals, so equal segment contents
      // give equal hashes.
      result = 31 * result + Arrays.hashCode(segments)
      result = 31 * result + version.hashCode()
      result = 31 * result + origin.hashCode()
      result = 31 * result + payload.hashCode()
      return result
   }

   override fun toString(): String = super.toString()

   /**
    * Fills timestamp with 0L; since id reads timestamp, such records cannot be told apart by id.
    */
   constructor (duration: Long, segments: Array<BoundWrapper>, version: Long, origin: Weight, payload: Tier,
                title: String, description: String) : this(0L, duration, segments, version, origin, payload, title, description)

   companion object : NestedKeyBase()
}
