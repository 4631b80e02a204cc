/*
 * Test screen whose only button opens the route "/login/on" through RoutePaths.
 */
package com.cydezo.module.login.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.module.login.R;

public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the button cannot be found.
        setContentView(R.layout.module_login_activity_test);

        // The cast holds only if btn_entry in this layout is a Button.
        Button btnEntry = (Button) findViewById(R.id.btn_entry);
        btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutePaths.navigate("/login/on");
            }
        });
    }
}
