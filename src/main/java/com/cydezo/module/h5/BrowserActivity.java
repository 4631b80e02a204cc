package com.cydezo.module.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.event.CommonEvent;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.model.BindPhoneModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.biz_webview.message.WebViewMessage;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PhoneUtils;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.h5.utils.SyliveWebChromeClient;
import com.cydezo.module.h5.utils.ZmxyAuthHelper;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.ShareInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 网页页面
 */
@Route(path = "/h5/live/browser")
public class BrowserActivity extends ToolbarActivity {
    /**
     * Patch redirect used by the Robust library. When it is non-null, each guarded method first
     * hands its arguments, a numeric method id and its parameter types to PatchProxy.proxy, and
     * returns the proxied result whenever isSupported is set, so the rest of the body is skipped.
     * Static methods pass a null target and true; instance methods pass this and false. Boolean
     * arguments are boxed as a Byte of 1 or 0.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "BrowserActivity";
    /**
     * Key for the base page url. onCreate builds url from this extra when it is present and falls
     * back to the intent's data uri only when it is absent.
     */
    private final static String EXTRA_URL = "BrowserActivity:Url";

    //是否能够分享
    private final static String EXTRA_SHARABLE = "BrowserActivity:sharable";
    /**
     * Key for the logger type. onCreate reads it into loggerType and uses 0 when the extra is
     * missing.
     */
    private final static String EXTRA_LOGGER_TYPE = "BrowserActivity:logger_type";
    /**
     * Key for the list of UrlArgument extras. createIntent stores the list only when it is
     * non-empty, so a missing key and an empty list lead to the same url.
     */
    private final static String EXTRA_URL_ARGUMENTS = "BrowserActivity_Url_Arguments";
    private final static boolean LOG_ENABLED = false;
    //js和android交互的方法的命名空间
    private final static String JS_INTERFACE_NAME = "sylive";
    private final static boolean FLAG_ENABLED = true;
    //app唯一的跳转的scheme
    private final static String APP_SCHEME = "liveapp";
    /**
     * Generated once when the class loads and used for both the phone-binding screen and the
     * Alipay launch. Because the code is shared, onActivityResult cannot tell the two apart: a
     * result from either launch reaches the bind-phone branch.
     */
    private static final int REQUEST_CODE = RequestCodes.generate();

    /**
     * Final url, including the appended session and device parameters. onCreate sets it and
     * reloadPage loads it again. onResume compares it against TASK_URL, and a null url there
     * throws inside the try and only gets logged.
     */
    private String url;

    private QMWebView webView;
    private JsInteraction jsInteraction = null;
    /**
     * Created in onCreate from the WebView's bridge interface and this activity. It is released in
     * onPause once the activity is finishing, and again in onDestroy.
     */
    private BrowserJsBridgeDispatcher bridgeRegistrar;
    /**
     * Created with the activity itself, so onActivityResult can offer every result to it before
     * doing its own request-code checks.
     */
    private final SyliveWebChromeClient webChromeClient = new SyliveWebChromeClient(this);
    /**
     * Title of the last page that finished loading. Page view and page leave events are sent only
     * while it is non-empty.
     */
    private String pageTitle;
    /**
     * Overlay on the container that shows loading and reload states. Tapping reload calls
     * reloadPage.
     */
    private MultiStateView stateView;
    /**
     * Image url used as the share thumbnail by every share path. It is set by either setShareImage
     * route and is empty or null until the page provides one.
     */
    private String shareImageUrl;
    /**
     * Read from the intent in onCreate. It decides whether onCreateOptionsMenu inflates the share
     * menu.
     */
    private boolean sharable = false;
    private int loggerType = 0;//日志类型
    /**
     * Created lazily by either Zhima entry point and then reused for later requests. onDestroy
     * clears it.
     */
    private ZmxyAuthHelper zmxyAuthManager = null;
    /**
     * Nothing in the shown code sets it back to false, so after a successful certification every
     * back press closes the activity.
     */
    private boolean authSucceeded = false;// has got authed result, do not go back
    /**
     * Set to true by each error callback and cleared by every onLoadResource call, so it reflects
     * only the most recent event.
     */
    private boolean loadFailed = false;

