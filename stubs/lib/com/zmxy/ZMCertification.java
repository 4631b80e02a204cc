// Stand-in for the Zhima credit face certification (com.zmxy.ZMCertification): no certification service here, so a started
// certification finishes as canceled, not successful.
package com.zmxy;

import android.app.Activity;

public class ZMCertification {
    private static final ZMCertification INSTANCE = new ZMCertification();
    private ZMCertificationListener listener;

    public static ZMCertification getInstance() {
        return INSTANCE;
    }

    public void setZMCertificationListener(ZMCertificationListener listener) {
        this.listener = listener;
    }

    public void startCertification(Activity activity, String bizNo, String merchantId, Object extParams) {
        if (listener != null) {
            listener.onFinish(false, true, 0);
        }
    }
}
