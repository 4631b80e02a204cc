/*
 * Builds a full-screen MallWebView on the order page, wired to a login interface that reports a
 * fixed user. getLoginUser returns null until login has been called once. After that, the static
 * isLogin flag makes every interface from initOrderLogin return that user.
 */
package cn.com.norvarex.mall.test;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.keep.MallConfig;
import cn.com.norvarex.mall.view.MallWebView;

public class MallOrderWebViewFactory {

    /**
     * Shared by all interfaces built here; only login sets it, and nothing clears it.
     */
    private static boolean isLogin = false;

    private static IPlatformLoginInterface initOrderLogin() {
        return new IPlatformLoginInterface() {

            @Override
            public PlatformUserInfo getLoginUser() {
                PlatformUserInfo platformUserInfo = new PlatformUserInfo();
                platformUserInfo.setUid("aaaaaa");
                platformUserInfo.setNickName("bbbbbb");
                platformUserInfo.setUserName("cccccc");
                platformUserInfo.setPhoneNum("999999");
                platformUserInfo.setUserToken("ddddddd");
                // The user object is built on every call but returned only after a login.
                return isLogin ? platformUserInfo : null;
            }

            @Override
            public void userLogined(PlatformUserInfo userInfo) {
                if (userInfo != null) {
                    userInfo.getUserToken();
                }

            }

            @Override
            public void screenChanged(ScreenChangedInfo changedInfo) {

            }

            @Override
            public void login(LoginCallback loginCallback) {
                PlatformUserInfo platformUserInfo = new PlatformUserInfo();
                platformUserInfo.setUid("aaaaaa");
                platformUserInfo.setNickName("bbbbbb");
                platformUserInfo.setUserName("cccccc");
                platformUserInfo.setPhoneNum("999999");
                platformUserInfo.setUserToken("ddddddd");
                // The flag is set before the callback runs, so getLoginUser already returns the
                // user from inside loginSuccess.
                isLogin = true;
                loginCallback.loginSuccess(platformUserInfo);
            }
        };
    }

    public static View initOrder(Context context) {
        int screenWidth = NorvarexUIUtil.getScreenWidth(context);
        int screenHeight = NorvarexUIUtil.getScreenHeight(context);

        MallWebView webView = new MallWebView(context);
        // The session id is the current time in ms as a decimal string. A clock of 12345 gives
        // "12345", so each view gets a new id.
        String ssid = System.currentTimeMillis() + "";
        webView.setSsId(ssid);
        webView.setPlatformLoginInterface(initOrderLogin());
        // The size is the full screen as reported by NorvarexUIUtil.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        webView.setLayoutParams(lp);
        webView.loadUrl(MallConfig.getOrderUrl());
        return webView;
    }
}
