/*
 * Shows a web page over a native video player and lets the page's script drive the player, the
 * keyboard, full-screen mode, navigation and sharing. The router fills the four annotated fields
 * from the launching intent before anything else runs, and the page URL is loaded only once the
 * window first gains focus. Methods tagged with HandlerRegister answer named bridge messages
 * through the envelope's callback with a status: 200 on success, 300 when data is missing and 500
 * when navigation throws. Full-screen mode works by changing the requested orientation, and
 * onConfigurationChanged passes the new orientation on to the player controller. Teardown runs
 * once, in onPause when the screen is finishing or else in onDestroy, guarded by released.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.live.hybrid.input.InputController;
import com.dalnolia.live.tv.ui.live.hybrid.input.PlayerControl;
import com.dalnolia.live.tv.ui.live.hybrid.input.VideoController;
import com.dalnolia.live.tv.ui.popupwindow.HorScreenSharePopWindow;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.sharepanel.VerScreenSharePopWindow;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.bridge.business.model.PlayerPosition;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Opened through the router path; the generated injector copies url, uid, bgColor and bgImage from
 * the intent extras of the same names.
 */
@Route(path = "/app/live/hybrid")
public class HybridLiveActivity extends AppCompatActivity {

    private static final String TAG = "HybridLiveActivity";

    @Autowired(name = "url")
    String url;

    /**
     * The injector passes this field's current value as the default, so a missing "uid" extra
     * leaves it at 0.
     */
    @Autowired(name = "uid")
    int uid;

    /**
     * Hex digits without the leading '#', which parseArguments adds, so "FF0000" becomes
     * "#FF0000".
     */
    @Autowired(name = "bgColor")
    String bgColor;

    @Autowired(name = "bgImage")
    String bgImage;

    /**
     * Left, top, width and height from the last setPosition message; it stays null until one
     * arrives and is written to saved state.
     */
    private int[] playerPosition;

    private QMWebView webView;
    private FrameLayout rootView;
    private ImageView closeButton;
    private QMVideoView videoView;
    /**
     * Stays null when bgColor is absent or cannot be parsed, and initViews sets the root
     * background only when it is non-null.
     */
    private Integer parsedBgColor;
    /**
     * The last stream URL accepted by play, written to saved state under "streamUrlCached".
     */
    private String streamUrl;

    private JsBridgeHandler jsBridge;
    private PlayerControl playerController;
    private InputController keyboardController;

    /**
     * Focus can be gained many times, so this flag keeps the page from being loaded more than
     * once.
     */
    private boolean urlLoaded;
    /**
     * Set by whichever of onPause or onDestroy tears down first, so the bridge, player and web
     * view are released only once.
     */
    private boolean released;
    private ImageView bgImageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come first because parseArguments reads the injected fields.
        ARouter.getInstance().inject(this);
        // finish() only schedules closing, so when url is empty onCreate still builds the views
        // and controllers below.
        parseArguments();
        Logger.info(TAG, "onCreate invoked");
        super.onCreate(savedInstanceState);
        setupWindow();

        setContentView(R.layout.activity_hybrid_live);

