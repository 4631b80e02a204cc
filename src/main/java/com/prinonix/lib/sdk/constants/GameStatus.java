package com.prinonix.lib.sdk.constants;

/**
 * Where the current user's own game stands: Idle (not playing), Waiting (start asked, machine not
 * yet his), Playing, Confirm (claw dropped, waiting for the result) and Over.
 */
public enum GameStatus {
    Idle, Waiting, Playing, Confirm, Over
}