    /**
     * Builds the launch intent that every start overload ends in. Url, share flag and logger type
     * are always written; the argument list is written only when it is non-empty.
     */
    private static Intent createIntent(Context context, String url, boolean sharable, ArrayList<UrlArgument> extraUrlParameters, int loggerType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Byte(sharable ? (byte) 1 : (byte) 0), extraUrlParameters, new Integer(loggerType)}, null, changeQuickRedirect, true, 6974, new Class[]{Context.class, String.class, boolean.class, ArrayList.class, Integer.TYPE}, Intent.class);
            if (result.isSupported) {
                return (Intent) result.result;
            }
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(BrowserActivity.EXTRA_URL, url);
        intent.putExtra(BrowserActivity.EXTRA_SHARABLE, sharable);
        intent.putExtra(BrowserActivity.EXTRA_LOGGER_TYPE, loggerType);
        if (extraUrlParameters != null && !extraUrlParameters.isEmpty()) {
            intent.putParcelableArrayListExtra(BrowserActivity.EXTRA_URL_ARGUMENTS, extraUrlParameters);
        }
        return intent;
    }

    /***
     * 打开新的页面
     *
     * @param context 上下文
     * @param url     要打开页面的连接
     */
    public static void start(Context context, String url) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 6968, new Class[]{Context.class, String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Chain: start(ctx, url) calls start(ctx, url, false), which calls start(ctx, url, false,
        // null), which builds the intent with logger type 9 and no extra arguments.
        start(context, url, false);
    }

    //带页面日志的
    public static void startWithLoggerType(Context context, String url, int loggerType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Integer(loggerType)}, null, changeQuickRedirect, true, 6969, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Goes through the four-argument start overload with an int, which passes a null list
        // together with the caller's logger type.
        start(context, url, false, loggerType);
    }

    public static void start(Context context, String url, boolean sharable) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Byte(sharable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6970, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A null literal cannot bind to an int, so this call resolves to the ArrayList overload
        // and not to the one taking a logger type.
        start(context, url, sharable, null);
    }

    public static void start(Context context, String url, boolean sharable, int loggerType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Byte(sharable ? (byte) 1 : (byte) 0), new Integer(loggerType)}, null, changeQuickRedirect, true, 6971, new Class[]{Context.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        start(context, url, sharable, null, loggerType);
    }

    public static void start(Context context, String url, boolean sharable, ArrayList<UrlArgument> parameters) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Byte(sharable ? (byte) 1 : (byte) 0), parameters}, null, changeQuickRedirect, true, 6972, new Class[]{Context.class, String.class, Boolean.TYPE, ArrayList.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Uses the fixed logger type 9 for callers that give a list without their own logger type.
        context.startActivity(createIntent(context, url, sharable, parameters, 9));
    }

    public static void start(Context context, String url, boolean sharable, ArrayList<UrlArgument> parameters, int loggerType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Byte(sharable ? (byte) 1 : (byte) 0), parameters, new Integer(loggerType)}, null, changeQuickRedirect, true, 6973, new Class[]{Context.class, String.class, Boolean.TYPE, ArrayList.class, Integer.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        context.startActivity(createIntent(context, url, sharable, parameters, loggerType));
    }

    public static void startRecharge(Context context) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6975, new Class[]{Context.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Adds type=recharge after the session parameters that onCreate appends. The resulting
        // query reads uid, token, from, sid, dev, sign, then type. Logger type 10 is used.
        ArrayList<UrlArgument> parameters = new ArrayList<UrlArgument>();
        parameters.add(new UrlArgument("type", "recharge"));
        start(context, WebUrls.BootUrls.CAPITAL_URL, false, parameters, 10);
    }

    public static void startExchange(Context context) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6976, new Class[]{Context.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Same capital page as startRecharge, but with type=exchange and logger type 4.
        ArrayList<UrlArgument> parameters = new ArrayList<UrlArgument>();
        parameters.add(new UrlArgument("type", "exchange"));
        start(context, WebUrls.BootUrls.CAPITAL_URL, false, parameters, 4);
    }

    public static void showAuthNameTipsDialog(@Nonnull final Activity activity) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6977, new Class[]{Activity.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Opens the certification page with logger type 1, but only after the user confirms the
        // dialog. Every other button simply closes it.
        showConfirmDialog(activity, R.string.auth_name_before_live_tips, () -> openStrategyPage(activity));
    }

    final static void openStrategyPage(@Nonnull Activity activity) {
        // Delegates to startWithLoggerType, so the page is not sharable and gets no extra
        // arguments.
        startWithLoggerType(activity, WebUrls.BootUrls.getCertUrl(), 1);
    }

    private static void showConfirmDialog(@Nonnull Activity activity, @StringRes int message, @Nonnull final Runnable runnable) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(message), runnable}, null, changeQuickRedirect, true, 6978, new Class[]{Activity.class, Integer.TYPE, Runnable.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // One listener is attached to all buttons; runIfPositive decides whether the action runs.
        AwesomeDialog.newConfirmBuilder(activity)
                .setMessage(activity.getString(message))
                .setAllButtonsListener((dialog, which) -> runIfPositive(runnable, dialog, which))
                .build()
                .show();
    }

    /**
     * Runs the action only for BUTTON_POSITIVE. Negative and neutral clicks fall through without
     * doing anything.
     */
    final static void runIfPositive(@Nonnull Runnable runnable, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            runnable.run();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 6979, new Class[]{Menu.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        super.onCreateOptionsMenu(menu);
        // The share action appears only when the intent asked for it. The method still returns
        // true, so an empty menu does not hide the base class's items.
        if (sharable) {
            getMenuInflater().inflate(R.menu.menu_browser_sharable, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 6980, new Class[]{MenuItem.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Share clicks are handled here with the current page's title and cleaned url. Any other
        // item goes to the base class.
        if (item.getItemId() == R.id.action_share) {
            shareCurrentPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6981, new Class[]{Intent.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.onNewIntent(intent);
        // Handles a return to an existing instance. The data must start with the zmcert prefix of
        // the app scheme, and the rest of the string must itself be a full url on the
        // certification host. If webView is null, or either check fails, nothing happens.
        Uri uri = intent.getData();
        if (uri != null && webView != null) {
            String scheme = uri.toString();
            // Everything after the prefix is treated as the target page. For a prefix followed by
            // an https page on CERT_URL's host and port, that https page is what gets loaded.
            if (scheme.startsWith("liveapp://zmcert/") && isCertHost(scheme.substring("liveapp://zmcert/".length()))) {
                webView.loadUrl(scheme.substring("liveapp://zmcert/".length()));
                authSucceeded = true;// auth succeeded and go back from zmxy
            }
        }
    }

    // the Zhima certification comes back to the certification page, on the host the app opened it from
    final static boolean isCertHost(String url) {
        // Compares scheme and authority with CERT_URL. Authority includes the port and any user
        // info, so the same host on another port fails the check. A string with no scheme yields
        // null, which never equals a non-null scheme.
        final Uri page = Uri.parse(url);
        final Uri cert = Uri.parse(WebUrls.BootUrls.CERT_URL);
        return TextUtils.equals(page.getScheme(), cert.getScheme()) && TextUtils.equals(page.getAuthority(), cert.getAuthority());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6982, new Class[]{Bundle.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }

        // Route injection runs before super.onCreate, so any injected fields are already set when
        // the base class builds the layout.
        ARouter.getInstance().inject(this);

        super.onCreate(savedInstanceState);

        // Device id and the second device signature are read up front and appended later as the
        // dev and sign query parameters.
        String deviceId = PhoneUtils.getDeviceId();
        String sign = com.cydezo.biz.core.report.DeviceUtils.getDeviceId2(this);
        // A single space keeps the toolbar title blank until onPageFinished sets the page's own
        // title.
        setTitle(" ");
        webView = (QMWebView) findViewById(R.id.webview);
        // The bridge and the JsInteraction calls need JavaScript, and pages may rely on DOM
        // storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode exists only from API 21 on. The constant passed is the platform
        // WebSettings value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // file: pages are not given access to other file: urls or to other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Loading stays visible until onPageFinished or the network check at the end of onCreate
        // changes it.
        stateView = MultiStateView.attachTo((FrameLayout) findViewById(R.id.lay_container));
        stateView.setShowLoading(true);
        stateView.setOnClickReloadListener(() -> reloadPage());
        jsInteraction = new JsInteraction();
        // The dispatcher is created before the type registrations. Each registerType maps a
        // handler name to the class its JSON payload is parsed into as Envelope.value. The close
        // and pay handlers take no payload, so they need no registration.
        bridgeRegistrar = new BrowserJsBridgeDispatcher(webView.getBridgeInterface(), this);
        webView.getBridgeInterface().registerType("onZmxyAuthAppInfo_new", ZmxyAuthResponse.class);
        webView.getBridgeInterface().registerType("setShareImage", UrlStr.class);
        webView.getBridgeInterface().registerType("syliveBindPhone", BindPhoneModel.class);
        webView.getBridgeInterface().registerType("openNewWeb", UrlStr.class);
        webView.getBridgeInterface().registerType("openAppStore", UrlStr.class);
        webView.getBridgeInterface().registerType("onAlipayAuthAppInfo", AlipayAuthResponse.class);
        webView.getBridgeInterface().registerType("share", ShareInfo.class);
        // Exposes JsInteraction to page scripts under the name sylive. Its annotated methods run
        // on the WebView's bridge thread, which is why most of them post their work to the UI
        // thread.
        webView.addJavascriptInterface(jsInteraction, JS_INTERFACE_NAME);
        final Intent intent = getIntent();
        // Read after the bridge setup but before any page loads, so the WebViewClient callbacks
        // and the menu already see the intent's values.
        sharable = intent.getBooleanExtra(EXTRA_SHARABLE, false);
        loggerType = intent.getIntExtra(EXTRA_LOGGER_TYPE, 0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (changeQuickRedirect != null) {
                    // changeQuickRedirect here is the activity's static field, while this is the
                    // anonymous client. The same pattern applies in every anonymous and inner
                    // class below.
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 7019, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }

                // Links using the app scheme are handed to the system and never load in the page.
                // Every other url falls through to the WebView's own loading.
                if (openSchemeIntent(view, url, APP_SCHEME)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 7020, new Class[]{WebView.class, String.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // Each resource load clears the failure flag set by the error callbacks below.
                loadFailed = false;
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, final String s, Bitmap bitmap) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 7021, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                super.onPageStarted(webView, s, bitmap);
                // The started url is logged only in debuggable builds.
                if (AppEnv.isDebuggableApp(getApplication())) {
                    Logger.debug(TAG, "onPageStarted: " + s);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 7022, new Class[]{WebView.class, String.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                super.onPageFinished(view, url);
                final String title = view.getTitle();
                //文字中含有域名, 则占为url
                if (title == null || !title.contains(".com/") || !title.contains("www.")) {
                    setTitle(title);
                }
                pageTitle = title;
                sendPageViewLog();
                // A finished load only hides the spinner while the network is up. Offline, the
                // reload state shows even if a cached page was rendered.
                if (NetworkUtils.isNetworkAvailable()) {
                    stateView.setShowLoading(false);
                } else {
                    stateView.setShowReload(true);
                }
            }

            private boolean openSchemeIntent(WebView webView, @NonNull String url, @NonNull String scheme) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url, scheme}, this, changeQuickRedirect, false, 7023, new Class[]{WebView.class, String.class, String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // Matches the scheme followed by "://". Failures to start an activity become a
                // toast. The method still returns true, so the WebView never tries to load the
                // custom url itself.
                if (url.startsWith(scheme + "://")) {// open custom App
                    try {
                        Context context = webView.getContext();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(i);
                    } catch (Throwable e) {
                        ToastUtils.show(webView.getContext(), "无法打开页面");
                    }
                    return true;
                }
                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 7024, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // Status code and reason phrase come from the response object, read only on API 21
                // and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Logger.error(TAG, ", "
                            + webResourceResponse.getStatusCode()
                            + ", "
                            + webResourceResponse.getReasonPhrase()
                    );
                }
                loadFailed = true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 7025, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                super.onReceivedError(view, request, error);
                // Above LOLLIPOP_MR1 means API 23 or higher. The log also needs a non-null error
                // and description, but the failure flag is set in every case.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && error != null && error.getDescription() != null) {
                    Logger.error(TAG, ", "
                            + error.getErrorCode()
                            + ", "
                            + error.getDescription()
                    );
                }
                loadFailed = true;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 7026, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // Legacy error callback used by older engines; it logs the code and description
                // and marks the load as failed.
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.error(TAG, ", "
                        + errorCode
                        + ", "
                        + description
                );
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 7027, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // an invalid certificate must not be trusted
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(webChromeClient);
        // Session and device values are appended to whatever query the base url already has, and
        // appendQueryParameter encodes them. For example, a base url ending in "?x=1" becomes
        // "?x=1&uid=...&token=...&from=liveapp&sid=...&dev=...&sign=...", followed by any
        // UrlArgument pairs in list order.
        if (intent.hasExtra(EXTRA_URL)) {
            final Uri.Builder builder = Uri.parse(intent.getStringExtra(EXTRA_URL)).buildUpon();
            builder.appendQueryParameter("uid", String.valueOf(UserInfoCache.getUserId()))
                    .appendQueryParameter("token", UserInfoCache.getToken())
                    .appendQueryParameter("from", "liveapp")
                    .appendQueryParameter("sid", UserInfoCache.getSession())
                    .appendQueryParameter("dev", deviceId)
                    .appendQueryParameter("sign", sign);
            if (intent.hasExtra(EXTRA_URL_ARGUMENTS)) {
                final ArrayList<UrlArgument> arguments = intent.getParcelableArrayListExtra(EXTRA_URL_ARGUMENTS);
                if (arguments != null) {
                    for (final UrlArgument parameter : arguments) {
                        // Entries with an empty key or a null value are skipped. An empty value is
                        // kept and produces "key=".
                        if (TextUtils.isEmpty(parameter.key) || parameter.value == null) {
                            continue;
                        }
                        builder.appendQueryParameter(parameter.key, parameter.value);
                    }
                }
            }
            url = builder.build().toString();
            // the built url carries the token, so only the base url is logged
            Logger.debug(TAG, "URL:" + intent.getStringExtra(EXTRA_URL));
        } else if (intent.getData() != null) {
            final Uri uri = intent.getData();
            if (uri != null && webView != null) {
                String scheme = uri.toString();
                Logger.tag("liveapp_zmcert").debug(scheme);
                if (scheme.startsWith("liveapp://zmcert/") && isCertHost(scheme.substring("liveapp://zmcert/".length()))) {
                    Logger.tag("liveapp_zmcert").debug(scheme.substring("liveapp://zmcert/".length()));
                    url = scheme.substring("liveapp://zmcert/".length());
                    authSucceeded = true;// auth succeeded and go back from zmxy
                }
            }
        }
        // Debuggable builds clear the WebView cache on every open and log the final url.
        if (AppEnv.isDebuggableApp(this)) {
            webView.clearCache(true);
            Logger.info(TAG, ", mUrl: " + url);
        }
        // Offline shows reload. Otherwise the url is loaded when set, and when it is empty the
        // reload state is turned off. In that last case nothing loads and the spinner set earlier
        // stays visible.
        if (!NetworkUtils.isNetworkAvailable()) {
            stateView.setShowReload(true);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            stateView.setShowReload(false);
        }
        // Clearing the shared message queue means onResume only replays messages queued after this
        // page opened. Registering with EventBus means any CommonEvent posted from now on closes
        // this page.
        MessageQueue.getInstance().clear();
        EventBus.getDefault().register(this);
    }

    /**
     * Loads the url built in onCreate again, with the session values from that time and not fresh
     * ones.
     */
    final void reloadPage() {
        webView.loadUrl(url);
    }

    /***
     * os原生提供openMoneyPage
     */
    @HandlerRegister("onCallNativePay")
    public void handleCallNativePay(Envelope envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6983, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The page gets its 200 reply before the money page opens, so the reply does not depend on
        // the navigation.
        envelope.callback.respond(null, 200, null);
        openMoneyPage();
    }

    /***
     * os原生提供关闭页面
     */
    @HandlerRegister("qmliveClosePage")
    public void handleQmliveClosePage(Envelope envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6984, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Replies first and then finishes. syliveClosePage below uses the opposite order.
        envelope.callback.respond(null, 200, null);
        finish();
    }

    @HandlerRegister("onZmxyAuthAppInfo_new")
    public void handleZmxyAuthAppInfo(Envelope<ZmxyAuthResponse> envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6985, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A missing payload gets code 300 with a message and stops here. Success and failure of
        // the certification itself are reported later through onZmxyAuthFinished.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        final ZmxyAuthResponse response = envelope.value;
        if (zmxyAuthManager == null) {
            zmxyAuthManager = new ZmxyAuthHelper();
        }
        // The lambda captures this envelope, so the asynchronous result answers the same bridge
        // call that started it.
        this.zmxyAuthManager.startAuth(this, response.bizNo, response.merchantId,
                (isPassed, isCancel, errorCode) -> onZmxyAuthFinished(envelope, isPassed, isCancel, errorCode));
    }

    // The SDK reports (passed, cancelled, reason), in that order.
    final void onZmxyAuthFinished(Envelope envelope, boolean isPassed, boolean isCancel, int errorCode) {
        // The listener is detached first so the helper's certification object stops calling back.
        // The outcome is 1 only when passed is true and cancelled is false: passed with cancel
        // gives 0, and not passed gives 0. All outcomes go out with status 200.
        zmxyAuthManager.getCertification().setZMCertificationListener(null);
        if (!isCancel && isPassed) {
            envelope.callback.respond(1, 200, null);
            authSucceeded = true;// authed in zmxy app
        } else {
            envelope.callback.respond(0, 200, null);
        }
        Logger.warn("ceshi", "onFinish+++ isPassed = " + isPassed + ", error = " + errorCode);
    }

    @HandlerRegister("setShareImage")
    public void handleSetShareImage(Envelope<UrlStr> envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6986, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A payload without a url is rejected with 300. On success the reply is sent before the
        // image url is stored and prefetched.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        if (TextUtils.isEmpty(envelope.value.url)) {
            envelope.callback.respond(null, 300, "empty url");
            return;
        }
        envelope.callback.respond(null, 200, null);
        setShareImageUrl(envelope.value.url);
    }

    @HandlerRegister("syliveBindPhone")
    public void handleSyliveBindPhone(Envelope<BindPhoneModel> envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6987, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        // Opens the phone verification screen for a result with REQUEST_CODE. The envelope gets no
        // reply here; the outcome reaches the page later through notifyBindPhoneResult, called
        // from onActivityResult.
        ARouter.getInstance().build("/login/verify_mobile")
                .withInt("VerifyMobileActivity:KEY_TYPE", envelope.value.type)
                .withInt("VerifyMobileActivity:KEY_MODE", 0)
                .withString("VerifyMobileActivity:KEY_TITLE", (String) null)
                .navigation(this, REQUEST_CODE);
    }

    @HandlerRegister("openNewWeb")
    public void handleOpenNewWeb(Envelope<UrlStr> envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6988, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        if (TextUtils.isEmpty(envelope.value.url)) {
            envelope.callback.respond(null, 300, "empty url");
            return;
        }
        // The new page opens in a separate activity through the plain start helper, so it is not
        // sharable and uses logger type 9. This page stays underneath.
        start(this, envelope.value.url);
        envelope.callback.respond(null, 200, null);
    }

    private void notifyBindPhoneResult(int result) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result2 = PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 6989, new Class[]{Integer.TYPE}, Void.TYPE);
            if (result2.isSupported) {
                return;
            }
        }
        // Sends the result by two channels: a javascript: url calling the page's global
        // syliveBindPhoneCallback, posted to the UI thread, and a direct bridge invoke. The value
        // is 1 for RESULT_OK and 0 otherwise.
        final String jsonData = "javascript:syliveBindPhoneCallback(" + result + ")";
        runOnUiThread(() -> loadUrlInWebView(jsonData));
        webView.getBridgeInterface().invoke("syliveBindPhoneCallback", result);
    }

    final void loadUrlInWebView(String url) {
        webView.loadUrl(url);
    }

    @HandlerRegister("syliveClosePage")
    public void handleSyliveClosePage(Envelope envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6990, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Finishes before replying. The reply is still sent while the activity is closing.
        finish();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("openAppStore")
    public void handleOpenAppStore(Envelope<UrlStr> envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6991, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        if (TextUtils.isEmpty(envelope.value.url)) {
            envelope.callback.respond(null, 300, "empty url");
            return;
        }
        // The reply of 200 means the view intent was attempted. openInBrowser shows its own toast
        // when no app can handle the url.
        openInBrowser(envelope.value.url);
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("onAlipayAuthAppInfo")
    public void handleAlipayAuthAppInfo(Envelope<AlipayAuthResponse> envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6992, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        final AlipayAuthResponse response = envelope.value;
        // A 200 reply means the Alipay app was launched, not that certification passed. If the app
        // is missing, the reply is 500 with a message.
        if (AppUtilsAliases.isAlipayInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // certifyUrl is URL-encoded and passed as the url query value of the launch uri, so
            // its own query survives inside it.
            final Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url="
                    + URLEncoder.encode(response.certifyUrl));
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CODE);
            envelope.callback.respond(null, 200, null);
        } else {
            envelope.callback.respond(null, 500, "alipay app not installed");
        }
    }

    @HandlerRegister("share")
    public void handleShare(Envelope<ShareInfo> envelope) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{envelope}, this, changeQuickRedirect, false, 6993, new Class[]{Envelope.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A missing payload replies 0 with status 300, unlike the other handlers, which reply null
        // with a message.
        if (envelope.value == null) {
            envelope.callback.respond(0, 300, null);
            return;
        }
        final ShareInfo shareInfo = envelope.value;
        // The thumbnail comes from shareImageUrl as set earlier by the page, not from the
        // ShareInfo payload.
        showShareDialog(shareInfo.title, shareInfo.description, shareInfo.shareUrl, shareImageUrl, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{share_media}, this, changeQuickRedirect, false, 7028, new Class[]{SHARE_MEDIA.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // Every share outcome is moved to the UI thread before replying. Success replies
                // 1; error and cancel reply 0. Each is sent with status 200.
                runOnUiThread(() -> notifyShareSuccess(envelope));
            }

            final void notifyShareSuccess(Envelope envelope) {
                ToastUtils.show(BrowserActivity.this, R.string.share_success);
                envelope.callback.respond(1, 200, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{share_media, throwable}, this, changeQuickRedirect, false, 7029, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                runOnUiThread(() -> notifyShareFailure(envelope));
            }

            final void notifyShareFailure(Envelope envelope) {
                ToastUtils.show(BrowserActivity.this, R.string.share_fail);
                envelope.callback.respond(0, 200, null);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{share_media}, this, changeQuickRedirect, false, 7030, new Class[]{SHARE_MEDIA.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                runOnUiThread(() -> notifyShareCancelled(envelope));
            }

            final void notifyShareCancelled(Envelope envelope) {
                envelope.callback.respond(0, 200, null);
            }

            // Share start needs no reply; the page hears only the final outcome.
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6994, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.onResume();
        if (webView != null) {
            // The timers have to be resumed on every resume because onPause pauses them.
            webView.onResume();
            webView.resumeTimers();
            try {
                // A case-insensitive substring check against TASK_URL decides whether the page
                // gets a wake-up call with no arguments.
                if (url.toLowerCase().contains(WebUrls.BootUrls.TASK_URL.toLowerCase())) {
                    webView.loadUrl(buildWakeUpScript());
                }
            } catch (Throwable e) {
                Logger.error(e);
            }
            final MessageQueue queue = MessageQueue.getInstance();
            if (queue.hasMessages()) {
                // Only messages whose code equals this WebView's view id and whose type is 1 are
                // handled. Each one loads the login wake-up script and is removed through the
                // iterator; removing it from the collection directly during the loop would break
                // the iteration. Other messages stay queued.
                for (Iterator<WebViewMessage> i = queue.getMessages().iterator(); i.hasNext(); ) {
                    final WebViewMessage message = i.next();
                    // type 1 is a login task
                    if (message.code == webView.getId() && message.type == 1) {
                        Logger.debug(TAG, "WebViewTaskManager: getWebViewTask: TYPE_LOGIN");
                        webView.loadUrl(buildLoginWakeUpScript());
                        i.remove();
                    }
                }
            }
        }
        // The page view is logged on every resume as well as after each page load, so returning to
        // this activity counts as another view.
        sendPageViewLog();
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6995, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Pausing the WebView and its timers stops page scripts while hidden. The leave event is
        // sent on every pause.
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        sendPageLeaveLog();
        // Cleanup runs here only when the activity is finishing. onDestroy repeats the bridge
        // release and checks isRegistered before unregistering from EventBus again.
        if (isFinishing()) {
            if (bridgeRegistrar != null) {
                bridgeRegistrar.release();
            }
            EventBus.getDefault().unregister(this);
        }
    }

    private void sendPageViewLog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6996, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The event url is a fixed prefix followed by the raw page title, so two pages with the
        // same title log the same url.
        if (!TextUtils.isEmpty(pageTitle)) {
            LogEventModel eventModel = new LogEventModel();
            eventModel.c = "page";
            eventModel.a = "view";
            eventModel.url = "m.liveapp.example/act/" + pageTitle;
            eventModel.v1 = "web";
            eventModel.v2 = pageTitle;
            AnalyticsClient.getInstance().trackEvent(eventModel);
        }
    }

    private void sendPageLeaveLog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6997, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The leave event carries only the category, action and v1 fields, with no url or title,
        // and only when a title has been seen.
        if (!TextUtils.isEmpty(pageTitle)) {
            LogEventModel eventModel = new LogEventModel();
            eventModel.c = "page";
            eventModel.a = "leave";
            eventModel.v1 = "web";
            AnalyticsClient.getInstance().trackEvent(eventModel);
        }
    }

    private String buildLoginWakeUpScript() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6998, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // When logged in, uid, token and sid are sent as strings, where null becomes "null"
        // through the string concatenation. The JSON text is wrapped in single quotes inside the
        // call. If building the JSON fails, an empty string is sent; when logged out, '{}' is
        // sent.
        if (BaseApplication.getApplication().isLoggedIn()) {
            try {
                final JSONObject object = new JSONObject();
                object.putOpt("uid", UserInfoCache.getUserId() + "");
                object.putOpt("token", UserInfoCache.getToken() + "");
                object.putOpt("sid", UserInfoCache.getSession() + "");
                final String arg = object.toString();
                // the argument carries the token and is not logged
                Logger.debug(TAG, "WebViewTaskManager: getWebViewTask: TYPE_LOGIN");
                return "javascript:webviewWakeUp('" + arg + "')";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "javascript:webviewWakeUp('')";
        } else {
            return "javascript:webviewWakeUp('{}')";
        }
    }

    private void shareWithThumbnail(final SHARE_MEDIA platform, final String shareTitle, final String description, final String url, final String imageUrl, final UMShareListener listener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{platform, shareTitle, description, url, imageUrl, listener}, this, changeQuickRedirect, false, 6999, new Class[]{SHARE_MEDIA.class, String.class, String.class, String.class, String.class, UMShareListener.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A one-element array lets the anonymous callback assign the thumbnail. With no image url,
        // the launcher icon is used and the share starts at once.
        final UMImage[] thumbnail = {null};
        if (TextUtils.isEmpty(imageUrl)) {
            thumbnail[0] = new UMImage(this, R.drawable.ic_launcher);
            doShare(platform, shareTitle, description, url, thumbnail[0], listener);
        } else {
            // With an image url, the share waits for the download and starts from the callback.
            ImageLoaders.downloadBitmapWithContext(this, imageUrl, new ImageCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7034, new Class[]{Bitmap.class}, Void.TYPE);
                        if (result.isSupported) {
                            return;
                        }
                    }
                    // A null bitmap from a failed download falls back to the launcher icon, so the
                    // share still happens.
                    if (bitmap == null) {
                        thumbnail[0] = new UMImage(BrowserActivity.this, R.drawable.ic_launcher);
                    } else {
                        thumbnail[0] = new UMImage(BrowserActivity.this, bitmap);
                    }
                    doShare(platform, shareTitle, description, url, thumbnail[0], listener);
                }

                @Override
                public void onFailure() {
                    // Failure reuses the success path with null, which selects the icon.
                    onSuccess(null);
                }
            });
        }
    }

    private void doShare(SHARE_MEDIA platform, String shareTitle, String description, String url, UMImage thumbnail, final UMShareListener listener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{platform, shareTitle, description, url, thumbnail, listener}, this, changeQuickRedirect, false, 7000, new Class[]{SHARE_MEDIA.class, String.class, String.class, String.class, UMImage.class, UMShareListener.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The shared link carries the thumbnail and title, and the description goes as text. The
        // inner listener records an analytics event and a toast on success, a toast on error, and
        // forwards every outcome to the optional caller listener.
        final UMWeb web = new UMWeb(url);
        web.setThumb(thumbnail);
        web.setTitle(shareTitle);
        new ShareAction(this)
                .setPlatform(platform)
                .withText(description)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 7035, new Class[]{SHARE_MEDIA.class}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        MobclickAgent.onEvent(BrowserActivity.this.getApplication(), "shareFromBrowser");
                        ToastUtils.show(BrowserActivity.this, R.string.share_success);
                        // The listener is null when sharing from the menu, so only the toasts
                        // happen then.
                        if (listener != null) {
                            listener.onResult(platform);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{platform, throwable}, this, changeQuickRedirect, false, 7036, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        ToastUtils.show(BrowserActivity.this, R.string.share_fail);
                        if (listener != null) {
                            listener.onError(platform, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 7037, new Class[]{SHARE_MEDIA.class}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        if (listener != null) {
                            listener.onCancel(platform);
                        }
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }
                }).share();
    }

    private String getCurrentUrlWithoutToken() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (webView == null) {
            return null;
        }
        // Returns null with no WebView or no url, and returns opaque urls unchanged because they
        // have no query to clean.
        final String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return url;
        }
        // Rebuilds the query without uid, token, sid, dev and sign. Every other name keeps all its
        // values. For example, "?type=recharge&uid=42&token=t" becomes "?type=recharge".
        final Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!Arrays.asList("uid", "token", "sid", "dev", "sign").contains(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    private void shareCurrentPage() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7002, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Prefers the WebView's content description and falls back to the page title.
        // String.valueOf turns a null result into the text "null".
        CharSequence description = webView.getContentDescription();
        if (TextUtils.isEmpty(description)) {
            description = webView.getTitle();
        }
        // The shared url is the current page with the session and device parameters removed, not
        // the url built in onCreate.
        showShareDialog(webView.getTitle(), String.valueOf(description), getCurrentUrlWithoutToken(), shareImageUrl, null);
    }

    private void setShareImageUrl(String url) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7003, new Class[]{String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The field is assigned before the empty check, so an empty url clears any earlier image.
        // Only non-empty urls are prefetched.
        shareImageUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //复用逻辑,不需要管返回值
        ImageLoaders.downloadFile(url);
    }

    private void showShareDialog(final String shareTitle, final String description, final String url, final String imageUrl, final UMShareListener listener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{shareTitle, description, url, imageUrl, listener}, this, changeQuickRedirect, false, 7004, new Class[]{String.class, String.class, String.class, String.class, UMShareListener.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // One click listener serves all five buttons; the clicked view's id picks the platform in
        // onShareOptionClick.
        final BottomDialog shareDialog
                = new BottomDialog(this, R.layout.include_share, R.style.BottomViewThemeDark);
        final View.OnClickListener onClickListener =
                view -> onShareOptionClick(shareDialog, shareTitle, description, url, imageUrl, listener, view);
        View contentView = shareDialog.getContentView();
        contentView.findViewById(R.id.end_wechat_share).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.end_qq_share).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.end_qzone_share).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.end_weibo_share).setOnClickListener(onClickListener);
        shareDialog.show();
    }

    final void onShareOptionClick(BottomDialog shareDialog, String shareTitle, String description, String url, String imageUrl, UMShareListener listener, View view) {
        final SHARE_MEDIA shareMedia;
        // Each button id maps to one SHARE_MEDIA constant. Any other id leaves the platform null,
        // and that null is still passed to the share call.
        if (R.id.end_wechat_share == view.getId()) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else if (R.id.end_pengyouquan_share == view.getId()) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (R.id.end_qq_share == view.getId()) {
            shareMedia = SHARE_MEDIA.QQ;
        } else if (R.id.end_qzone_share == view.getId()) {
            shareMedia = SHARE_MEDIA.QZONE;
        } else if (R.id.end_weibo_share == view.getId()) {
            shareMedia = SHARE_MEDIA.SINA;
        } else {
            shareMedia = null;
        }
        // The dialog closes before the thumbnail download starts, so it does not stay up while the
        // share is prepared.
        shareDialog.dismiss();
        shareWithThumbnail(shareMedia, shareTitle, description, url, imageUrl, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 7005, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The chrome client sees every result first; a true return means it handled the result and
        // nothing else runs.
        if (webChromeClient.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (REQUEST_CODE == requestCode) {
            // Only RESULT_OK counts as success (1); cancel and any other code report 0.
            if (Activity.RESULT_OK == resultCode) {
                notifyBindPhoneResult(1);
            } else {
                notifyBindPhoneResult(0);
            }
        } else {
            final ZmxyAuthHelper zmxyHelper = zmxyAuthManager;
        }
    }

    public void openMoneyPage() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7006, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Navigates by route path and does not depend on the current page.
        RoutePaths.navigate("/money/my/money");
    }

    public void openInBrowser(String url) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7007, new Class[]{String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Hands any url to the system viewer. Only ActivityNotFoundException is caught and shown
        // as a toast; other exceptions propagate.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, "无法打开页面");
        }
    }

    /***
     * 解析对象返回需要的对象或者null
     * @param input 需要解析的对象
     * @return 返回解析的对象或者null
     */
    public static Object toJsonValue(Object input) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 7008, new Class[]{Object.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
        }
        // Conversion rules: null gives null; JSON values and arrays are returned as they are; a
        // Collection becomes a JSONArray and a Map a JSONObject; boxed primitives and Strings are
        // returned as is; other java.* types give their toString; all remaining types give null.
        // Any exception, such as a constructor rejecting a value, also gives null.
        if (input == null) {
            return null;
        }
        if (input instanceof JSONArray || input instanceof JSONObject) {
            return input;
        }
        try {
            if (input instanceof Collection) {
                return new JSONArray((Collection) input);
            } else if (input.getClass().isArray()) {
                return input;
            } else if (input instanceof Map) {
                return new JSONObject((Map) input);
            } else if (input instanceof Boolean ||
                    input instanceof Byte ||
                    input instanceof Character ||
                    input instanceof Double ||
                    input instanceof Float ||
                    input instanceof Integer ||
                    input instanceof Long ||
                    input instanceof Short ||
                    input instanceof String) {
                return input;
            } else {
                // For example a java.util.Date becomes its toString text, while an app class
                // returns null.
                return input.getClass().getPackage().getName().startsWith("java.")
                        ? input.toString() : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7009, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Unregisters only if still registered, since onPause may already have done it. The
        // WebView is destroyed and nulled, so later code in this activity must not use it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bridgeRegistrar != null) {
            bridgeRegistrar.release();
        }
        if (webView != null) {
            webView.destroyWebView();
            webView = null;
        }
        if (zmxyAuthManager != null) {
            zmxyAuthManager = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7010, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Walks back through page history unless certification has succeeded; after that, back
        // closes the activity even if history remains.
        if (webView.canGoBack() && !authSucceeded) {// auth succeeded and go back
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7011, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Every close path, including the close handlers, back and CommonEvent, reports RESULT_OK
        // to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /***
     * 监听返回的事件
     *
     * @param commonEvent 返回的事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent commonEvent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{commonEvent}, this, changeQuickRedirect, false, 7012, new Class[]{CommonEvent.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Any CommonEvent closes this page, whatever it contains. It is delivered on the main
        // thread.
        finish();
    }

    /***
     * @return 返回webviewWakeUp
     */
    private String buildWakeUpScript() {
        // Called only for task pages from onResume; it differs from the login wake-up by passing
        // no argument.
        return "javascript:webviewWakeUp()";
    }

    /**
     * Object exposed to page scripts as sylive. Its annotated methods run on the WebView's bridge
     * thread, so UI work is posted to the main thread. Results go back to the page by loading
     * javascript: urls that call global page functions, not through envelopes.
     */
    @Keep
    public class JsInteraction {

        /***
         * 注意! h5调用native的分享功能.这个方法会被调用
         *
         * @param callbackId h5提供的callback的名称
         * @param json       分享的对象json,包含分享需要数据
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void share(final String callbackId, String json) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackId, json}, this, changeQuickRedirect, false, 7039, new Class[]{String.class, String.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            // The JSON is parsed on the bridge thread. The dialog is shown on the UI thread with
            // the parsed info and the callback id the page gave.
            final ShareInfo info = JsonUtils.fromJson(json, ShareInfo.class);
            runOnUiThread(() -> runShare(info, callbackId));
        }

        final void runShare(final ShareInfo info, final String callbackId) {
            showShareDialog(info.title, info.description,
                    info.shareUrl, shareImageUrl, new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 7066, new Class[]{SHARE_MEDIA.class}, Void.TYPE);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            runOnUiThread(() -> notifyShareSuccess(callbackId));
                        }

                        final void notifyShareSuccess(String callbackId) {
                            ToastUtils.show(BrowserActivity.this, R.string.share_success);
                            // The webView field is used when the outcome arrives. onDestroy nulls
                            // it, so it must not be reached after the activity is destroyed.
                            webView.loadUrl(shareCallback(callbackId, 1));
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{platform, throwable}, this, changeQuickRedirect, false, 7067, new Class[]{SHARE_MEDIA.class, Throwable.class}, Void.TYPE);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            runOnUiThread(() -> notifyShareFailure(callbackId));
                        }

                        final void notifyShareFailure(String callbackId) {
                            ToastUtils.show(BrowserActivity.this, R.string.share_fail);
                            webView.loadUrl(shareCallback(callbackId, 2));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 7068, new Class[]{SHARE_MEDIA.class}, Void.TYPE);
                                if (result.isSupported) {
                                    return;
                                }
                            }
                            runOnUiThread(() -> notifyShareCancel(callbackId));
                        }

                        final void notifyShareCancel(String callbackId) {
                            webView.loadUrl(shareCallback(callbackId, 3));
                        }

                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }
                    });
        }

        final void runSetShareImage(final String url) {
            // Shared with the bridge setShareImage path, so both routes update the same
            // shareImageUrl.
            setShareImageUrl(url);
        }

        /***
         * 设置需要分享的图片url
         *
         * @param url 分享图片的url
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void setShareImage(final String url) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7040, new Class[]{String.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            // Storing the url and starting the prefetch happen on the UI thread, in order with
            // other posted work.
            runOnUiThread(() -> runSetShareImage(url));
        }

        private String shareCallback(String callbackId, int code) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackId, new Integer(code)}, this, changeQuickRedirect, false, 7041, new Class[]{String.class, Integer.TYPE}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // The callback id is inserted inside double quotes as given, and the code is a bare
            // number. For example, id cb7 with code 1 gives javascript:shareCallback("cb7", 1).
            return "javascript:shareCallback(\"" + callbackId + "\", " + code + ")";
        }

        /***
         *  绑定手机接口
         * @param type 类型
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void syliveBindPhone(final int type) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 7042, new Class[]{Integer.TYPE}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            // Same navigation as the bridge syliveBindPhone handler. The result returns through
            // onActivityResult and notifyBindPhoneResult.
            runOnUiThread(() -> runSyliveBindPhone(type));
        }

        final void runSyliveBindPhone(int type) {
            ARouter.getInstance().build("/login/verify_mobile")
                    .withInt("VerifyMobileActivity:KEY_TYPE", type)
                    .withInt("VerifyMobileActivity:KEY_MODE", 0)
                    .withString("VerifyMobileActivity:KEY_TITLE", (String) null)
                    .navigation(BrowserActivity.this, REQUEST_CODE);
        }

        /***
         * os原生提供绑定手机的回调
         *
         * @param result 绑定后的结果(ok,failed)
         */
        public void syliveBindPhoneCallback(final int result) {
            // Has no @JavascriptInterface annotation, so on API 17 and above page scripts cannot
            // call it. It only builds the callback script and posts it to the UI thread.
            if (changeQuickRedirect != null) {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 7043, new Class[]{Integer.TYPE}, Void.TYPE);
                if (result2.isSupported) {
                    return;
                }
            }
            final String jsonData = "javascript:syliveBindPhoneCallback(" + result + ")";
            runOnUiThread(() -> runSyliveBindPhoneCallback(jsonData));
        }

        final void runSyliveBindPhoneCallback(String jsonData) {
            webView.loadUrl(jsonData);
        }

        final void runOpenNewWeb(String url) {
            // The new page opens through the plain start helper, the same as the bridge openNewWeb
            // handler.
            BrowserActivity.start(BrowserActivity.this, url);
        }


        /***
         * os原生提供接口打开一个新的web页面
         *
         * @param url 要打开的url
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void openNewWeb(final String url) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7044, new Class[]{String.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            runOnUiThread(() -> runOpenNewWeb(url));
        }

        /***
         * os原生提供接口唤醒支付宝
         *
         * @param json json的字符串(包含certifyUrl,appId)
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void onAlipayAuthAppInfo(String json) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7045, new Class[]{String.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            // Unlike the bridge version, this gives the page no reply: a null parse result or a
            // missing Alipay app leaves the call without effect.
            Logger.debug("zhimarenzheng", json);
            final AlipayAuthResponse response = JsonUtils.fromJson(json, AlipayAuthResponse.class);
            if (response != null) {
                if (AppUtilsAliases.isAlipayInstalled()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url="
                            + URLEncoder.encode(response.certifyUrl));
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        }

        /***
         * os原生提供接口唤醒芝麻认证
         *
         * @param json json的字符串
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void onZmxyAuthAppInfo_new(String json) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7046, new Class[]{String.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            Logger.debug("zhimarenzheng", json);
            // A payload that cannot be parsed returns silently. Otherwise the same lazily created
            // helper is used as on the bridge path, and the outcome is reported by script and not
            // by envelope.
            final ZmxyAuthResponse response = JsonUtils.fromJson(json, ZmxyAuthResponse.class);
            if (response == null) {
                return;
            }
            if (zmxyAuthManager == null) {
                zmxyAuthManager = new ZmxyAuthHelper();
            }
            zmxyAuthManager.startAuth(BrowserActivity.this, response.bizNo, response.merchantId,
                    (isPassed, isCancel, errorCode) -> onZmxyAuthFinished(isPassed, isCancel, errorCode));
        }

        // The SDK reports (passed, cancelled, reason), in that order.
        final void onZmxyAuthFinished(boolean isPassed, boolean isCancel, int errorCode) {
            // Same outcome rule as the bridge version: 1 only when passed and not cancelled.
            // authSucceeded is set before the callback is queued.
            zmxyAuthManager.getCertification().setZMCertificationListener(null);
            if (!isCancel && isPassed) {
                authSucceeded = true;// authed in zmxy app
                zmxyAuthCallback(1, null);
            } else {
                zmxyAuthCallback(0, null);
            }
            Logger.warn("ceshi", "onFinish+++ isPassed = " + isPassed + ", error = " + errorCode);
        }

        private void zmxyAuthCallback(int result, Bundle params) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[]{new Integer(result), params}, this, changeQuickRedirect, false, 7047, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE);
                if (result2.isSupported) {
                    return;
                }
            }
            // The Bundle argument is not forwarded; only the int result reaches the page.
            runOnUiThread(() -> runZmxyAuthCallback(result));
        }

        final void runZmxyAuthCallback(int result) {
            final String script = buildZmxyAuthCallback(result);
            webView.loadUrl(script);
        }

        private String buildZmxyAuthCallback(int result) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result2 = PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 7048, new Class[]{Integer.TYPE}, String.class);
                if (result2.isSupported) {
                    return (String) result2.result;
                }
            }
            Logger.debug(BrowserActivity.TAG, ", [buildZmxyAuthCallback] ...");
            // The result is sent as a quoted string, so 1 becomes
            // javascript:zmxyAuthCallback("1").
            return "javascript:zmxyAuthCallback(\"" + result + "\")";
        }

        /***
         * os原生提供关闭页面
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void syliveClosePage() {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7049, new Class[0], Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            // Calls finish on the bridge thread without posting to the UI thread, unlike the other
            // actions here.
            finish();
        }

        /***
         * os原生提供关闭页面
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void qmliveClosePage() {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7050, new Class[0], Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            finish();
        }

        /***
         * 获取app相关的信息
         *
         * @return 返回json字符串, 包含channel, osVersion, deviceName, cid, dev
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public String getAppInfo() {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7051, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // Returns synchronously to the calling script. The channel is the app channel plus "_"
            // plus the version name, osVersion is "android_" plus SDK_INT (for example
            // android_28), cid is the same constant as getCid, and dev is the phone device id.
            final JSONObject object = new JSONObject();
            try {
                object.put("channel", BaseApplication.getChannel() + "_" + AppUtilsAliases.getVersionName());
                object.put("osVersion", "android_" + Build.VERSION.SDK_INT);
                object.put("deviceName", android.os.Build.DEVICE);
                object.put("cid", "6");
                object.put("dev", PhoneUtils.getDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        final void runOpenAppStore(String url) {
            openInBrowser(url);
        }

        /***
         * 应用之间跳转(通过浏览器直接打开)
         *
         * @param url 应用的唯一标识符
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void openAppStore(final String url) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7052, new Class[]{String.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            // Uses ThreadUtils for the UI post here, not the activity's runOnUiThread; either way
            // the intent starts on the main thread.
            ThreadUtils.runOnUiThread(() -> runOpenAppStore(url));
        }

        /***
         * cid
         *
         * @return 返回的cid
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public String getCid() {
            // Same constant that getAppInfo puts under cid.
            return "6";
        }

        /***
         * os原生提供openMoneyPage
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void onCallNativePay() {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7053, new Class[0], Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            ThreadUtils.runOnUiThread(BrowserActivity.this::openMoneyPage);
        }

        /***
         * 获取个人的信息, 通过sy_native2Js_getUserInfo回调给h5
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void getUserInfo() {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7054, new Class[0], Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            // Values are read on the bridge thread and delivered later to the page's
            // sy_native2Js_getUserInfo. JSONObject.put removes a key whose value is null, so a
            // missing token simply leaves that field out.
            final JSONObject object = new JSONObject();
            try {
                object.put("uid", UserInfoCache.getUserId());
                object.put("token", UserInfoCache.getToken());
                object.put("sid", UserInfoCache.getSession());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ThreadUtils.runOnUiThread(() -> runGetUserInfo(object));
        }

        final void runGetUserInfo(final JSONObject object) {
            final String json = getUserCallback(object.toString());
            webView.loadUrl(json);
        }

        public String getUserCallback(String jsonUserInfo) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonUserInfo}, this, changeQuickRedirect, false, 7055, new Class[]{String.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // The JSON text is inserted unquoted, so the page function gets an object literal. For
            // example, uid 42 gives sy_native2Js_getUserInfo({"uid":42,...}).
            return "javascript:sy_native2Js_getUserInfo(" + jsonUserInfo + ")";
        }
    }

    @Keep
    public static class AlipayAuthResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String certifyUrl;
        public String appId;

        @Override
        public String toString() {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7038, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "AlipayAuthResponse{"
                    + "certifyUrl='" + certifyUrl + '\''
                    + ", appId='" + appId + '\''
                    + '}';
        }
    }

    @Keep
    public static class ZmxyAuthResponse {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String bizNo;// 返回给native的json结构
        public String merchantId;

        @Override
        public String toString() {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7074, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return "ZmxyAuthResponse{"
                    + "bizNo=" + bizNo
                    + ", merchantId=" + merchantId
                    + '}';
        }
    }

    /**
     * Key and value pair carried through the intent as a Parcelable list and appended to the page
     * url in onCreate. writeToParcel and the Parcel constructor must read and write the two
     * strings in the same order, key first.
     */
    public static final class UrlArgument implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final String key;
        public final String value;

        public UrlArgument(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors, so 0 is the right flag.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7072, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
            }
            dest.writeString(key);
            dest.writeString(value);
        }

        /**
         * The platform requires a static CREATOR to rebuild the list when
         * getParcelableArrayListExtra reads the intent.
         */
        public static final Creator<UrlArgument> CREATOR = new Creator<UrlArgument>() {
            @Override
            public UrlArgument createFromParcel(Parcel source) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7073, new Class[]{Parcel.class}, UrlArgument.class);
                    if (result.isSupported) {
                        return (UrlArgument) result.result;
                    }
                }
                return new UrlArgument(source);
            }

            @Override
            public UrlArgument[] newArray(int size) {
                // Returns an array with null slots that the platform fills.
                return new UrlArgument[size];
            }
        };

        /**
         * Reads in the order writeToParcel wrote: key, then value. Either may come back null if
         * null was written.
         */
        private UrlArgument(Parcel source) {
            key = source.readString();
            value = source.readString();
        }
    }
}
