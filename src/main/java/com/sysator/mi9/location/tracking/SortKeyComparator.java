/*
 * Orders LocationSample objects by their bearing using compareValues, which places null before any
 * value. Objects of any other type fail the cast.
 */
package com.sysator.mi9.location.tracking;

import com.sysator.mi9.keys.LocationSample;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
  @Override
  public final int compare(Object t1, Object t2) {
    return ComparisonsKt.compareValues(((LocationSample) t1).bearing, ((LocationSample) t2).bearing);
  }
}
