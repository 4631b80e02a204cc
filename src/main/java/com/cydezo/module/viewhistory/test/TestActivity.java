/*
 * Test entry screen whose single button opens the history page through the ARouter path
 * "/viewhistory/history".
 */
package com.cydezo.module.viewhistory.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.viewhistory.R;

import la.ixlevel.live.callback.UserInfoCache;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_viewhistory_activity_test);
        ((Button) findViewById(R.id.btn_entry)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.btn_entry) {
            ARouter.getInstance()
                    .build("/viewhistory/history")
                    .navigation();
        }
    }

    /**
     * When no user is logged in, opens the login route with request code 1, so the result comes
     * back to this activity's onActivityResult, and returns false; otherwise returns true.
     */
    private boolean checkLogin() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation(this, 1);
            return false;
        }
        return true;
    }
}
