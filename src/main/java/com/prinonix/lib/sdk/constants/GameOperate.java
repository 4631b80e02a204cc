package com.prinonix.lib.sdk.constants;

/**
 * A command to the claw: move it, or drop it (Claw). The code is what the game server receives.
 */
public enum GameOperate {
    None(0), Up(1), Down(2), Left(3), Right(4), Claw(5);

    private final int code;

    GameOperate(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
