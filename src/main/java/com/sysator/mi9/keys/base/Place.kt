/*
 * Holds a place entry as a Key2 whose id is the ident field, with value equality over all sixteen
 * fields. The class is not a data class, so field-by-field equals and a 31-multiplier hash are
 * written out by hand. The two must keep covering the same fields.
 */
package com.sysator.mi9.keys.base

import com.sysator.mi9.keys.Key2

class Place(
   @JvmField val ident: Long,
   @JvmField val label: String,
   @JvmField val street: String,
   @JvmField val city: String,
   @JvmField val region: String,
   @JvmField val country: String,
   @JvmField val postalCode: String,
   @JvmField val phone: String,
   @JvmField val website: String,
   @JvmField val email: String,
   @JvmField val rating: Int,
   @JvmField val notes: String,
   @JvmField val active: Boolean,
   @JvmField val verified: Boolean,
   @JvmField val updated: Long,
   @JvmField val token: String
): Key2() {

   /**
    * Builds a place with ident 0L, so its id is 0 and only the other fields can distinguish it
    * from another such place.
    */
   constructor(
      label: String,
      street: String,
      city: String,
      region: String,
      country: String,
      postalCode: String,
      phone: String,
      website: String,
      email: String,
      rating: Int,
      notes: String,
      active: Boolean,
      verified: Boolean,
      updated: Long,
      token: String
   ) : this(0L, label, street, city, region, country, postalCode, phone, website, email, rating, notes, active, verified, updated, token)

   override fun getId(): Long = ident

   /**
    * Folds each field into the result as result = 31 * result + h, in declaration order. A new
    * field must be added here and to equals together, or equal places could hash differently.
    */
   override fun hashCode(): Int {
      var result = ident.hashCode()
      result = 31 * result + label.hashCode()
      result = 31 * result + street.hashCode()
      result = 31 * result + city.hashCode()
      result = 31 * result + region.hashCode()
      result = 31 * result + country.hashCode()
      result = 31 * result + postalCode.hashCode()
      result = 31 * result + phone.hashCode()
      result = 31 * result + website.hashCode()
      result = 31 * result + email.hashCode()
      result = 31 * result + rating
      result = 31 * result + notes.hashCode()
      // Booleans contribute 1 for true and 0 for false.
      result = 31 * result + (if (active) 1 else 0)
      result = 31 * result + (if (verified) 1 else 0)
      result = 31 * result + updated.hashCode()
      result = 31 * result + token.hashCode()
      return result
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Place) return false

      // Comparison stops at the first differing field, and ident is checked first, so places with
      // different ids are rejected at once.
      if (ident != other.ident) return false
      if (label != other.label) return false
      if (street != other.street) return false
      if (city != other.city) return false
      if (region != other.region) return false
      if (country != other.country) return false
      if (postalCode != other.postalCode) return false
      if (phone != other.phone) return false
      if (website != other.website) return false
      if (email != other.email) return false
      if (rating != other.rating) return false
      if (notes != other.notes) return false
      if (active != other.active) return false
      if (verified != other.verified) return false
      if (updated != other.updated) return false
      if (token != other.token) return false


      return true
   }

   /**
    * Delegates to Key2's toString rather than listing the fields.
    */
   override fun toString(): String = super.toString()

   companion object : NestedEntryBase()
}
