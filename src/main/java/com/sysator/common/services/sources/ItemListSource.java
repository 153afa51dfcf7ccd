/*
 * Declares getItems, which yields the lane segments as a List wrapped in f_2.
 */
package com.sysator.common.services.sources;

import io.a.f_2;

import java.util.List;

public interface ItemListSource {

  f_2<List<LaneSegment>> getItems();

}
