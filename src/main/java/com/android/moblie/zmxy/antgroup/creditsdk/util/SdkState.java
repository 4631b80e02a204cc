package com.android.moblie.zmxy.antgroup.creditsdk.util;

/** The credit SDK's global state: which flow logs now and which environment it talks to. */
public final class SdkState {

    /** The running flow's log name, "authLog" or "cerifyLog". */
    public static volatile String logMethod = "";
    /** "release" or "sit". */
    public static volatile String envType = "release";

    private SdkState() {
    }

    /** The tag of the running flow's result records. */
    public static String resultTag() {
        return logMethod;
    }

    /** The tag of the SDK start-up records. */
    public static String initTag() {
        return "initLog";
    }
}
