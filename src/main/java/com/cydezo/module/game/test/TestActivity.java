/*
 * Test screen with one button that opens the game center route through the router.
 */
package com.cydezo.module.game.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.game.R;

import la.ixlevel.live.callback.UserInfoCache;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_game_activity_test);
        findViewById(R.id.btn_entry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check means any other view given this listener is ignored.
        if (v.getId() == R.id.btn_entry) {

            ARouter.getInstance().build("/game/center").navigation();

        }
    }

    /**
     * Returns true when logged in; otherwise it starts the login route for a result with request
     * code 1 and returns false.
     */
    private boolean checkLogin() {
        if (UserInfoCache.isLoggedIn()) {
            return true;
        } else {
            ARouter.getInstance().build("/login/on").navigation(this, 1);
            return false;
        }
    }
}
