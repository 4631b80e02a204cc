/*
 * Settings screen with two switches backed by ClawPreferences: the first controls background music
 * and the second controls sound. initData loads each switch's stored state and only then attaches
 * the shared listener, which writes the new state back on every toggle. A separate long-click
 * listener opens LogUploaderActivity on the second and every later long press.
 */
package com.lanvenix.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.lanvenix.AppResources;
import com.lanvenix.ClawPreferences;
import com.lanvenix.databinding.ClawActivitySettingBinding;
import com.lanvenix.base.BindableActivity;
import com.cydezo.lib.util.AppNetworkUtil;

public class ClawSettingActivity extends BindableActivity<ClawActivitySettingBinding> implements View.OnClickListener {
    /**
     * Launches this screen with a bare intent; checkIntent accepts any intent, so no extras are
     * needed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ClawSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean checkIntent(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.Layout.claw_activity_setting;
    }

    @Override
    protected void onContentViewBound(View rootView) {
        setTitle("设置");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The states are set before the listener is attached, so loading them does not write the
        // same values back to preferences.
        binding.firstOptionSwitch.setChecked(ClawPreferences.getInstance().isBgMusicOn());
        binding.secondOptionSwitch.setChecked(ClawPreferences.getInstance().isSoundEnabled());
        binding.firstOptionSwitch.setOnCheckedChangeListener(switchListener);
        binding.secondOptionSwitch.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public void onClick(View view) {
        if (!AppNetworkUtil.isNetworkAvailable()) {
        }

    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        // Lives inside this listener instance and is never reset, so once set it stays set for the
        // activity's lifetime.
        private boolean armed;

        @Override
        public boolean onLongClick(View v) {
            // The first long press only arms the listener, and every later press opens the log
            // uploader; returning true consumes the press.
            if (armed) {
                startActivity(LogUploaderActivity.createIntent(ClawSettingActivity.this));
            } else {
                armed = true;
            }
            return true;
        }
    };

    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Matches the switch by identity; the early return keeps a change on the first switch
            // from reaching the second check.
            if (buttonView == binding.firstOptionSwitch) {
                ClawPreferences.getInstance().setBgMusicOn(isChecked);
                return;
            }
            if (buttonView == binding.secondOptionSwitch) {
                ClawPreferences.getInstance().setSoundEnabled(isChecked);
            }
        }
    };
}
