/*
 * A test screen with one button that navigates to the search route "/search/all". onCreate
 * inflates the layout, finds the button and sets a click listener on it. A loaded patch can
 * replace either onCreate or onClick.
 */
package com.cydezo.module.search.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.module.search.R;

@SuppressWarnings("all")
public class TestActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13163, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The framework requires super.onCreate, and calling it before setContentView lets
        // AppCompatActivity finish its own setup first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_test);
        Button btn = (Button) findViewById(R.id.btn_entry);
        btn.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own static redirect field, separate from the
            // activity's, so a patch for onClick is looked up on this inner class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13164, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RoutePaths.navigate("/search/all");
            }
        });
    }
}
