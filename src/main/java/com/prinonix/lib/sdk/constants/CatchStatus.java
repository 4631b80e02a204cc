package com.prinonix.lib.sdk.constants;

/**
 * The result of one game in the history: caught, missed, or still being judged.
 */
public enum CatchStatus {
    Catch(2), Failed(1), Waiting(0);

    private final int code;

    CatchStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The status of a history code; anything unknown counts as Failed.
     */
    public static CatchStatus valueOf(int code) {
        for (CatchStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return Failed;
    }
}
