package com.prinonix.lib.sdk.constants;

/**
 * The two cameras of a claw machine: the one facing the player and the one at its right side.
 */
public enum CamareDirection {
    Front, Right
}
