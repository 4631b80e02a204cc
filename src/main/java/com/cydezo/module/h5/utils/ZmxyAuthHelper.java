/*
 * Starts a certification flow on the instance returned by ZMCertification.getInstance(), held by
 * each helper. The caller's listener is registered on that instance before the flow starts.
 * getCertification exposes the same object.
 */
package com.cydezo.module.h5.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zmxy.ZMCertification;
import com.zmxy.ZMCertificationListener;

public class ZmxyAuthHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String authTag = "ZmxyAuth";
    private ZMCertification certification = ZMCertification.getInstance();

    public void startAuth(Activity context, String appId, String openid, ZMCertificationListener listener) {
        if(PatchProxy.proxy(new Object[]{context,appId,openid,listener}, this, changeQuickRedirect, false, 7205, new Class[]{Activity.class,String.class,String.class,ZMCertificationListener.class}, Void.TYPE).isSupported){
            return;
        }

        // The listener is set on the SDK object rather than passed to startCertification, so it
        // has to be registered first; startCertification then gets null as its last argument.
        certification.setZMCertificationListener(listener);

        //认证
        certification.startCertification(context, appId, openid, null);
    }

    public ZMCertification getCertification() {
        return certification;
    }
}
