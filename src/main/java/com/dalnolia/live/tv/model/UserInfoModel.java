package com.dalnolia.live.tv.model;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.QMSharedPreferences;

/**
 * The signed-in user of the older screens: one shared instance, filled from the user-info reply
 * (saveModel) and kept in the encrypted preferences so it survives a restart.
 */
public class UserInfoModel {

    private static UserInfoModel instance;

    public String id;
    public String nick;
    public String avatar;
    public String email;
    public String mobile;
    public String money;
    public String coin;
    public String rank;
    public String score;
    public String isAnchor;
    public boolean isLogin;

    /** The current user; read back from the preferences on first use, never null. */
    public static synchronized UserInfoModel getInstanse() {
        if (instance == null) {
            Object saved = new QMSharedPreferences().getObject(UserInfoModel.class);
            instance = saved instanceof UserInfoModel ? (UserInfoModel) saved : new UserInfoModel();
        }
        return instance;
    }

    /**
     * Makes model the current user and stores it; isLogin marks the session as signed in. A null
     * model keeps the current user.
     */
    public static synchronized void saveModel(UserInfoModel model, boolean isLogin) {
        if (model == null) {
            return;
        }
        model.isLogin = isLogin;
        instance = model;
        new QMSharedPreferences().putObject(model);
        FrameApplication.getApp().setIsLogin(isLogin);
    }

    /**
     * Whether a function the server grants per account (a NoBindPhoneAuthModel control value) may
     * be used: it may when the control is not withheld, or once the user has bound a phone.
     */
    public static boolean isFunctionUsable(String control) {
        return !NoBindPhoneAuthModel.NO_AUTH.equals(control) || !TextUtils.isEmpty(getInstanse().mobile);
    }

    /** Opens target when the control allows it; otherwise asks the user to bind a phone first. */
    public static void dealNoBindPhoneAuth(FragmentActivity activity, String control, Class<?> target) {
        if (activity == null) {
            return;
        }
        if (isFunctionUsable(control)) {
            activity.startActivity(new Intent(activity, target));
        } else {
            AndroidUtils.jumpToBindPhone(activity);
        }
    }

    /** As above, with the screen named by its class name. */
    public static void dealNoBindPhoneAuth(FragmentActivity activity, String control, String targetClassName, String event) {
        com.dalnolia.live.tv.statistic.LoggerManager.onClick("recharge", event);
        if (activity == null) {
            return;
        }
        if (isFunctionUsable(control)) {
            activity.startActivity(new Intent().setClassName(activity, targetClassName));
        } else {
            AndroidUtils.jumpToBindPhone(activity);
        }
    }

    /** As above; event names the click for the statistics. */
    public static void dealNoBindPhoneAuth(FragmentActivity activity, String control, Class<?> target, String event) {
        com.dalnolia.live.tv.statistic.LoggerManager.onClick("recharge", event);
        dealNoBindPhoneAuth(activity, control, target);
    }

    public boolean isLogin() {
        return isLogin && FrameApplication.getApp().getIsLogin();
    }

    private void save() {
        if (this == instance) {
            new QMSharedPreferences().putObject(this);
        }
    }

    public void setMoney(String money) {
        this.money = money;
        save();
    }

    public void setCoin(String coin) {
        this.coin = coin;
        save();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        save();
    }

    public void setEmail(String email) {
        this.email = email;
        save();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        save();
    }
}
