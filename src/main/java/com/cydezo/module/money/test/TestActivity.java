/*
 * Test screen with three buttons, each navigating to a money route: recharge, starlight or cash.
 * The activity is its own click listener and dispatches by view id.
 */
package com.cydezo.module.money.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.module.money.R;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * 测试用Activity
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_money_activity_test);
        // The casts assume these ids are Buttons in the layout; a different view type throws at
        // startup.
        Button money = (Button) findViewById(R.id.btn_entry_recharge);
        Button starlight = (Button) findViewById(R.id.btn_entry_star);
        Button cash = (Button) findViewById(R.id.btn_entry_cash);
        money.setOnClickListener(this);
        starlight.setOnClickListener(this);
        cash.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.btn_entry_recharge) {
            RoutePaths.navigate("/money/my/money");
        } else if (id == R.id.btn_entry_star) {
            RoutePaths.navigate("/money/my/starlight");
        } else if (id == R.id.btn_entry_cash) {
            RoutePaths.navigate("/money/my/cash");
        }
    }

    /**
     * Returns true when logged in; otherwise opens the login route with request code 1, so the
     * result comes back to this activity's onActivityResult, and returns false.
     */
    private boolean checkLogin() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(this, 1);
            return false;
        }
        return true;
    }
}
