package cn.com.norvarex.common.interf;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.exception.LoginException;

/**
 * What the host app tells the mall about its user: who is signed in (null when nobody), the user
 * the mall page signed in, a request to sign in, and the page asking to change orientation.
 */
public interface IPlatformLoginInterface {

    PlatformUserInfo getLoginUser();

    void userLogined(PlatformUserInfo userInfo);

    void login(LoginCallback loginCallback);

    void screenChanged(ScreenChangedInfo screenChangedInfo);

    /**
     * The answer to a sign-in request.
     */
    interface LoginCallback {
        void loginSuccess(PlatformUserInfo userInfo);

        void loginError(LoginException e);
    }

    /**
     * The page to show in the other orientation and the session it belongs to.
     */
    class ScreenChangedInfo {
        public String url;
        public String ssid;
    }
}
