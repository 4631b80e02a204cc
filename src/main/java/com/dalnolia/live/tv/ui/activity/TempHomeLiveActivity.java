/*
 * Opens MainTabsActivity with the boolean extra home_live_tab set to true and finishes at once, so
 * this screen only forwards to the main tabs.
 */
package com.dalnolia.live.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalnolia.live.tv.R;

public class TempHomeLiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_live);

        Intent intent = new Intent(this, MainTabsActivity.class);
        intent.putExtra("home_live_tab", true);
        startActivity(intent);
        finish();
    }
}
