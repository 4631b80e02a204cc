package la.ixlevel.live.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cydezo.biz.recharge.pay.PayManager;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Pays an order's credential with Alipay or WeChat. The observable emits the SDK's result text
 * once the payment succeeded, and fails when it was refused, cancelled or could not start.
 */
public class PayUtils {

    /** Alipay's status for a completed payment. */
    private static final String ALIPAY_SUCCESS = "9000";

    /** Runs Alipay's payV2 off the main thread; emits the SDK's "result" text. */
    public static Observable<String> payWithAlipay(final Activity activity, final String credential) {
        return Observable.fromCallable(() -> {
            if (TextUtils.isEmpty(credential)) {
                throw new IllegalArgumentException(PayManager.PARAM_ERROR_MSG);
            }
            Map<String, String> result = new PayTask(activity).payV2(credential, true);
            String status = result == null ? null : result.get("resultStatus");
            if (!ALIPAY_SUCCESS.equals(status)) {
                throw new IllegalStateException("alipay resultStatus " + status);
            }
            String text = result.get("result");
            return text == null ? "" : text;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the credential to WeChat through PayManager; WeChat's answer comes back through
     * PayManager.onWechatResponse. Emits WeChat's success code "0".
     */
    public static Observable<String> payWithWechat(final Activity activity, final String credential) {
        return Observable.create(subscriber -> {
            PayManager payManager = PayManager.getInstance();
            payManager.setPayCallback(new PayManager.PayCallback() {
                @Override
                public void onPaySuccess() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext("0");
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onPayFailed() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new IllegalStateException(PayManager.PAY_FAIL_MSG));
                    }
                }

                @Override
                public void onPayCancel() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new IllegalStateException(PayManager.PAY_CANCEL_MSG));
                    }
                }

                @Override
                public void onPayFinish() {
                }
            });
            payManager.payWechat(credential);
        });
    }
}
