/*
 * Test screen for the settings module: it inflates its test layout and, when the entry button is
 * tapped, asks RouteNavigator to open the "/setting/system/setting" route.
 */
package com.cydezo.module.setting.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydezo.biz.strategy.navigation.RouteNavigator;
import com.cydezo.module.setting.R;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_setting_activity_test);
        findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.navigate("/setting/system/setting");
            }
        });
    }
}
