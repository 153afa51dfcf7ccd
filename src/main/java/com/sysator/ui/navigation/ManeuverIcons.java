/*
 * Maps each Maneuver value to the drawable resource id of its direction icon. Many maneuvers share
 * one icon: go and keep variants, entries and motorway entries, exits and motorway exits, ferry
 * entry and exit, and all destination and checkpoint cases. Any value not listed here throws
 * instead of getting a default icon.
 */
package com.sysator.ui.navigation;

import com.melvolor.karta.gps.es.R;
import com.sysator.cor3sdk.objects.maneuver.Maneuver;

import kotlin.NoWhenBranchMatchedException;

/**
 * Basic set of icons for all maneuvers.
 */
public final class ManeuverIcons {

    public static final int getIconForManeuver(final Maneuver m) {
        // Switching on an enum calls ordinal(), so a null m throws NullPointerException before any
        // case is tried.
        switch (m) {

            // The "Onto" variant has the same icon as the plain maneuver.
            case GoAhead:
            case GoAheadOnto:
                return R.drawable.ic_go_forward;
            case GoRight:
                return R.drawable.ic_turn_right;
            case GoLeft:
                return R.drawable.ic_turn_left;
            // Soft turns reuse the keep icons, so GoSoftRight and KeepRight both give
            // ic_keep_right.
            case GoSoftRight:
                return R.drawable.ic_keep_right;
            case GoSoftLeft:
                return R.drawable.ic_keep_left;
            case GoSharpRight:
                return R.drawable.ic_sharp_right;
            case GoSharpLeft:
                return R.drawable.ic_sharp_left;
            // The WhenPossible variants share the plain turn-back icon for their side.
            case GoBackLeft:
            case GoBackWhenPossibleLeft:
                return R.drawable.ic_turn_back_left;
            case GoBackRight:
            case GoBackWhenPossibleRight:
                return R.drawable.ic_turn_back_right;
            // These bifurcation icons are used again by KeepBifurcationRight and
            // KeepBifurcationLeft.
            case GoBifurcationRight:
                return R.drawable.ic_right_bifurcation;
            case GoBifurcationLeft:
                return R.drawable.ic_left_bifurcation;
            // The GoRRoundabout cases each pick the exit direction on the right-side roundabout
            // icon set; GoBackRRoundabout uses that set's turn-back icon.
            case GoRRoundaboutAhead:
                return R.drawable.ic_roundabout_right_front;
            case GoRRoundaboutSoftRight:
                return R.drawable.ic_roundabout_right_out_soft_right;
            case GoRRoundaboutRight:
                return R.drawable.ic_roundabout_right_out_right;
            case GoRRoundaboutSharpRight:
                return R.drawable.ic_roundabout_right_out_sharp_right;
            case GoRRoundaboutSoftLeft:
                return R.drawable.ic_roundabout_right_out_soft_left;
            case GoRRoundaboutLeft:
                return R.drawable.ic_roundabout_right_out_left;
            case GoRRoundaboutSharpLeft:
                return R.drawable.ic_roundabout_right_out_sharp_left;
            case GoBackRRoundabout:
                return R.drawable.ic_roundabout_right_turnback;
            // The GoLRoundabout cases mirror the block above, using the left-side icon set.
            case GoLRoundaboutAhead:
                return R.drawable.ic_roundabout_left_front;
            case GoLRoundaboutSoftRight:
                return R.drawable.ic_roundabout_left_out_soft_right;
            case GoLRoundaboutRight:
                return R.drawable.ic_roundabout_left_out_right;
            case GoLRoundaboutSharpRight:
                return R.drawable.ic_roundabout_left_out_sharp_right;
            case GoLRoundaboutSoftLeft:
                return R.drawable.ic_roundabout_left_out_soft_left;
            case GoLRoundaboutLeft:
                return R.drawable.ic_roundabout_left_out_left;
            case GoLRoundaboutSharpLeft:
                return R.drawable.ic_roundabout_left_out_sharp_left;
            case GoBackLRoundabout:
                return R.drawable.ic_roundabout_left_turnback;
            // Keep-ahead maneuvers show the same forward icon as GoAhead.
            case KeepAhead:
            case KeepAheadOnto:
                return R.drawable.ic_go_forward;
            case KeepRight:
                return R.drawable.ic_keep_right;
            case KeepLeft:
                return R.drawable.ic_keep_left;
            case KeepBifurcationRight:
                return R.drawable.ic_right_bifurcation;
            case KeepBifurcationLeft:
                return R.drawable.ic_left_bifurcation;
            // Plain entries and motorway entries share icons, so EnterLeft and EnterMotorwayLeft
            // both give ic_entry_left.
            case EnterLeft:
                return R.drawable.ic_entry_left;
            case EnterRight:
                return R.drawable.ic_entry_right;
            // ExitFerry returns the same ic_ferry, so ferry entry and exit look alike.
            case EnterFerry:
                return R.drawable.ic_ferry;
            case EnterMotorwayLeft:
                return R.drawable.ic_entry_left;
            case EnterMotorwayRight:
                return R.drawable.ic_entry_right;
            // Entering a roundabout has its own icon per side, separate from the exit-direction
            // icons above.
            case EnterRRoundabout:
                return R.drawable.ic_roundabout_right;
            case EnterLRoundabout:
                return R.drawable.ic_roundabout_left;
            // Plain exits share icons with motorway exits for the same side.
            case ExitRight:
                return R.drawable.ic_exit_right;
            case ExitLeft:
                return R.drawable.ic_exit_left;
            case ExitFerry:
                return R.drawable.ic_ferry;
            case ExitMotorwayRight:
                return R.drawable.ic_exit_right;
            case ExitMotorwayLeft:
                return R.drawable.ic_exit_left;
            case ExitRRoundabout:
                return R.drawable.ic_exit_roundabout_right;
            case ExitLRoundabout:
                return R.drawable.ic_exit_roundabout_left;
            // All eight destination and checkpoint variants give ic_destination, whatever their
            // side.
            case Destination:
            case DestinationAhead:
            case DestinationLeft:
            case DestinationRight:
            case Checkpoint:
            case CheckpointAhead:
            case CheckpointLeft:
            case CheckpointRight:
                return R.drawable.ic_destination;
            // A Maneuver value with no case above, for example one added to the enum later, throws
            // NoWhenBranchMatchedException instead of returning an icon.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
