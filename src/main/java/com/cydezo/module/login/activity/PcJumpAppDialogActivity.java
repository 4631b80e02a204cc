/*
 * Shows an activity, reached by its route, with a close icon and a reward button. Both controls
 * only call finish, so either tap closes the screen and does nothing else here.
 */
package com.cydezo.module.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.login.R;

@Route(path = "/login/jump/reward")
public class PcJumpAppDialogActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView closeIcon;
    private TextView rewardButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the layout and listeners below are never
        // set up.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12609, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_login_dialog_pc_jump_app_reward);

        closeIcon = findViewById(R.id.pc_jump_app_reward_close);
        rewardButton = findViewById(R.id.pc_jump_app_reward_btn);

        closeIcon.setOnClickListener(this::onCloseClick);
        rewardButton.setOnClickListener(this::onRewardClick);
    }

    /**
     * Closes the activity.
     */
    final void onCloseClick(View view) {
        finish();
    }

    /**
     * Behaves exactly like the close icon: it only finishes the activity.
     */
    final void onRewardClick(View view) {
        finish();
    }
}
