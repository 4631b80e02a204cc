/*
 * Wraps the credit SDK's shared CreditApp so an activity can start a user-info verification, pass
 * activity results back to the SDK and release it. Each of the three calls catches any Throwable,
 * logs it and reports it through ErrorReporter, so SDK failures never reach the caller. Only the
 * verification and result paths also show the user an error toast.
 */
package app.ixlevel.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.DebugLog;

import java.util.Map;

import com.sylarix.FrameApplication;

public class ZmxyAuth {

    private static final String TAG = "ZmxyAuth";

    private final CreditApp creditApp;

    public ZmxyAuth(Context context) {
        // The application context is passed so the SDK instance does not hold on to a short-lived
        // Activity context.
        creditApp = CreditApp.getOrCreateInstance(context.getApplicationContext());
    }

    public void authenticate(Activity activity, String transactionId, String serviceId,
                             String appName, Map<String, String> params, ICreditListener listener) {
        try {
            // The outcome of the verification is delivered to the supplied listener, not returned
            // here.
            creditApp.cerifyUserInfo(activity, transactionId, serviceId, appName, params, listener);
        } catch (Throwable throwable) {
            DebugLog.error(TAG, throwable);
            ErrorReporter.getInstance().reportError(TAG + ", [auth] , throwable: " + throwable);
            ToastUtils.show(FrameApplication.getContext(), R.string.zmxy_exception_tips);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // This is a static SDK call, so it does not go through the creditApp instance held by
            // this object.
            CreditApp.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable throwable) {
            DebugLog.error(TAG, throwable);
            ErrorReporter.getInstance().reportError(TAG + ", [onActivityResult] , throwable: " + throwable);
            ToastUtils.show(FrameApplication.getContext(), R.string.zmxy_exception_tips);
        }
    }

    public void destroy() {
        try {
            // A failure here is only logged and reported, with no toast, because teardown has no
            // user-facing result.
            CreditApp.destroy();
        } catch (Throwable throwable) {
            DebugLog.error(TAG, throwable);
            ErrorReporter.getInstance().reportError(TAG + ", [destroy] , throwable: " + throwable);
        }
    }

}
