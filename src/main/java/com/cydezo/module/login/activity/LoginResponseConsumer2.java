/*
 * After a reward query, an Rx success callback opens PcJumpAppDialogActivity from the application
 * context if the response reports success. It then sets a per-user preference flag to false. A
 * failed response does nothing.
 */
package com.cydezo.module.login.activity;

import android.content.Intent;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.PreferenceHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public final class LoginResponseConsumer2 implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * It holds no state, so a single shared instance is reused for every subscription.
     */
    static final Consumer INSTANCE = new LoginResponseConsumer2();

    private LoginResponseConsumer2() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A supporting Robust patch replaces the whole body, including the dialog launch.
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 12568, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw Consumer receives Object; any item other than a GeneralResponse fails this cast
        // with ClassCastException. A successful reward query opens the reward dialog once per user.
        if (ApiMigrater.isSuccess((GeneralResponse) obj)) {
            Intent intent = new Intent(BaseApplication.getApplication(), PcJumpAppDialogActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getApplication().startActivity(intent);
            // The key appends the user id, so for user id 42 it is "frist_register_reward42", and
            // flags stored for other users are untouched.
            PreferenceHelper.getInstance().putBoolean("frist_register_reward" + UserInfoCache.getUserId(), false);
        }
    }
}
