/*
 * Declares getItems, which yields the lane segments as a List wrapped in a Flowable.
 */
package com.sysator.common.services.sources;

import io.reactivex.Flowable;

import java.util.List;

public interface ItemListSource {

  Flowable<List<LaneSegment>> getItems();

}
