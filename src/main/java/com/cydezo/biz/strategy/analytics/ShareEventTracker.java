/*
 * Records share and reward clicks as page click events through the shared AnalyticsClient. Each
 * event is a LogEventModel with category "page", event id "click", a section tag in v1 and a
 * detail in v3. logShareByMedia turns a social platform into a channel label and passes it to
 * logShareChannel, while the other methods fill the model themselves. Every method first offers
 * the call to the Robust patch proxy and returns at once if a patch handled it.
 */
package com.cydezo.biz.strategy.analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class ShareEventTracker {
    public static ChangeQuickRedirect patchRedirect;
    public static final class EventIds {
        public static final long typeOne = 1;
        public static final long typeTwo = 2;
        public static final long typeThree = 3;
        public static final long kindOne = 1;
        public static final long kindTwo = 2;
        public static final long kindThree = 3;
        public static final long kindFour = 4;
    }


    /**
     * Logs the copy-link action under the "share" section, with "copy" in v3 where logShareChannel
     * puts a platform label.
     */
    public static void logShareClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventId = "click";
        logEventModel.v1 = "share";
        logEventModel.v3 = "copy";
        AnalyticsClient.getInstance().trackEvent(logEventModel);
    }

    /**
     * Maps a platform to its channel label: WEIXIN gives "weixin", QZONE gives "qqzone" and SINA
     * gives "weibo". Platforms outside the five cases log nothing.
     */
    public static void logShareByMedia(SHARE_MEDIA share_media) {
        if (PatchProxy.proxy(new Object[]{share_media}, null, patchRedirect, true, 4958, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switching on a null enum throws NullPointerException, so callers must pass a platform.
        switch (share_media) {
            case WEIXIN:
                logShareChannel("weixin");
                return;
            case WEIXIN_CIRCLE:
                logShareChannel("weixin_circle");
                return;
            case QQ:
                logShareChannel("qq");
                return;
            case QZONE:
                logShareChannel("qqzone");
                return;
            case SINA:
                logShareChannel("weibo");
                return;
            default:
                return;
        }
    }

    /**
     * Builds the same "share" click as logShareClick, with the given channel label in v3, and
     * hands it to the analytics client.
     */
    private static void logShareChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, null, patchRedirect, true, 4959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventId = "click";
        logEventModel.v1 = "share";
        logEventModel.v3 = channel;
        AnalyticsClient.getInstance().trackEvent(logEventModel);
    }

    /**
     * Logs a click with section "gain" and detail "diamond", using the same page/click shape as
     * the share events.
     */
    public static void logGainDiamondClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4960, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventId = "click";
        logEventModel.v1 = "gain";
        logEventModel.v3 = "diamond";
        AnalyticsClient.getInstance().trackEvent(logEventModel);
    }
}
