/*
 * Test screen that drives two widgets from timed posts after onCreate. After 5 seconds a checkbox
 * is checked, and its change listener shows a toast. A sliding gift container receives single gift
 * models at 1, 2, 3 and 3.5 seconds. A second post, also at 3.5 seconds, pushes 80 models in one
 * burst. Every post is queued on a view's handler, so all of them run on the UI thread in order of
 * their due time.
 */
package com.dalnolia.live.tv.ui.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.slidgift.SlidingGiftContainer;

public class TestWidgetActivity extends Activity {

    private SlidingGiftContainer sidinggift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        sidinggift = (SlidingGiftContainer) findViewById(R.id.sidinggift);

        //check
        final CheckBox checkBox = (CheckBox) findViewById(R.id.check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ToastUtil.showToast(TestWidgetActivity.this, "check");
            }
        });
        // 5 * 1000 is 5000 ms. The listener above fires only if setChecked(true) actually changes
        // the box's state.
        checkBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkBox.setChecked(true);
            }
        }, 5 * 1000);


        sidinggift.postDelayed(new Runnable() {
            @Override
            public void run() {
                sidinggift.push(new SlidGiftModel(3, "xx1", "", "种子", 2, 3, 3, ""));
            }
        }, 1000);
        sidinggift.postDelayed(new Runnable() {
            @Override
            public void run() {
                sidinggift.push(new SlidGiftModel(5, "xx2", "", "种子", 2, 5, 5,""));
            }
        }, 2000);
        sidinggift.postDelayed(new Runnable() {
            @Override
            public void run() {
                sidinggift.push(new SlidGiftModel(3, "xx3", "", "种子", 2, 3, 3,""));
            }
        }, 3000);
        sidinggift.postDelayed(new Runnable() {
            @Override
            public void run() {
                sidinggift.push(new SlidGiftModel(3, "xx4", "","种子", 2,3,3,""));
            }
        }, 3500);


        // This post has the same 3500 ms delay as the one before it. Because it was posted later,
        // it runs after that single push.
        sidinggift.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop pushes 80 models at once, for i from 0 to 79. Only the sixth
                // constructor argument changes, taking each value of i.
                for (int i = 0; i < 80; i++) {
                    sidinggift.push(new SlidGiftModel(12, "ceshi", "", "种子", 2, i, 3, ""));
                }
            }
        }, 3500);
    }


}
