/*
 * Converts Android Location objects into LocationSample values, either one at a time or as a whole
 * list sharing one receive time.
 */
package com.sysator.mi9.commands;

import android.location.Location;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.sysator.mi9.keys.LocationSample;

import kotlin.collections.CollectionsKt;

public final class LocationMapper
{
  public static final LocationSample toLocationData(Location location, long receivedAtMillis)
  {
    LocationSample sample;
    // Each optional reading becomes null when the matching has check is false. Vertical accuracy
    // also needs SDK 26 or higher. The && short-circuits, so hasVerticalAccuracy, which exists
    // only from API 26, is never called on older devices.
    sample = new LocationSample(receivedAtMillis, location.getTime(), location.getLatitude(), location.getLongitude(),
        location.getProvider(), location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null,
        location.hasBearing() ? Float.valueOf(location.getBearing()) : null,
        location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null,
        location.hasAccuracy() ? Float.valueOf(location.getAccuracy()) : null,
        (Build.VERSION.SDK_INT >= 26 ? 1 : 0) != 0 && location.hasVerticalAccuracy()
        ? Float.valueOf(location.getVerticalAccuracyMeters()) : null);
    return sample;
  }
  
  public static final List toLocationDataList(List locations)
  {
    // One timestamp is taken for the whole batch. For example, three locations all get the same
    // receivedAtMillis.
    long currentTimeMillis = System.currentTimeMillis();
    // A List is a Collection, so the capacity is the list's size; the 10 applies only to
    // non-collection iterables.
    ArrayList samples = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) locations, 10));
    Iterator iterator = locations.iterator();
    while (iterator.hasNext()) {
      // Every element must be a non-null Location: another type fails the cast, and null fails
      // inside toLocationData.
      samples.add(toLocationData((Location) iterator.next(), currentTimeMillis));
    }
    return samples;
  }
}
