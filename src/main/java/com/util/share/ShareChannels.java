package com.util.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import la.ixlevel.live.models.Live;
import rx.Observable;
import rx.Subscriber;

/**
 * The share channels. A channel position is 0 QQ, 1 Qzone, 2 WeChat, 3 Moments, 4 Weibo; a platform
 * key ("qq", "qzone", "weixin", "weixin_circle", "sina") is what the server and the chat notices use.
 */
public final class ShareChannels {

    private static final SHARE_MEDIA[] ALL = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA};

    /** Channel positions of the push screen's share buttons: Moments, Weibo, WeChat, QQ, Qzone. */
    public static final int[] TYPES = {3, 4, 2, 0, 1};
    public static final int[] CHANNELS = TYPES;

    private static final String DEFAULT_TITLE = "星河直播";
    private static final String DEFAULT_CONTENT = "我正在星河直播看直播，一起来引爆弹幕吧!";

    private ShareChannels() {
    }

    public static SHARE_MEDIA[] all() {
        return ALL.clone();
    }

    public static SHARE_MEDIA[] getChannels() {
        return all();
    }

    /** The platform at a channel position, null for an unknown one. */
    public static SHARE_MEDIA toPlatform(int position) {
        return position >= 0 && position < ALL.length ? ALL[position] : null;
    }

    public static SHARE_MEDIA getPlatform(int position) {
        return toPlatform(position);
    }

    /** The channel position of a platform, -1 for none. */
    public static int fromMedia(SHARE_MEDIA media) {
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i] == media) {
                return i;
            }
        }
        return -1;
    }

    /** The platform key of a platform. */
    public static String platformOf(SHARE_MEDIA media) {
        return media == null ? "" : media.name().toLowerCase();
    }

    public static String toPlatform(SHARE_MEDIA media) {
        return platformOf(media);
    }

    /** The shown name of a platform key, e.g. "weixin" gives 微信. */
    public static String getName(String platformKey) {
        if (platformKey == null) {
            return "";
        }
        switch (platformKey) {
            case "qq":
                return "QQ";
            case "qzone":
                return "QQ空间";
            case "weixin":
                return "微信";
            case "weixin_circle":
                return "朋友圈";
            case "sina":
                return "微博";
            default:
                return platformKey;
        }
    }

    /** The page's title, or the app's when the page gave none. */
    public static String formatTitle(String title) {
        return TextUtils.isEmpty(title) ? DEFAULT_TITLE : title.trim();
    }

    public static String getDefaultContent() {
        return DEFAULT_CONTENT;
    }

    public static String defaultText() {
        return DEFAULT_CONTENT;
    }

    public static String getShareText(String nick) {
        return UmengParamsUtils.buildShareText(nick);
    }

    public static String getShareUrl(UmengShareData data) {
        return UmengParamsUtils.buildShareUrl(data.getNo());
    }

    /** The picture for a channel position: see UmengParamsUtils.getShareImage. */
    public static String getShareImage(UmengShareData data, int imageType, int position) {
        return UmengParamsUtils.getShareImage(data, imageType, toPlatform(position));
    }

    /** What to share of a room: its title, the anchor's text, its link and cover. */
    public static Observable<ShareDataH5> buildShareData(int categoryId, String platformKey, int type, Live room) {
        ShareDataH5 data = new ShareDataH5();
        data.setTitle(formatTitle(room.title));
        data.setText(room.user != null ? getShareText(room.user.nickname) : DEFAULT_CONTENT);
        String key = !TextUtils.isEmpty(room.livekey) ? room.livekey : String.valueOf(room.uid);
        data.setTargetUrl(UmengParamsUtils.buildShareUrl(key));
        data.setImageUrl(!TextUtils.isEmpty(room.thumb) ? room.thumb : room.cover);
        data.setAnchorId(String.valueOf(room.uid));
        return Observable.just(data);
    }

    /** The SDK share action for a platform, carrying the data's title, text, link and picture. */
    public static Observable<ShareAction> createAction(Activity activity, SHARE_MEDIA media, ShareDataH5 data) {
        ShareAction action = new ShareAction(activity)
                .setPlatform(media)
                .withTitle(data.getTitle())
                .withText(data.getText())
                .withTargetUrl(data.getTargetUrl());
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            action.withMedia(new UMImage(activity, data.getImageUrl()));
        }
        return Observable.just(action);
    }

    /** Runs the share: true when it went out, false when the user cancelled, an error when it failed. */
    public static Observable<Boolean> share(Activity activity, final ShareAction action) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                action.setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        subscriber.onNext(Boolean.TRUE);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        subscriber.onError(t != null ? t : new RuntimeException("分享失败"));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        subscriber.onNext(Boolean.FALSE);
                        subscriber.onCompleted();
                    }
                }).share();
            }
        });
    }
}
