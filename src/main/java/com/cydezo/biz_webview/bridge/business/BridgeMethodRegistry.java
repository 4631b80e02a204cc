/*
 * Builds the table of JavaScript-bridge handlers for a WebView page and holds the static logic
 * those handlers call. createHandlers fills a fresh map keyed by bridge method name; every handler
 * keeps the Context, or for sharing the FragmentManager, it was created with and forwards data and
 * a Responder into one of the package-level static methods here. Those methods validate the data,
 * carry out the native action (opening a page, showing an alert or share dialog, returning login
 * data, reporting the network) and answer through the Responder, using 200 for success, 300 for
 * missing or malformed data and 500 when the action cannot be carried out.
 */
package com.cydezo.biz_webview.bridge.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.biz_webview.R;
import com.cydezo.biz_webview.bridge.business.param.AlertRequest;
import com.cydezo.biz_webview.bridge.business.model.AppLoginInfo;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.util.NetUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供MessageHandler
 */

public class BridgeMethodRegistry {
    /**
     * Robust hot-patch hook for this class; while it is null, each PatchProxy check here reports
     * unsupported and the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns a new map on each call, so handler instances are never shared between pages. Keys
     * are alert, showAlert, openUrl, invokeNativeShare, appLoginInfo and getNetworkType;
     * invokeNativeShare is left out when the context is not a FragmentActivity, giving five
     * entries.
     */
    public static Map<String, MessageHandler> createHandlers(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6025, new Class[]{Context.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, MessageHandler> handlers = new HashMap<>();
        // Every key below is distinct, so the order of these calls does not matter and no handler
        // overwrites another.
        registerAlertHandlers(handlers, context);
        registerOpenUrlHandler(handlers, context);
        registerNativeShare(handlers, context);
        registerAppLoginInfo(handlers, context);
        registerNetworkType(handlers, context);
        return handlers;
    }

    private static void registerOpenUrlHandler(Map<String, MessageHandler> handlers, Context context) {
        if (PatchProxy.proxy(new Object[]{handlers, context}, null, patchRedirect, true, 6026, new Class[]{Map.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        handlers.put("openUrl", new OpenUrlHandler(context));
    }

    /**
     * Opens model.url either inside the app's common WebView route or, for the app's own scheme,
     * as a VIEW intent; type 1 also hands the whole request to the new page as top-bar data.
     */
    final static void openUrl(Context context, Object data, Responder responder) {
        if (data == null) {
            responder.respond(null, 300, "data empty");
            return;
        }

        if (!(data instanceof OpenUrl)) {
            responder.respond(null, 300, "data parse fail");
            return;
        }

        OpenUrl model = (OpenUrl) data;
        String title = "";

        // A null or empty title stays empty; otherwise it is URL-decoded as UTF-8, so "My%20Page"
        // becomes "My Page" and a '+' becomes a space.
        if (TextUtils.isEmpty(model.title)) {
            title = "";
        } else {
            try {
                title = URLDecoder.decode(model.title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // UTF-8 is a charset every Java runtime must support, so this fallback to the raw
                // title is not expected to run.
                title = model.title;
            }
        }
        if (model.type == 1) {
            // The whole OpenUrl object, not just its URL, is serialized with the bridge's
            // configured parser and passed to the new page as adsweb_top_bar_data.
            String topBarJson = BridgeConfig.BridgeConfigHolder.getInstance().getJsMsgParser().serialize(data);
            ARouter.getInstance().build("/h5/common/webview").withString("title", model.title == null ? "" : title).withString("web", model.url).withInt("adsweb_top_bar_type", 1).withString("adsweb_top_bar_data", topBarJson).navigation();
            responder.respond(null, 200, null);
        } else {
            Uri uri = null;
            try {
                // Any parse failure is answered with 500 "url error" and nothing is opened.
                uri = Uri.parse(model.url);
            } catch (Exception e) {
                responder.respond(null, 500, "url error");
                return;
            }
            // Only the exact, case-sensitive scheme "fennevel" leaves the WebView route; such a
            // URI goes to the system as an ACTION_VIEW intent started from the stored context.
            if (uri != null && isAppScheme(uri)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                responder.respond(null, 200, null);
                return;
            }
            // Every other URL opens in the common WebView with black_tool_bar false; an exception
            // from navigation becomes 500 "fail".
            try {
                // 打开新网页
                ARouter.getInstance().build("/h5/common/webview").withString("title", title).withString("web", model.url).withBoolean("black_tool_bar", false).navigation();
                responder.respond(null, 200, null);
            } catch (Exception e) {
                responder.respond(null, 500, "fail");
            }
        }
    }

    private static void registerAlertHandlers(Map<String, MessageHandler> handlers, Context context) {
        if (PatchProxy.proxy(new Object[]{handlers, context}, null, patchRedirect, true, 6027, new Class[]{Map.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        handlers.put("alert", new AlertHandler(context));
        handlers.put("showAlert", new ShowAlertHandler(context));
    }

    /**
     * Shares showAlertDialog with showAlert, so the "alert" and "showAlert" bridge names behave
     * identically.
     */
    final static void alert(Context context, Object data, Responder responder) {
        showAlertDialog(context, data, responder);
    }

    final static void showAlert(Context context, Object data, Responder responder) {
        showAlertDialog(context, data, responder);
    }

    /**
     * Checks run in a fixed order: a missing string emitter gives 500 before the data is looked
     * at, then null or non-StringModel data or an empty message gives 300. On success nothing is
     * answered here; the responder travels in the AlertRequest as its callback, so the emitter is
     * the one that replies.
     */
    private static void showAlertDialog(Context context, Object data, Responder responder) {
        if (PatchProxy.proxy(new Object[]{context, data, responder}, null, patchRedirect, true, 6028, new Class[]{Context.class, Object.class, Responder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (JsBridgeHandlers.InstanceHolder.getInstance().getStringEmitter() == null) {
            responder.respond(null, 500, "alertExecutor is null");
            return;
        }
        if (data == null || !(data instanceof StringModel)) {
            responder.respond(null, 300, "data empty or data parse fail");
            return;
        }
        StringModel model = (StringModel) data;
        if (TextUtils.isEmpty(model.message)) {
            responder.respond(null, 300, "message empty");
            return;
        }
        AlertRequest<String> request = new AlertRequest<>();
        request.context = context;
        request.callback = responder;
        request.data = model.message;
        JsBridgeHandlers.InstanceHolder.getInstance().getStringEmitter().handle(request);
    }

    /**
     * True only when the scheme equals "fennevel" exactly; a null URI or a URI with no scheme
     * gives false.
     */
    private static boolean isAppScheme(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, patchRedirect, true, 6029, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return uri != null && TextUtils.equals(uri.getScheme(), "fennevel");
    }

    private static void registerNativeShare(Map<String, MessageHandler> handlers, Context context) {
        if (PatchProxy.proxy(new Object[]{handlers, context}, null, patchRedirect, true, 6030, new Class[]{Map.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a FragmentActivity there is no support FragmentManager to show the dialog on, so
        // the share method is not registered and the page cannot call it.
        if (!(context instanceof FragmentActivity)) return;
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        handlers.put("invokeNativeShare", new NativeShareHandler(fm));
    }

    /**
     * Shows the share panel for a ShareModel and reports the outcome later through the listener.
     * The outcome sits in the response value, not the code: 1 for a completed share, 0 for error
     * or cancel, each with code 200.
     */
    final static void showShareDialog(FragmentManager fragmentManager, Object data, Responder responder) {
        if (data != null && data instanceof ShareModel) {
            ShareModel share = (ShareModel) data;
            ShareContent content = ShareHelper.createShareInfo(share.title, share.desc, share.link, share.imgUrl, R.drawable.ic_launcher);
            DialogFragment shareDialog = new ShareDialog.Builder()
                    .setShareContent(content)
                    .setShareListener(new UMShareListener() {
                        // Start is not reported; only the final result, error or cancel answers
                        // the page, once each.
                        @Override public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override public void onResult(SHARE_MEDIA share_media) {
                            if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 6039, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            responder.respond(1, 200, "success");
                        }

                        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{share_media, throwable}, this, patchRedirect, false, 6040, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            responder.respond(0, 200, "fail");
                        }

                        @Override public void onCancel(SHARE_MEDIA share_media) {
                            if (PatchProxy.proxy(new Object[]{share_media}, this, patchRedirect, false, 6041, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            responder.respond(0, 200, "cancel");
                        }
                    })
                    .build();
            // executePendingTransactions runs the show transaction at once instead of on a later
            // main-loop pass; with no dialog or no manager the page gets value 0 and code 500.
            if (shareDialog != null && fragmentManager != null) {
                shareDialog.show(fragmentManager, "");
                fragmentManager.executePendingTransactions();
            } else {
                responder.respond(0, 500, null);
            }
        } else {
            // Null or non-ShareModel data gets 300 with no message.
            responder.respond(null, 300, null);
        }
    }

    private static void registerAppLoginInfo(Map<String, MessageHandler> handlers, Context context) {
        if (PatchProxy.proxy(new Object[]{handlers, context}, null, patchRedirect, true, 6031, new Class[]{Map.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        handlers.put("appLoginInfo", new AppLoginInfoHandler(context));
    }

    /**
     * Hands the page's login credentials back to the activity hosting the WebView and closes it.
     * sid, uid and token must each be non-empty, checked in that order, and only the first empty
     * one is reported: empty sid and uid together answer "sid empty".
     */
    final static void finishWithLoginInfo(Context context, Object data, Responder responder) {
        if (data == null) {
            responder.respond(null, 300, "data empty");
            return;
        }

        AppLoginInfo loginfo = null;
        try {
            loginfo = (AppLoginInfo) data;
        } catch (Exception e) {
            // not an AppLoginInfo; reported below
        }
        if (loginfo == null) {
            responder.respond(null, 300, "loginfo error");
            return;
        }
        if (TextUtils.isEmpty(loginfo.sid)) {
            responder.respond(null, 300, "sid empty");
            return;
        }
        if (TextUtils.isEmpty(loginfo.uid)) {
            responder.respond(null, 300, "uid empty");
            return;
        }
        if (TextUtils.isEmpty(loginfo.token)) {
            responder.respond(null, 300, "token empty");
            return;
        }
        // The credentials return as intent extras under the keys token, sid and uid.
        Intent intent = new Intent();
        intent.putExtra("token", loginfo.token);
        intent.putExtra("sid", loginfo.sid);
        intent.putExtra("uid", loginfo.uid);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The page gets 200 first; the activity then sets result code 1998 with the extras for
            // whoever started it and finishes.
            responder.respond(null, 200, null);
            activity.setResult(1998, intent);
            activity.finish();
        } else {
            // A context that is not an Activity cannot carry an activity result, so nothing is
            // returned and 500 is sent.
            responder.respond(null, 500, "context error");
        }
    }

    private static void registerNetworkType(Map<String, MessageHandler> handlers, Context context) {
        if (PatchProxy.proxy(new Object[]{handlers, context}, null, patchRedirect, true, 6032, new Class[]{Map.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        handlers.put("getNetworkType", new NetworkTypeHandler(context));
    }

    /**
     * Reports the connection type as a NetUtil.NetworkType value, always with code 200; the
     * request data is never read.
     */
    final static void reportNetworkType(Context context, Object data, Responder responder) {
        if (!NetworkUtils.isConnected()) {
            responder.respond(NetUtil.NetworkType.NONE.value, 200, null);
            return;
        }
        String simState = NetworkUtils.getSimState(context);
        // Being connected is not enough: an empty SIM state from NetworkUtils also yields NONE
        // before getNetworkType2 is consulted.
        if (TextUtils.isEmpty(simState)) {
            responder.respond(NetUtil.NetworkType.NONE.value, 200, null);
            return;
        }
        responder.respond(NetUtil.getNetworkType2(context).value, 200, null);
    }

}
