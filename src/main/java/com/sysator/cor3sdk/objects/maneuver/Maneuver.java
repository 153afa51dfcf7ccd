/*
 * Lists every kind of turn-by-turn maneuver the routing engine can report, each tagged with the
 * side it applies to and three flags: roundabout, destination and checkpoint. The constructor only
 * stores these four values, and nothing changes them afterwards.
 * RouteInstructionsImpl.parseInstruction turns the remote "route_instruction" string into a
 * constant with valueOf, so constant names must match those strings exactly, including case. If a
 * constant is renamed or removed, incoming instructions with that name will fail to parse. The
 * flags are independent, so code can test roundabout, destination or checkpoint without listing
 * constants by name.
 */
package com.sysator.cor3sdk.objects.maneuver;

public enum Maneuver {
    GoAhead(Side.NONE, false, false, false),
    GoAheadOnto(Side.NONE, false, false, false),
    GoRight(Side.RIGHT, false, false, false),
    GoLeft(Side.LEFT, false, false, false),
    GoSoftRight(Side.RIGHT, false, false, false),
    GoSoftLeft(Side.LEFT, false, false, false),
    GoSharpRight(Side.RIGHT, false, false, false),
    GoSharpLeft(Side.LEFT, false, false, false),
    GoBackLeft(Side.LEFT, false, false, false),
    GoBackWhenPossibleLeft(Side.LEFT, false, false, false),
    GoBackRight(Side.RIGHT, false, false, false),
    GoBackWhenPossibleRight(Side.RIGHT, false, false, false),
    GoBifurcationRight(Side.RIGHT, false, false, false),
    GoBifurcationLeft(Side.LEFT, false, false, false),
    /**
     * Every GoRRoundabout constant carries Side.RIGHT, even SoftLeft, Left and SharpLeft, so side
     * follows the roundabout group and not the exit's turn direction; the GoLRoundabout group
     * below mirrors this with Side.LEFT.
     */
    GoRRoundaboutAhead(Side.RIGHT, true, false, false),
    GoRRoundaboutSoftRight(Side.RIGHT, true, false, false),
    GoRRoundaboutRight(Side.RIGHT, true, false, false),
    GoRRoundaboutSharpRight(Side.RIGHT, true, false, false),
    GoRRoundaboutSoftLeft(Side.RIGHT, true, false, false),
    GoRRoundaboutLeft(Side.RIGHT, true, false, false),
    GoRRoundaboutSharpLeft(Side.RIGHT, true, false, false),
    GoBackRRoundabout(Side.RIGHT, true, false, false),
    GoLRoundaboutAhead(Side.LEFT, true, false, false),
    GoLRoundaboutSoftRight(Side.LEFT, true, false, false),
    GoLRoundaboutRight(Side.LEFT, true, false, false),
    GoLRoundaboutSharpRight(Side.LEFT, true, false, false),
    GoLRoundaboutSoftLeft(Side.LEFT, true, false, false),
    GoLRoundaboutLeft(Side.LEFT, true, false, false),
    GoLRoundaboutSharpLeft(Side.LEFT, true, false, false),
    GoBackLRoundabout(Side.LEFT, true, false, false),
    KeepAhead(Side.NONE, false, false, false),
    KeepAheadOnto(Side.NONE, false, false, false),
    KeepRight(Side.RIGHT, false, false, false),
    KeepLeft(Side.LEFT, false, false, false),
    KeepBifurcationRight(Side.RIGHT, false, false, false),
    KeepBifurcationLeft(Side.LEFT, false, false, false),
    EnterLeft(Side.LEFT, false, false, false),
    EnterRight(Side.RIGHT, false, false, false),
    EnterFerry(Side.NONE, false, false, false),
    EnterMotorwayLeft(Side.LEFT, false, false, false),
    EnterMotorwayRight(Side.RIGHT, false, false, false),
    /**
     * Both EnterRRoundabout and EnterLRoundabout set roundabout but carry Side.NONE, unlike the Go
     * groups above.
     */
    EnterRRoundabout(Side.NONE, true, false, false),
    EnterLRoundabout(Side.NONE, true, false, false),
    ExitRight(Side.RIGHT, false, false, false),
    ExitLeft(Side.LEFT, false, false, false),
    ExitFerry(Side.NONE, false, false, false),
    ExitMotorwayRight(Side.RIGHT, false, false, false),
    ExitMotorwayLeft(Side.LEFT, false, false, false),
    /**
     * ExitRRoundabout and ExitLRoundabout have a side but leave roundabout false, so a roundabout
     * check does not match these exits.
     */
    ExitRRoundabout(Side.RIGHT, false, false, false),
    ExitLRoundabout(Side.LEFT, false, false, false),
    /**
     * The four Destination constants are the only ones with destination set, and all use Side.NONE
     * even when the name says Left or Right.
     */
    Destination (Side.NONE, false, true, false),
    DestinationAhead (Side.NONE, false, true, false),
    DestinationLeft (Side.NONE, false, true, false),
    DestinationRight (Side.NONE, false, true, false),
    /**
     * The four Checkpoint constants are the only ones with checkpoint set; like Destination, they
     * keep Side.NONE whatever their name.
     */
    Checkpoint (Side.NONE, false, false, true),
    CheckpointAhead (Side.NONE, false, false, true),
    CheckpointLeft (Side.NONE, false, false, true),
    CheckpointRight (Side.NONE, false, false, true);

    /**
     * Side the maneuver applies to; NONE for straight-ahead, ferry, roundabout entry, destination
     * and checkpoint constants.
     */
    public final Side side;
    /**
     * True for the GoRRoundabout, GoLRoundabout and Enter roundabout constants only.
     */
    public final boolean roundabout;
    public final boolean destination;
    public final boolean checkpoint;

    Maneuver(Side side, boolean roundabout, boolean destination, boolean checkpoint) {
        this.side = side;
        this.roundabout = roundabout;
        this.destination = destination;
        this.checkpoint = checkpoint;
    }

    /**
     * NONE marks maneuvers with no left or right side.
     */
    public enum Side { LEFT, RIGHT, NONE }

    /**
     * Holds no members, so it adds no behaviour to the enum.
     */
    public static final Companion companion = new Companion();
    public static final class Companion {
        private Companion() {}

    }
}
