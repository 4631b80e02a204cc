package com.cydezo.biz.core.base;

import com.dalnolia.live.tv.model.PayGiftModel;
import com.meituan.android.walle.WalleChannelReader;
import com.sylarix.FrameApplication;

/**
 * The application of the current code. It is the same object the older code reaches through
 * FrameApplication.getApp(); the app's own Application class extends it and sets the modules going.
 */
public class BaseApplication extends FrameApplication {

    private static BaseApplication application;

    /** Recharge gift config cached by the recharge screen. */
    public static PayGiftModel cachedPayGift;
    /** Recharge config that decides the "recharge" label of the mine screen. */
    public static PayGiftModel rechargeConfig;

    /** Remind before playing over mobile data; each is cleared once the user chose to go on. */
    public boolean remindEnabled = true;
    public boolean remindMobileNetwork = true;
    public boolean needFlowRemind = true;

    public static BaseApplication getApplication() {
        return application;
    }

    /** The market channel written into the package, or "nochannel". */
    public static String getChannel() {
        return WalleChannelReader.getChannel(getContext(), "nochannel");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Whether a user is logged in. The app's Application answers from the user session
     * (UserInfoCache); this base only knows the login flag the older screens keep.
     */
    public boolean isLoggedIn() {
        return getIsLogin();
    }

    /** The play-over-mobile-data switch of the settings screen (FrameApplication.getToggle). */
    public boolean isSwitchOn() {
        return getToggle();
    }

    public void setSwitchOn(boolean on) {
        setToggle(on);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }
}
