package com.prinonix.lib.sdk.constants;

/**
 * The state of the machine itself, as the room data reports it (its code).
 */
public enum GameState {
    Idle(0), Waiting(1), Playing(2), Moving(3), Claw(4), Recycle(5), OffShelf(6), Error(7), Replenishment(8);

    private final int code;

    GameState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The state of a code; an unknown code counts as Error.
     */
    public static GameState valueOf(int code) {
        for (GameState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return Error;
    }
}