        initViews();
        initControllers();
    }

    private void parseArguments() {
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        try {
            // A null bgColor gives "#null", which parseColor rejects; the exception is swallowed
            // and parsedBgColor stays null.
            parsedBgColor = Color.parseColor("#" + bgColor);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The room URL is built from the page URL and uid as a string, and only after the first
        // focus gain.
        if (hasFocus && !urlLoaded) {
            urlLoaded = true;
            webView.loadUrl(UrlHelper.buildRoomUrl(url, uid + ""));
        }
    }

    private void setupWindow() {
        StatusBarUtil.setTranslucentStatus(getWindow(), true);

        // API 23 and newer get a white status bar; older versions get a fixed translucent color
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        } else {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#90000000"));
        }
    }

    private void initViews() {
        rootView = (FrameLayout) findViewById(R.id.root_view);

        bgImageView = (ImageView) findViewById(R.id.iv_bg_hybrid_live);

        if (parsedBgColor != null) {
            rootView.setBackgroundColor(parsedBgColor);
        }

        // The background image is requested only for a non-empty bgImage; an empty one leaves the
        // layout's image view as it is.
        if (!TextUtils.isEmpty(bgImage)) {
            ImageLoaders.loadUrl(bgImage, bgImageView);
        }

        videoView = (QMVideoView) findViewById(R.id.player_hybrid_live);

        closeButton = (ImageView) findViewById(R.id.close_hybrid_live);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HybridLiveActivity.this.onCloseClick(v);
            }
        });

        webView = (QMWebView) findViewById(R.id.wb_hybrid_live);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The bridge handler gets the web view's bridge interface and this activity, and UrlStr is
        // registered as the payload type for navigateTo.
        jsBridge = new JsBridgeHandler(webView.getBridgeInterface(), this);
        webView.getBridgeInterface().registerType("navigateTo", UrlStr.class);
    }

    final void onCloseClick(View view) {
        finish();
    }

    private void initControllers() {
        // The keyboard controller reports back through invokeJsCallback, which wraps the function
        // and params as a native message and loads it into the web view.
        keyboardController = new InputController(this, this::invokeJsCallback);
        // Needs videoView, so initViews must run before this.
        playerController = new VideoController(videoView);
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen instead of closing the screen.
        if (isLandscape(this)) {
            exitFullScreen();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(TAG, "onConfigurationChanged invoked");
        // The player's full-screen flag follows the orientation, so both device rotation and the
        // requested orientation changes made by enterFullScreen and exitFullScreen reach the
        // player here.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        playerController.setFullscreen(isLandscape);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();

        // Checking isFinishing lets resources go at pause time; the web view is removed from the
        // root before it is destroyed.
        if (isFinishing() && !released) {
            released = true;
            jsBridge.release();
            rootView.removeView(webView);
            playerController.release();
            keyboardController.hide();
            webView.destroyWebView();
        }
    }

    @Override
    public void onDestroy() {
        // Covers the case where onPause did not tear down because the screen was not finishing
        // then.
        if (!released) {
            released = true;
            jsBridge.release();
            rootView.removeView(webView);
            playerController.release();
            keyboardController.hide();
            webView.destroyWebView();
        }
        super.onDestroy();
        TelleNex.INSTANCE.release(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the cached stream URL and the last player position are saved.
        outState.putString("streamUrlCached", streamUrl);
        outState.putIntArray("playerPosition", playerPosition);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    // region Js bridge

    @HandlerRegister("play")
    public void handlePlay(final Envelope<UrlStr> envelope) {
        Logger.info(TAG, "play");

        // A missing payload gets 300 "empty data"; an empty stream URL gets 300 and is also
        // reported through the "play" tracker.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        Logger.info(TAG, "play invoked, url: " + url);

        if (TextUtils.isEmpty(envelope.value.url)) {
            createTracker("play").onMessage("url is not valid");
            envelope.callback.respond(null, 300, "url is not valid");
            return;
        }

        // Success is answered before the URL reaches the player, and the URL is cached for saved
        // state afterwards.
        envelope.callback.respond(null, 200, null);

        playerController.setUrl(envelope.value.url);
        streamUrl = envelope.value.url;
    }

    @HandlerRegister("pause")
    public void handlePause(Envelope envelope) {
        Logger.info(TAG, "pause invoked");
        playerController.resetPlayer();
        // Unlike the other handlers, this one accepts a null envelope or callback and then just
        // resets the player.
        if (envelope != null && envelope.callback != null) {
            envelope.callback.respond(null, 200, null);
        }
    }

    @HandlerRegister("requestFullScreen")
    public void handleRequestFullScreen(Envelope envelope) {
        Logger.info(TAG, "requestFullScreen invoked");

        // enterFullScreen does nothing when already landscape, but the reply is still 200.
        enterFullScreen();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("exitFullScreen")
    public void handleExitFullScreen(Envelope envelope) {
        Logger.info(TAG, "exitFullScreen invoked");

        exitFullScreen();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("setPosition")
    public void handleSetPosition(final Envelope<PlayerPosition> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }

        Logger.info(TAG, "setPosition invoked");
        // updatePlayerPosition ignores the bounds in landscape, yet they are still stored below;
        // for example left 0, top 100, width 360, height 202 is stored as [0, 100, 360, 202].
        updatePlayerPosition(envelope.value.left,
                envelope.value.top,
                envelope.value.width,
                envelope.value.height);
        envelope.callback.respond(null, 200, null);

        playerPosition = new int[4];
        playerPosition[0] = envelope.value.left;
        playerPosition[1] = envelope.value.top;
        playerPosition[2] = envelope.value.width;
        playerPosition[3] = envelope.value.height;
    }

    @HandlerRegister("navigateTo")
    public void handleNavigateTo(final Envelope<UrlStr> envelope) {
        Logger.info(TAG, "navigateTo invoked: " + envelope.value);

        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }

        // An empty url ends here without a response.
        if (!TextUtils.isEmpty(envelope.value.url)) {
            try {
                // URLs with this prefix open through an ACTION_VIEW intent; any other URL opens in
                // the router's web view page with the room parameters added; both paths answer 200
                // and finish this screen.
                if (envelope.value.url.startsWith("fennevel://mobile.app/")) {
                    Uri data = Uri.parse(envelope.value.url);
                    // get the intent from the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, data);

                    // start the native platform activity through the intent.
                    startActivity(intent);
                    envelope.callback.respond(null, 200, null);
                    finish();
                    return;
                }

                ARouter.getInstance().build("/h5/common/webview")
                        .withString("web", UrlHelper.buildRoomUrl(envelope.value.url, uid + ""))
                        .navigation();
                envelope.callback.respond(null, 200, null);

                finish();
            } catch (Exception e) {
                // Any exception from parsing, starting the activity or routing is answered with
                // 500 and an empty message.
                envelope.callback.respond(null, 500, "");
            }
        }
    }

    @HandlerRegister("showKeyboard")
    public void handleShowKeyboard(final Envelope envelope) {
        Logger.info(TAG, "showKeyboard invoked");

        // Focus is taken from the web view before the native keyboard is shown.
        webView.clearFocus();
        keyboardController.show();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("hideKeyboard")
    public void handleHideKeyboard(final Envelope envelope) {
        Logger.info(TAG, "hideKeyboard invoked");

        keyboardController.hide();
        envelope.callback.respond(null, 200, null);
    }

    @HandlerRegister("shareApp")
    public void handleShareApp(Envelope<ShareModel> envelope) {
        // A share needs a platform type; without payload or type the reply is 300 with a null
        // message.
        if (envelope.value == null || envelope.value.type == null) {
            envelope.callback.respond(null, 300, null);
            return;
        }

        shareToPlatform(envelope.value.type,
                envelope.value.title,
                envelope.value.desc,
                envelope.value.link,
                envelope.value.imgUrl,
                envelope.callback);
    }

    /**
     * 请求H5去处理的分享拦截，转入原生分享面板
     */
    @HandlerRegister("invokeNativeShare")
    public void handleInvokeNativeShare(final Envelope<ShareModel> envelope) {
        // A missing payload gets 300; otherwise the native share panel is shown, horizontal in
        // landscape and vertical in portrait.
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }

        ShareContent shareContent = ShareHelper.createShareInfo(envelope.value.title,
                envelope.value.desc,
                envelope.value.link,
                envelope.value.imgUrl,
                R.drawable.ic_launcher);

        if (isLandscape(this)) {
            new HorScreenSharePopWindow(this).showShare(shareContent, new UMShareListener() {
                // Each listener creates its own "share" tracker; success answers 1, failure or
                // cancel answers 0, all with status 200.
                MessageCallback tracker = createTracker("share");

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    tracker.onMessage("success");
                    envelope.callback.respond(1, 200, "success");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    tracker.onMessage("fail");
                    envelope.callback.respond(0, 200, "fail");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    tracker.onMessage("cancel");
                    envelope.callback.respond(0, 200, "cancel");
                }

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }
            });
        } else {
            new VerScreenSharePopWindow(shareContent, this, new UMShareListener() {
                MessageCallback tracker = createTracker("share");

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    tracker.onMessage("success");
                    envelope.callback.respond(1, 200, "success");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    tracker.onMessage("fail");
                    envelope.callback.respond(0, 200, "fail");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    tracker.onMessage("cancel");
                    envelope.callback.respond(0, 200, "cancel");
                }

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }
            });
        }
    }

    @HandlerRegister("currentRoomID")
    public void handleCurrentRoomId(final Envelope envelope) {
        // The room id is uid sent back as a string.
        envelope.callback.respond(uid + "", 200, null);
    }

    @HandlerRegister("showPlayer")
    public void handleShowPlayer(Envelope envelope) {
        Logger.info(TAG, "showPlayer");

        playerController.showPlayer();
        envelope.callback.respond(null, 200, "show");
    }

    @HandlerRegister("hidePlayer")
    public void handleHidePlayer(Envelope envelope) {
        Logger.info(TAG, "hidePlayer");

        playerController.hidePlayer();
        envelope.callback.respond(null, 200, "hide");
    }

    // endregion

    private void enterFullScreen() {
        // Only from a non-landscape state: hide the close button, request landscape and tell the
        // page with a full_screen "request" message.
        if (!isLandscape(this)) {
            closeButton.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.loadUrl(JsMessages.formatNativeMessage("full_screen", "request"));
        }
    }

    /**
     * The reverse of enterFullScreen: shows the close button, requests portrait and sends a
     * full_screen "exit" message.
     */
    private void exitFullScreen() {
        if (isLandscape(this)) {
            closeButton.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webView.loadUrl(JsMessages.formatNativeMessage("full_screen", "exit"));
        }
    }

    /**
     * Bounds are applied only in portrait; in landscape the player keeps its current layout.
     */
    private void updatePlayerPosition(int left, int top, int width, int height) {
        if (isLandscape(this)) {
            return;
        }

        playerController.setBounds(left, top, width, height);
        playerController.applyLayout();
    }

    /**
     * Reads the current resource configuration rather than the requested orientation.
     */
    public static boolean isLandscape(Activity activity) {
        Configuration conf = activity.getResources().getConfiguration();
        return conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private MessageCallback createTracker(String event) {
        return new NativeMessageCallback(this, event);
    }

    /**
     * Shared by the keyboard controller and the full-screen helpers' pattern: any native-to-page
     * message is sent by loading the formatted string into the web view.
     */
    final void invokeJsCallback(String function, String params) {
        String msg = JsMessages.formatNativeMessage(function, params);
        Logger.info(TAG, "invoke js callback: " + msg);
        webView.loadUrl(msg);
    }

    /**
     * The platform name is matched after lowercasing, so "WeChatTimeline" becomes "wechattimeline"
     * and maps to WEIXIN_CIRCLE; an unknown name leaves media null, and that null is still passed
     * to the logger and the share call.
     */
    private void shareToPlatform(@NonNull String share_platform, String title, String desc, String link, String imgUrl, final Responder responder) {
        SHARE_MEDIA media = null;

        switch (share_platform.toLowerCase()) {
            case "wechat":
                media = SHARE_MEDIA.WEIXIN;
                break;
            case "wechattimeline":
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "qq":
                media = SHARE_MEDIA.QQ;
                break;
            case "qzone":
                media = SHARE_MEDIA.QZONE;
                break;
            case "sina":
                media = SHARE_MEDIA.SINA;
                break;
        }

        ShareEventTracker.logShareByMedia(media);
        ShareContent shareContent = ShareHelper.createShareInfo(title, desc, link, imgUrl, R.drawable.ic_launcher);
        // The listener answers the bridge the same way as the native share panel: 1 for success, 0
        // for failure or cancel, always status 200.
        TelleNex.INSTANCE.share(this, shareContent, media, new UMShareListener() {
            MessageCallback tracker = createTracker("share");

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                tracker.onMessage("success");
                responder.respond(1, 200, "success");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                tracker.onMessage("fail");
                responder.respond(0, 200, "fail");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                tracker.onMessage("cancel");
                responder.respond(0, 200, "cancel");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }
}
