// Stand-in for the Zhima credit face certification (com.zmxy.ZMCertification): no certification service here, so a started
// certification finishes as canceled, not successful, unless a test's own call (letPass) lets the certification of that
// order (bizNo) pass: then the certification service's notice runs (the test hands what it does, e.g. the backend
// stand-in recording the real name) and the listener hears success.
package com.zmxy;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZMCertification {
    private static final ZMCertification INSTANCE = new ZMCertification();
    private static final Map<String, Runnable> PASSING = new ConcurrentHashMap<>();
    private ZMCertificationListener listener;

    public static ZMCertification getInstance() {
        return INSTANCE;
    }

    /** Test hook: the next certification of bizNo passes; notice runs first, as the service's notice to the merchant. */
    public static void letPass(String bizNo, Runnable notice) {
        PASSING.put(bizNo, notice);
    }

    public void setZMCertificationListener(ZMCertificationListener listener) {
        this.listener = listener;
    }

    public void startCertification(Activity activity, String bizNo, String merchantId, Object extParams) {
        Runnable notice = bizNo == null ? null : PASSING.remove(bizNo);
        if (notice != null) {
            notice.run();
        }
        if (listener != null) {
            listener.onFinish(notice != null, notice == null, 0);
        }
    }
}
