/*
 * Records the latest SDK error id and code in static fields and reports each event two ways: as a
 * warning through Logs and, when a DotEvent callback is set, as an "sdk" event tagged with
 * Logs.sdkVer. Each emit overload sets eId, keeps the absolute code and forwards to a post
 * overload, which maps the id to an action name. Logs.stop reads error() to save the last id.
 */
package com.live.stream.utils;

import com.live.stream.DotEvent;

public class QSError {

    /**
     * Null until setDotEvtCbk is called; while it is null, events are only logged.
     */
    public static DotEvent mDotEvtCbk = null;

    /**
     * Last id passed to emit; reset sets it back to 0.
     */
    public static int eId = 0;

    /**
     * Absolute value of the last code given to any emit overload that takes one.
     */
    public static int eCode = 0;

    public static int aCodecInitRet = 0;

    public static int vCodecInitRet = 0;

    /**
     * Each id from 1 to 29 is also the index of its action name in actions; 100 lies beyond the
     * table.
     */
    public static final int STREAM_URL_EMPTY = 1;

    public static final int MIC_OPEN_FAILED = 2;

    public static final int AUDIO_RECORD_START_ERROR = 3;

    public static final int NETWORK_WEAK_STOP = 4;

    public static final int VCODEC_PREPARE_EXCEPTION = 5;

    public static final int VCODEC_START_EXCEPTION = 6;

    public static final int EGL10_NO_CONTEXT = 7;

    public static final int EGL14_NO_CONTEXT = 8;

    public static final int CAMERA_OPEN_EXCEPTION = 9;

    public static final int RTMP_OPEN_FAILED = 10;

    public static final int EGL14_SURFACE_NULL = 11;

    public static final int EGL14_CREATE_WINDOW_SURFACE_FAIL = 12;

    public static final int EGL14_CREATE_PBUFFER_SURFACE_FAIL = 13;

    public static final int EGL14_NO_DISPLAY = 14;

    public static final int EGL14_INITIALIZE_FAIL = 15;

    public static final int EGL14_CHOOSE_CONFIG_FAIL = 16;

    public static final int EGL10_SURFACE_NULL = 17;

    public static final int EGL10_CREATE_WINDOW_SURFACE_FAIL = 18;

    public static final int EGL10_CREATE_PBUFFER_SURFACE_FAIL = 19;

    public static final int EGL10_NO_DISPLAY = 20;

    public static final int EGL10_INITIALIZE_FAIL = 21;

    public static final int EGL10_CHOOSE_CONFIG_FAIL = 22;

    public static final int NET_DROP_FRAMES = 23;

    public static final int NET_SEND_FAIL = 24;

    public static final int NET_SEND_RECONNECT = 25;

    public static final int CAMERA_OPEN_SUCCESS = 26;

    public static final int VCODEC_START_SUCCESS = 27;

    public static final int ACODEC_START_SUCCESS = 28;

    public static final int RTMP_CONNECT_SUCCESS = 29;

    public static final int QS_PUSH_FAIL_UNKNOW = 100;

    /**
     * Indexed by event id; entry 0, "Start", has no constant above.
     */
    private static String[] actions = {
            "Start",
            "UrlEmpty",
            "MicOpenFailed",
            "AudioStartError",
            "NetWeakStop",
            "VCodecPrepareException",
            "VCodecStartException",
            "Egl10NoContext",
            "Egl14NoContext",
            "CameraOpenFailed",
            "push_connect_fail",
            "Egl14SurfaceNull",
            "Egl14WindowSurfaceFail",
            "Egl14PbufferSurfaceFail",
            "Egl14NoDisplay",
            "Egl14InitFail",
            "Egl14ChooseConfigFail",
            "Egl10SurfaceNull",
            "Egl10WindowSurfaceFail",
            "Egl10PbufferSurfaceFail",
            "Egl10NoDisplay",
            "Egl10InitFail",
            "Egl10ChooseConfigFail",
            "push_drop_frame",
            "push_send_failed",
            "push_reconnect",
            "push_camera_success",
            "push_vcodec_success",
            "push_acodec_success",
            "push_connect_success",
    };

    public static void setDotEvtCbk(DotEvent cbk) {
        mDotEvtCbk = cbk;
    }

    private static String getAction(int id) {
        // Ids past the end, such as QS_PUSH_FAIL_UNKNOW (100), get the fallback name.
        if (id < actions.length) {
            return actions[id];
        } else {
            return "pushing_sdk_unknown";
        }
    }

    public static void post(int id, int v1, int v2, int visitorCount, int enterTime, int beautyType, int cameraPercent) {
        Logs.w("QSError", "post(" + id + "):" + getAction(id));
        if (mDotEvtCbk != null) {
            // v1, v2 and visitorCount are sent as the three string fields, with the three long
            // fields zero and a null object.
            mDotEvtCbk.onEvent("sdk", getAction(id), "" + v1, "" + v2, "" + visitorCount, 0L, 0L, 0L, null, Logs.sdkVer);
        }
    }

    public static void post(int id, String value, String cdnIp, String roomId) {
        Logs.w("QSError", "post(" + id + "):" + getAction(id));
        if (mDotEvtCbk != null) {
            mDotEvtCbk.onEvent("sdk", getAction(id), value, cdnIp, roomId, 0L, 0L, 0L, null, Logs.sdkVer);
        }
    }

    public static void emit(int id) {
        eId = id;
        // Posts with value, cdnIp and roomId all null.
        post(eId, null, null, null);
    }

    public static void emit(int id, int code) {
        eId = id;
        // Codes are stored as magnitudes, e.g. -5 is kept and posted as "5".
        eCode = Math.abs(code);
        post(eId, "" + eCode, null, null);
    }

    public static void emit(int id, int code, int value, int extra) {
        eId = id;
        eCode = Math.abs(code);
        post(eId, "" + eCode, "" + value, "" + extra);
    }

    public static void emit(int id, int code, int value, String cdnIp) {
        eId = id;
        eCode = Math.abs(code);
        post(eId, "" + eCode, "" + value, cdnIp);
    }

    public static void emit(int id, int code, int visitorCount, int enterTime, int av, int beautyType, int cameraPercent) {
        eId = id;
        eCode = Math.abs(code);
        // Through the seven-int post, the event's three string fields carry the code, visitorCount
        // and enterTime.
        post(eId, eCode, visitorCount, enterTime, av, beautyType, cameraPercent);
    }

    public static int error() {
        return eId;
    }

    public static void reset() {
        eId = 0;
    }
}
