/*
 * Shows the order page from MallConfig.getOrderUrl() in a MallWebView and gives that view an
 * IPlatformLoginInterface built from the app's cached user. onCreate sets the layout, then builds
 * loginInterface, then sets up the web view, which receives loginInterface. When the page asks for
 * the user, getLoginUser rebuilds userInfo from UserInfoCache whenever the user is logged in. When
 * the page asks for a login, the interface routes to the login screen and closes this activity.
 * Back presses step back through web history before leaving.
 */
package com.dalnolia.live.tv.ui.live.vpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.keep.MallConfig;
import cn.com.norvarex.mall.view.MallWebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

public class MyOrderAcitvity extends Activity {
    /**
     * Robust hook: each method first calls PatchProxy.proxy with it, passing its own method
     * number, and returns at once when the result reports isSupported.
     */
    public static ChangeQuickRedirect patchRedirect;
    private MallWebView webView;
    private IPlatformLoginInterface loginInterface;
    /**
     * Built by loadUserInfo and returned by getLoginUser; stays null until the first lookup made
     * while logged in.
     */
    private PlatformUserInfo userInfo;

    public static void launch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 329, new Class[]{Context
                .class}, Void.TYPE).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, MyOrderAcitvity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 330, new
                Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Has to run before initWebView, because initWebView passes loginInterface to the view and
        // would otherwise hand it null.
        initLoginInterface();
        initWebView();
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 331, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The layout from getLayoutId must contain a MallWebView with id mallWebView, or this cast
        // and the calls that follow fail.
        webView = (MallWebView) findViewById(R.id.mallWebView);
        // The session id is the current time in milliseconds as a decimal string; for example,
        // 1234 ms gives "1234".
        webView.setSsId(System.currentTimeMillis() + "");
        webView.setPlatformLoginInterface(loginInterface);
        webView.loadUrl(MallConfig.getOrderUrl());
    }

    private void initLoginInterface() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 332, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        loginInterface = new IPlatformLoginInterface() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public PlatformUserInfo getLoginUser() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 335, new
                        Class[0], PlatformUserInfo.class);
                if (result.isSupported) {
                    return (PlatformUserInfo) result.result;
                }
                // When the user is not logged in, the last value is returned unchanged: null if no
                // lookup has happened yet, or the object built by an earlier lookup.
                if (UserInfoCache.isLoggedIn()) {
                    loadUserInfo();
                }
                return userInfo;
            }

            @Override
            public void userLogined(PlatformUserInfo platformUserInfo) {
                if (PatchProxy.proxy(new Object[]{platformUserInfo}, this, patchRedirect,
                        false, 336, new Class[]{PlatformUserInfo.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (platformUserInfo != null) {
                    platformUserInfo.getUserToken();
                }
            }

            /**
             * 引导用户登录的页面
             */
            @Override
            public void login(LoginCallback loginCallback) {
                if (PatchProxy.proxy(new Object[]{loginCallback}, this, patchRedirect,
                        false, 337, new Class[]{LoginCallback.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Opens the "/login/on" route and then finishes this activity, so the order page
                // appears again only through a new launch.
                ARouter.getInstance().build("/login/on").navigation();
                MyOrderAcitvity.this.finish();
            }

            /**
             * 横竖屏切换的回调，此处不做处理
             */
            @Override
            public void screenChanged(ScreenChangedInfo screenChangedReceiver) {
            }
        };

    }

    private void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 333, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Builds a fresh object on every call, setting only uid as a decimal string (uid 42 gives
        // "42") and nickname. It is called only after UserInfoCache.isLoggedIn() is true.
        userInfo = new PlatformUserInfo();

        User user = UserInfoCache.getCurrentUser();
        userInfo.setUid(user.uid + "");
        userInfo.setNickName(user.nickname);

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 334, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // For example, after following a link inside the order page, Back returns to the previous
        // page. Only when there is no web history does the activity handle Back itself.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Supplies the layout used by setContentView in onCreate.
     */
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
