/*
 * Read access to a saved trip, plus the clearSavedTrip hook.
 */
package com.sysator.automotive.services.resume_trip;

public interface TripStore {
   void clearSavedTrip();

   TripData getSavedTrip();
}
