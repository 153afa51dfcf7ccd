/*
 * Produces lane and divider segments for each navigation state from source.observeStates().
 * getItems hands the data through the stage objects below in order. The lane infos are pulled out
 * and expanded into segments, and open ends are trimmed when enabled. The list is then replaced by
 * an empty one when no lane is worth showing. Finally each divider gets its active flag from its
 * neighbours.
 */
package com.sysator.common.services.sources

import com.sysator.common.services.itinerary.NavigationSource
import com.sysator.common.services.navigation.state.RouteObserverState
import com.sysator.cor3sdk.objects.maneuver.LaneInfo
import io.reactivex.functions.Function
import io.reactivex.Flowable

class LaneRepository(
    private val source: NavigationSource
) : ItemListSource {

  /**
   * Being false, the trimming step in getItems returns each list unchanged.
   */
  val trimOpenEnds = false

  object LanesExtractor : Function<RouteObserverState, List<LaneInfo>> {
    override fun apply(state: RouteObserverState): List<LaneInfo> = state.lanes
  }

  object SegmentMapper : Function<List<LaneInfo>, List<LaneSegment>> {
    override fun apply(list: List<LaneInfo>): List<LaneSegment> =
        list.flatMap {
          // A divider, when present, comes before its lane: info A without a divider and info B
          // with one give [Lane A, Divider, Lane B].
          listOfNotNull(
              it.leftDivider?.let { LaneSegment.Divider(it, isActive = false) },
              LaneSegment.Lane(
                  it.active,
                  it.inactive,
                  it.types,
                  it.formingEnding,
                  it.negativeFlow
              )
          )
        }
  }

  object HasLanesFilter : Function<List<LaneSegment>, List<LaneSegment>> {
    override fun apply(list: List<LaneSegment>): List<LaneSegment> {
      return if (list.any { it is LaneSegment.Lane }) list else emptyList()
    }
  }

  object EmptyLaneFilter : Function<List<LaneSegment>, List<LaneSegment>> {
    override fun apply(list: List<LaneSegment>): List<LaneSegment> {
      // all() is also true when there are no lanes, so the list survives only if some lane has
      // inactive directions.
      if (list.filterIsInstance<LaneSegment.Lane>().all { it.inactiveDirections.isEmpty() })
        return emptyList()
      else
        return list
    }
  }

  private class MaxLanesLimiter(val limit: Int?) : Function<List<LaneSegment>, List<LaneSegment>> {

    override fun apply(list: List<LaneSegment>): List<LaneSegment> =
      if (limit == null) list
      else {
        val laneCount = list.count { it is LaneSegment.Lane }
        // Dividers are not counted: a limit of 3 drops a list with four lanes, and a null limit
        // keeps every list.
        if (laneCount > limit) emptyList()
        else list
      }
  }

  object DividerInserter : Function<List<LaneSegment>, List<LaneSegment>> {

    override fun apply(list: List<LaneSegment>): List<LaneSegment> =
        list.mapIndexed { index, laneSegment ->
          when (laneSegment) {
            is LaneSegment.Lane -> laneSegment
            is LaneSegment.Divider -> {
              // At either end getOrNull gives null, and a neighbouring divider fails the cast, so
              // such dividers stay inactive.
              val prev = list.getOrNull(index - 1) as? LaneSegment.Lane
              val next = list.getOrNull(index + 1) as? LaneSegment.Lane

              // Active only between two lanes where at least one of them has active directions
              val isActive = prev != null && next != null &&
                  (prev.activeDirections.isNotEmpty() || next.activeDirections.isNotEmpty())

              laneSegment.withActive(isActive)
            }
          }
        }
  }

  private fun isOpenEnded(segment: LaneSegment) = when (segment) {
    is LaneSegment.Lane -> segment.negativeFlow
    is LaneSegment.Divider -> true
  }

  override fun getItems(): Flowable<List<LaneSegment>> = source.observeStates()
      .map(LanesExtractor)
      .distinctUntilChanged()
      .map(SegmentMapper)
      .map(Function<List<LaneSegment>, List<LaneSegment>> {
        // Strips open-ended segments from both ends of the list
        if (trimOpenEnds) {
          // Example: [Divider, negative-flow Lane, Lane X, Divider] keeps only [Lane X], and if
          // every segment is open-ended the result is empty.
          val fromFirst = it.dropWhile(this::isOpenEnded)
          val lastIndex = fromFirst.indexOfLast { !isOpenEnded(it) }
          if (lastIndex >= 0) fromFirst.take(lastIndex + 1) else emptyList()
        } else it
      })
      .map(HasLanesFilter)
      .map(EmptyLaneFilter)
      .map(MaxLanesLimiter(null))
      .map(DividerInserter)
}
