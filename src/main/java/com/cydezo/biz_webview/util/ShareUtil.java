/*
 * Handles a share request that arrives as an Envelope carrying a ShareModel. share() passes a
 * JsLoadTask built from the envelope and activity to ThreadUtils.postOnMainHandler. doShare maps
 * the model's type onto a SHARE_MEDIA value, logs it, builds share content and hands both to
 * TelleNex with a listener. That listener answers the envelope's callback with code 200, giving 1
 * on success and 0 on error or cancel, while an envelope with no value is answered at once with
 * code 300.
 */
package com.cydezo.biz_webview.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz_webview.R;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtil {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * share() itself never answers the callback; it only posts a JsLoadTask, so it returns before
     * any sharing happens.
     */
    public static void share(final Activity activity, final Envelope<ShareModel> envelope) {
        if (PatchProxy.proxy(new Object[]{activity, envelope}, null, changeQuickRedirect, true, 6123,
                new Class[]{Activity.class, Envelope.class}, Void.TYPE).isSupported) {
            return;
        }

        ThreadUtils.postOnMainHandler(new JsLoadTask(envelope, activity));
    }

    /**
     * The Envelope parameter is raw, so envelope.value is cast to ShareModel at each use, and a
     * value of another type throws ClassCastException.
     */
    static final void doShare(final Envelope envelope, final Activity activity) {
        // A null value gets data null, code 300 and message "empty data", and nothing is tracked
        // or shared.
        if (null == envelope.value) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        // type is matched case-insensitively. A null or unrecognised type leaves shareMedia null,
        // which is still tracked and passed to TelleNex.
        SHARE_MEDIA shareMedia = null;
        if (null != ((ShareModel)envelope.value).type) {
            // Example: type "WeChatTimeline" lower-cases to "wechattimeline" and selects
            // WEIXIN_CIRCLE.
            switch (((ShareModel)envelope.value).type.toLowerCase()) {
                case "qq":
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
                case "qzone":
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;
                case "wechat":
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case "wechattimeline":
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case "sina":
                    shareMedia = SHARE_MEDIA.SINA;
                    break;
            }
        }
        //记录app内h5分享数据
        ShareEventTracker.logShareByMedia(shareMedia);
        // Only title, desc, link and imgUrl feed the share content, with R.drawable.ic_launcher as
        // the last argument.
        ShareContent shareContent = ShareHelper.createShareInfo(((ShareModel)envelope.value).title,
                ((ShareModel)envelope.value).desc,
                ((ShareModel)envelope.value).link,
                ((ShareModel)envelope.value).imgUrl,
                R.drawable.ic_launcher);
        // onResult, onError and onCancel each answer the callback, while onStart answers nothing,
        // so the page hears back only once the share ends.
        TelleNex.INSTANCE.share(activity, shareContent, shareMedia, new UMShareListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (PatchProxy.proxy(new Object[]{share_media}, this, changeQuickRedirect, false, 6125,
                        new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success is reported as data 1 with code 200.
                envelope.callback.respond(1, 200, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{share_media, throwable}, this, changeQuickRedirect, false, 6126,
                        new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors and cancellations are both reported as data 0 with code 200, so the
                // response alone cannot tell them apart, and the throwable is not passed on.
                envelope.callback.respond(0, 200, null);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (PatchProxy.proxy(new Object[]{share_media}, this, changeQuickRedirect, false, 6127,
                        new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                    return;
                }
                envelope.callback.respond(0, 200, null);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });
    }
}
