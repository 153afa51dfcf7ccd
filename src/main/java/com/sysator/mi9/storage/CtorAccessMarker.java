/*
 * Offers instance creation only through the byte constructor, which forwards to the private
 * no-argument one.
 */
package com.sysator.mi9.storage;

public final class CtorAccessMarker {
   private CtorAccessMarker() {
   }

   // The byte argument only distinguishes this accessor constructor and is not used.
   public CtorAccessMarker(byte ignored) {
      this();
   }
}
