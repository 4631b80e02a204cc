/*
 * Wraps the UMeng share SDK in a single enum instance for login, user info and sharing. init loads
 * platform keys through ConfigLoadTask and registers them with PlatformConfig before storing the
 * UMShareAPI in mShareAPI. While that field is null, the config and install helpers do nothing or
 * return false, whereas deleteOauth, oauthLogin and getUserInfo fetch the API themselves.
 * oauthLogin and share first pass through isShareSupport, which checks the network and the
 * platform's client app and reports any refusal through the caller's callback. SDK listener events
 * are turned into ShareCallback onStart, onSuccess and onError calls, cancellation included.
 */
package com.cydezo.tellenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public enum TelleNex {
    INSTANCE;
    /**
     * Null until init's config load succeeds, or until deleteOauth, oauthLogin or getUserInfo
     * fetches it lazily.
     */
    private UMShareAPI mShareAPI;


    public void init(final Context context, final ShareCallback callback) {
        // context.getClass() decides which class loader looks up the properties resource.
        new ConfigLoadTask(context.getClass(), new ShareCallback() {
            @Override
            public void onError(int type, Throwable e) {
                super.onError(type, e);
                if (callback != null) {
                    callback.onError(type, e);
                }
            }

            @Override
            public void onSuccess(Object... params) {
                // ConfigLoadTask passes the map as the single argument; a call with no arguments
                // is treated as a failed init.
                if (params == null || params.length == 0) {
                    if (callback != null) {
                        callback.onError(-1, new RuntimeException("友盟SDK初始化错误"));
                    }
                    return;
                }
                Map<String, String> config = (Map<String, String>) params[0];

                String weixin = config.get("WEIXIN");
                if (!TextUtils.isEmpty(weixin)) {
                    // Each value must hold at least two parts separated by '|'; for example
                    // "id|secret" splits into ["id", "secret"], and index 1 is read without a
                    // length check. A null or empty value skips that platform.
                    String[] weixins = weixin.split("\\|");
                    PlatformConfig.setWeixin(weixins[0], weixins[1]);
                }

                String sina = config.get("SINA");
                if (!TextUtils.isEmpty(sina)) {
                    String[] sinas = sina.split("\\|");
                    // A third part, when present, replaces the fixed default Sina Weibo callback
                    // URL.
                    PlatformConfig.setSinaWeibo(sinas[0], sinas[1], sinas.length > 2 ? sinas[2] : "http://sns.whalecloud.com/sina2/callback");
                }

                String qq = config.get("QQ");
                if (!TextUtils.isEmpty(qq)) {
                    String[] qqs = qq.split("\\|");
                    PlatformConfig.setQQZone(qqs[0], qqs[1]);
                }

                // Fetched only after the platform keys are registered; the caller's onSuccess then
                // gets no arguments.
                mShareAPI = UMShareAPI.get(context);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }).execute();
    }

    public void initShareConfig(boolean isNeedAuthOnGetUserInfo) {
        if (mShareAPI == null) {
            return;
        }
        // 进行授权后拉取用户信息
        UMShareConfig config = new UMShareConfig();
        // Applied only when init has already stored the API; otherwise the setting is dropped.
        config.isNeedAuthOnGetUserInfo(isNeedAuthOnGetUserInfo);
        mShareAPI.setShareConfig(config);
    }

    public void setShareConfig(UMShareConfig config) {
        if (mShareAPI != null) {
            mShareAPI.setShareConfig(config);
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // False before the API exists, so share and oauthLogin refuse every platform except Sina
        // until the API has been fetched.
        return mShareAPI != null && mShareAPI.isInstall(activity, platform);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareAPI != null) {
            // Has to be forwarded from the host activity so the SDK can finish flows that return
            // through an activity result.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA share, UMAuthListener listener) {
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(activity);
        }
        mShareAPI.deleteOauth(activity, share, listener);
    }

    public void oauthLogin(final Activity activity, SHARE_MEDIA platform, final ShareCallback callback) {
        // Network and client-app checks run first; when this returns early, the failure has
        // already been reported to callback.
        if (!isShareSupport(activity, platform, callback)) return;
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(activity);
        }
        // The auth data map arrives through onSuccess; cancellation is reported as an error
        // carrying the SDK's type code.
        mShareAPI.doOauthVerify(activity, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int type, Map<String, String> data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int type, Throwable throwable) {
                if (callback != null) {
                    callback.onError(type, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int type) {
                if (callback != null) {
                    callback.onError(type, new RuntimeException("取消授权"));
                }
            }
        });
    }

    public void getUserInfo(final Activity activity, SHARE_MEDIA platform, final ShareCallback callback) {
        // Unlike oauthLogin, no network or install check runs before fetching user info.
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(activity);
        }
        mShareAPI.getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int type, Map<String, String> data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int type, Throwable throwable) {
                if (callback != null) {
                    callback.onError(type, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int type) {
                if (callback != null) {
                    // Cancellation here reports code -1 rather than the SDK's type.
                    callback.onError(-1, new Throwable("取消授权"));
                }
            }
        });
    }

    public void share(@NonNull Activity activity, ShareContent shareContent, final SHARE_MEDIA platform, final UMShareListener listener) {
        // Adapter that turns a refusal into listener.onError for the requested platform; its
        // onSuccess stays empty because isShareSupport only reports errors.
        if (!isShareSupport(activity, platform, new ShareCallback() {
            @Override
            public void onSuccess(Object... params) {

            }

            @Override
            public void onError(int type, Throwable e) {
                if (listener != null) {
                    listener.onError(platform, e);
                }
            }
        })) return;

        if (shareContent == null) {
            // Null content is reported to the listener as a share error instead of being thrown.
            if (listener != null) {
                listener.onError(platform, new RuntimeException("分享失败"));
            }
            return;
        }

        // An explicit UMImage takes priority; otherwise the drawable resource id is wrapped in a
        // new UMImage.
        UMImage image = shareContent.image == null ? new UMImage(activity, shareContent.imageResId) : shareContent.image;

        // A null or empty url shares the image alone, and Sina also receives the description as
        // text; otherwise a web link is built with the title, the description and the image as its
        // thumbnail.
        if (TextUtils.isEmpty(shareContent.url)) {
            // 直接分享图片
            if (platform == SHARE_MEDIA.SINA) {
                new ShareAction(activity)
                        .setPlatform(platform)
                        .withText(shareContent.description)
                        .withMedia(image)
                        .setCallback(new ShareListenerDelegate(listener))
                        .share();
            } else {
                new ShareAction(activity)
                        .setPlatform(platform)
                        .withMedia(image)
                        .setCallback(new ShareListenerDelegate(listener))
                        .share();
            }
        } else {
            // 分享网页链接
            UMWeb web = new UMWeb(shareContent.url);
            web.setTitle(shareContent.title);
            web.setDescription(shareContent.description);
            web.setThumb(image);
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(new ShareListenerDelegate(listener))
                    .share();
        }
    }

    private boolean isShareSupport(@NonNull Activity activity, SHARE_MEDIA platform, ShareCallback callback) {
        if (!isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onError(-1, new Throwable("当前网络不可用"));
            }
            return false;
        }
        boolean isInstall = false;
        String platformName = null;
        // WEIXIN_CIRCLE is checked against the WeChat client, and Sina needs no client at all.
        // QZONE passes when either QQ or Qzone reports installed. Any other platform leaves
        // isInstall false and is refused.
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                platformName = "微信";
                isInstall = isInstall(activity, SHARE_MEDIA.WEIXIN);
                break;
            case SINA:
                return true;
            case QQ:
                platformName = "QQ";
                isInstall = isInstall(activity, SHARE_MEDIA.QQ);
                break;
            case QZONE:
                isInstall = isInstall(activity, SHARE_MEDIA.QQ) || isInstall(activity, SHARE_MEDIA.QZONE);
                platformName = "QQ";
                break;
        }
        if (!isInstall && callback != null) {
            // The same platform name fills both %s slots of the message.
            callback.onError(-1, new Throwable(String.format("您的手机未安装%s客户端或当前%s版本不可用", platformName, platformName)));
        }
        return isInstall;
    }

    private static boolean isNetworkAvailable(@NonNull Context context) {
        boolean isNetAvailable = false;
        // A missing connectivity service or no active network counts as offline.
        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (cm != null) {
            NetworkInfo net = cm.getActiveNetworkInfo();
            if (net != null) {
                isNetAvailable = net.isAvailable();
            }
        }
        return isNetAvailable;
    }

    public void release(Activity activity) {
        // Fetches the API from the activity instead of using mShareAPI, so it runs even when init
        // never completed.
        UMShareAPI.get(activity).release();
    }

    /**
     * Null-safe forwarder, so share accepts a null UMShareListener; every event is dropped when
     * delegate is null.
     */
    private class ShareListenerDelegate implements UMShareListener {

        ShareListenerDelegate(UMShareListener listener) {
            this.delegate = listener;
        }

        private UMShareListener delegate;

        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (delegate != null) {
                delegate.onStart(platform);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (delegate != null) {
                delegate.onResult(share_media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (delegate != null) {
                delegate.onError(platform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (delegate != null) {
                delegate.onCancel(platform);
            }
        }
    }
}
