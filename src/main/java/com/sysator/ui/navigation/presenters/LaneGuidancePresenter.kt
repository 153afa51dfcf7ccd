/*
 * Turns the lane segments published by the injected ItemListSource into UiLane rows and forwards
 * each resulting list to LaneView.showLanes through ShowLanesAction. A lane segment is shown with
 * the icon of its first active direction, or of its first inactive one if none are active. A
 * divider segment is shown with the icon for its marking type. The two companion lookups map
 * direction and divider enums to drawables and throw IllegalArgumentException for values that have
 * no icon.
 */
package com.sysator.ui.navigation.presenters

import android.os.Bundle
import com.melvolor.karta.gps.es.R
import com.sysator.common.services.sources.ItemListSource
import com.sysator.common.services.sources.LaneSegment
import com.sysator.cor3sdk.objects.maneuver.LaneInfo
import com.sysator.ui.common.fragments.RxPresenter
import java.io.Serializable
import javax.inject.Inject

class LaneGuidancePresenter : RxPresenter<LaneGuidancePresenter.LaneView>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeWithView(
                scheduleFlowable(
                        laneService.items.e { laneSegments ->
                            laneSegments.map {
                                // A lane counts as active when it has any active direction, but
                                // only the first direction picks the icon. For example, a lane
                                // with [SLIGHT_LEFT, STRAIGHT] active becomes an active
                                // ic_lane_keep_left entry whose rotation follows formingEnding.
                                if (it is LaneSegment.Lane) {
                                    if (it.activeDirections.isNotEmpty()) {
                                        UiLane(laneIconForDirection(it.activeDirections[0]), isActive = true, isDivider = false, shouldRotate = it.formingEnding)
                                    } else {
                                        // Reached only when there are no active directions, so at
                                        // least one inactive direction must exist; indexing an
                                        // empty list throws IndexOutOfBoundsException.
                                        UiLane(laneIconForDirection(it.inactiveDirections[0]), isActive = false, isDivider = false, shouldRotate = it.formingEnding)
                                    }
                                } else {
                                    // Any segment that is not a Lane must be a Divider, otherwise
                                    // this cast throws ClassCastException. Dividers never rotate
                                    // and take their active flag from the segment itself.
                                    it as LaneSegment.Divider
                                    UiLane(dividerIconForType(it.divider), isActive = it.isActive, isDivider = true, shouldRotate = false)
                                }
                            }

                        }), ShowLanesAction)

    }

    interface LaneView {
        fun showLanes(list: List<UiLane>)
    }

    /**
     * One entry of the lane strip: the drawable resource, whether it is highlighted, whether it is
     * a divider rather than a lane, and whether the icon is drawn rotated. As a data class, two
     * entries are equal when all four fields match.
     */
    data class UiLane(val resId: Int, val isActive: Boolean, val isDivider: Boolean, val shouldRotate: Boolean) : Serializable

    object ShowLanesAction : (LaneView, List<UiLane>)->Unit {
        override fun invoke(view: LaneView, list: List<UiLane>) {
            view.showLanes(list)
        }
    }


    /**
     * Read in onCreate, so it must be injected before onCreate runs; reading a lateinit property
     * before it is set throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var laneService: ItemListSource

    companion object {

        @JvmStatic
        fun laneIconForDirection(direction: LaneInfo.LaneDirection) = when (direction) {
            LaneInfo.LaneDirection.EMPTY -> R.drawable.ic_lane_go_forward
            LaneInfo.LaneDirection.SLIGHT_LEFT -> R.drawable.ic_lane_keep_left
            LaneInfo.LaneDirection.LEFT -> R.drawable.ic_lane_turn_left
            LaneInfo.LaneDirection.HARD_LEFT -> R.drawable.ic_lane_sharp_left
            LaneInfo.LaneDirection.UTURN_LEFT -> R.drawable.ic_lane_turn_back_left
            LaneInfo.LaneDirection.STRAIGHT -> R.drawable.ic_lane_go_forward
            LaneInfo.LaneDirection.SLIGHT_RIGHT -> R.drawable.ic_lane_keep_right
            LaneInfo.LaneDirection.RIGHT -> R.drawable.ic_lane_turn_right
            LaneInfo.LaneDirection.HARD_RIGHT -> R.drawable.ic_lane_sharp_right
            LaneInfo.LaneDirection.UTURN_RIGHT -> R.drawable.ic_lane_turn_back_right
            LaneInfo.LaneDirection.MERGE_RIGHT -> R.drawable.ic_lane_entry_right
            LaneInfo.LaneDirection.MERGE_LEFT -> R.drawable.ic_lane_entry_left
            LaneInfo.LaneDirection.MERGE_LANES, LaneInfo.LaneDirection.SECOND_RIGHT, LaneInfo.LaneDirection.SECOND_LEFT ->
                throw IllegalArgumentException("Not supported direction type: " + direction.name)
        }

        @JvmStatic
        fun dividerIconForType(divider: LaneInfo.LaneDivider) = when (divider) {
            LaneInfo.LaneDivider.SOLID_AND_INTERRUPTED_LINES -> R.drawable.ic_combination_single_interruptedline_2
            LaneInfo.LaneDivider.INTERRUPTED_AND_SOLID_LINES -> R.drawable.ic_combination_single_interruptedline
            LaneInfo.LaneDivider.DOUBLE_SOLID_LINE -> R.drawable.ic_double_solid_line
            LaneInfo.LaneDivider.SINGLE_SOLID_LINE -> R.drawable.ic_single_solid_line
            LaneInfo.LaneDivider.INTERRUPTED_WITH_LONG_LINES -> R.drawable.ic_interrupted_line
            LaneInfo.LaneDivider.INTERRUPTED_WITH_SHORT_LINES -> R.drawable.ic_interrupted_short_line
            LaneInfo.LaneDivider.SHADED_AREA_MARKING, LaneInfo.LaneDivider.DASHED_BLOCKS,
            LaneInfo.LaneDivider.PHYSICAL_BARRIER, LaneInfo.LaneDivider.DOUBLE_DASHED_LINES,
            LaneInfo.LaneDivider.CROSSING_ALERT, LaneInfo.LaneDivider.TOLL_BOOTH ->
                throw IllegalArgumentException("Not supported divider type: " + divider.name)
        }
    }
}
