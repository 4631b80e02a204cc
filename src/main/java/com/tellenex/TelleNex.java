/*
 * Wraps the Umeng share SDK behind a single enum instance for third-party login, user-info lookup
 * and sharing to QQ, Qzone, WeChat and Sina Weibo. init runs SdkInitTask, takes per-platform app
 * keys from its success data, registers them with PlatformConfig and stores the UMShareAPI used by
 * the other methods. OauthLogin and share first pass isShareSupport, which checks the network and
 * the client app. They then adapt SDK listener events to UntypedCallback or a null-tolerant
 * UMShareListener. Some methods skip work while the API is unset; others fetch it from the
 * activity.
 */
package com.tellenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cydezo.core.callback.UntypedCallback;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public enum TelleNex {
    INSTANCE;

    /**
     * Null until init succeeds or deleteOauth, OauthLogin or getUserInfo fetches it from an
     * activity.
     */
    private UMShareAPI mShareAPI;

    /**
     * The task receives only the context's class. The context itself is captured for
     * UMShareAPI.get once keys arrive.
     */
    public void init(final Context context, boolean isDebug, final UntypedCallback callback) {
        new SdkInitTask(context.getClass(), new  UntypedCallback() {
            @Override
            public void onFail(int code, Throwable e) {
                super.onFail(code, e);
                if (callback != null) {
                    callback.onFail(code, e);
                }
            }

            @Override
            public void onSuccess(Object... data) {
                // Missing or empty result data is reported as failure code -1, and mShareAPI stays
                // unset.
                if (data == null || data.length == 0) {
                    if (callback != null) {
                        callback.onFail(-1, new RuntimeException("友盟SDK初始化错误"));
                    }
                    return;
                }
                // Each present entry is a pipe-separated string and needs at least two parts. For
                // example, "id|secret" under WEIXIN yields id and secret. The pipe is escaped
                // because split takes a regular expression.
                Map<String, String> config = (Map<String, String>) data[0];
                String WEIXIN = config.get("WEIXIN");
                if (!TextUtils.isEmpty(WEIXIN)) {
                    String WEIXIN_CONFIG[] = WEIXIN.split("\\|");
                    PlatformConfig.setWeixin(WEIXIN_CONFIG[0], WEIXIN_CONFIG[1]);
                }
                String SINA = config.get("SINA");
                if (!TextUtils.isEmpty(SINA)) {
                    String SINA_CONFIG[] = SINA.split("\\|");
                    // A third part, when present, is used as the redirect URL; with only two parts
                    // a fixed default is used.
                    PlatformConfig.setSinaWeibo(SINA_CONFIG[0], SINA_CONFIG[1], SINA_CONFIG.length > 2 ? SINA_CONFIG[2] : "http://sns.whalecloud.com/sina2/callback");
                }
                String QQ = config.get("QQ");
                if (!TextUtils.isEmpty(QQ)) {
                    String QQ_CONFIG[] = QQ.split("\\|");
                    PlatformConfig.setQQZone(QQ_CONFIG[0], QQ_CONFIG[1]);
                }
                mShareAPI = UMShareAPI.get(context);
                // The SDK's log and debug flags both follow isDebug.
                Log.LOG = isDebug;
                Config.DEBUG = isDebug;
                if (callback != null) callback.onSuccess();
            }
        }).execute();
    }

    /**
     * Does nothing until the API is set; autoLogin becomes isNeedAuthOnGetUserInfo.
     */
    public void initShareConfig(boolean autoLogin) {
        if (mShareAPI != null) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(autoLogin);
            mShareAPI.setShareConfig(config);
        }
    }

    public void setShareConfig(UMShareConfig config) {
        if (mShareAPI != null) {
            mShareAPI.setShareConfig(config);
        }
    }

    /**
     * Returns false while the API is unset, so isShareSupport then reports the client as missing.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (mShareAPI != null) {
            return mShareAPI.isInstall(activity, platform);
        }
        return false;
    }

    /**
     * Passes the host activity's results on to the SDK; they are dropped while the API is unset.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the API from the activity when unset, so this works even before init.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(activity);
        }
        mShareAPI.deleteOauth(activity, platform, listener);
    }

    public void OauthLogin(Activity activity, SHARE_MEDIA platform, final UntypedCallback callback) {
        // When the check fails, callback has already received onFail, so this simply returns.
        if (!isShareSupport(activity, platform, callback)) return;
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(activity);
        }
        mShareAPI.doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // The SDK's map is delivered as the single data argument.
                    callback.onSuccess(map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    callback.onFail(i, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    // Cancelling is reported as a failure carrying the SDK's code.
                    callback.onFail(i, new RuntimeException("取消授权"));
                }
            }
        });
    }

    /**
     * Unlike OauthLogin, this skips the network and installation check.
     */
    public void getUserInfo(Activity activity, SHARE_MEDIA platform, final UntypedCallback callback) {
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
            public void onComplete(SHARE_MEDIA share_media, int i,  Map<String, String> map) {
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    callback.onFail(i, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    // Here cancelling reports code -1 rather than the SDK's code.
                    callback.onFail(-1, new Throwable("取消授权"));
                }
            }
        });
    }

    public void share(final Activity activity, final ShareContent data, final SHARE_MEDIA platform, final UMShareListener listener) {
        // Only onFail can fire from isShareSupport, turning a failed check into listener.onError
        // for the requested platform.
        if(!isShareSupport(activity, platform, new UntypedCallback() {
            @Override
            public void onFail(int code, Throwable e) {
                if (listener != null) {
                    listener.onError(platform, e);
                }
            }

            @Override
            public void onSuccess(Object... data) {

            }
        })) return;

        // Null content is checked only after the support check, and it is reported through
        // onError.
        if (data == null) {
            if (listener != null) {
                listener.onError(platform, new RuntimeException("分享失败"));
            }
            return;
        }

        UMImage image;
        // An empty imageUrl falls back to the content's defaultImage.
        if (TextUtils.isEmpty(data.imageUrl)) {
            image = new UMImage(activity, data.defaultImage);
        } else {
            image = new UMImage(activity, data.imageUrl);
        }
        // Sina receives plain text with the URL appended, plus the image. Every other platform
        // receives a web card with title, description and thumbnail.
        if (platform == SHARE_MEDIA.SINA) {
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withText(data.description + " " + data.url)
                    .withMedia(image)
                    .setCallback(new ForwardingShareListener(listener))
                    .share();
        } else {
            UMWeb web = new UMWeb(data.url);
            web.setTitle(data.title);
            web.setDescription(data.description);
            web.setThumb(image);
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(new ForwardingShareListener(listener))
                    .share();
        }
    }

    /**
     * Lets share pass a possibly null listener to ShareAction. Each event is forwarded only when a
     * listener exists.
     */
    private class ForwardingShareListener implements UMShareListener {

        private UMShareListener listener;

        public ForwardingShareListener(UMShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onResult(share_media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (listener != null) {
                listener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onCancel(share_media);
            }
        }
    }

    private boolean isShareSupport(Activity activity, SHARE_MEDIA platform, UntypedCallback callback) {
        // Network availability is checked first, so an offline device fails with code -1 before
        // any install check.
        if (!isNetworkAvailable(activity)) {
            if (callback != null) {
                callback.onFail(-1, new Throwable("当前网络不可用"));
            }
            return false;
        }

        boolean install = false;
        String package_name = null;
        switch (platform) {
            case QZONE:
                package_name = "QQ";
                // Qzone is accepted when either the QQ or the Qzone client is installed.
                install = isInstall(activity, SHARE_MEDIA.QQ) || isInstall(activity, SHARE_MEDIA.QZONE);
                break;
            case QQ:
                package_name = "QQ";
                install = isInstall(activity, SHARE_MEDIA.QQ);
                break;
            case SINA:
                // Sina is accepted without an installation check.
                return true;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                package_name = "微信";
                // WeChat Moments is checked against the WeChat client.
                install = isInstall(activity, SHARE_MEDIA.WEIXIN);
                break;
        }
        if (!install && callback != null) {
            // The client name fills both placeholders. Any platform not listed in the switch
            // leaves install false and also ends up here.
            callback.onFail(-1, new Throwable(String.format("您的手机未安装%s客户端或当前%s版本不可用", package_name, package_name)));
        }
        return install;
    }

    /**
     * 网络是否可用
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, a null result, counts as unavailable.
        return (info != null) && info.isAvailable();
    }

    public void release(Activity activity) {
        // Always fetches the API from the activity, whether or not init has set the field, and
        // leaves the field unchanged.
        UMShareAPI.get(activity).release();
    }

}
