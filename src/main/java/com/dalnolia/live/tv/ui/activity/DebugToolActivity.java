/*
 * Debug screen whose buttons open web pages in VerAdsWebActivity: a URL typed by the user, a
 * default bridge test page, or a test page bundled in assets. It also shows the device token and
 * the heap growth limit. Two spare buttons are wired to empty handlers.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.ActivityDebugToolBinding;
import com.dalnolia.live.tv.utils.AppInitializer;

import la.ixlevel.live.ui.activities.BindableToolbarActivity;
import la.ixlevel.live.utils.ToastUtils;

/**
 * 调试工具页
 */

public class DebugToolActivity extends BindableToolbarActivity<ActivityDebugToolBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugToolActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_tool;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // Pressing Done on the keyboard opens the typed URL. Returning false leaves the editor's
        // default handling of the action in place.
        binding.etUrl.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                openJsBridgeTest();
            }
            return false;
        });

        binding.btnOpenUrl.setOnClickListener(v -> openJsBridgeTest());

        binding.btnSpareOne.setOnClickListener(v -> onSpareOneClick());
        binding.btnDeviceToken.setOnClickListener(v -> showDeviceToken());
        binding.btnSpareTwo.setOnClickListener(v -> onSpareTwoClick());

        // Shows the heapGrowthLimit value from the app's device info, labelled in megabytes.
        binding.tvDeviceInfo.setText("DeviceInfo: \ndalvik.vm.heapgrowthlimit(M) = " + com.sylarix.AppConfig.getInstance().deviceInfo.heapGrowthLimit);

        binding.btnH5Test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openH5Test();
            }
        });
    }

    private void openJsBridgeTest() {
        String urlString = binding.etUrl.getText().toString().trim();
        // An empty or whitespace-only field falls back to the fixed bridge mock page, and a toast
        // tells the user so.
        if (TextUtils.isEmpty(urlString)) {
            urlString = "http://test-m.streaming.example/static/v2/m/boot/bridge-mock/index.html";
            ToastUtils.show("将进入JsBridge测试页");
        }
        VerAdsWebActivity.launch(this, "测试", urlString);
    }

    private void onSpareOneClick() {
    }

    private void showDeviceToken() {
        // Reads the token only when the button is pressed, so the view shows whatever
        // AppInitializer holds at that moment.
        String token = AppInitializer.getDeviceToken();
        binding.tvDeviceToken.setText("友盟Device Token："+token);
    }

    private void onSpareTwoClick() {

    }

    private void openH5Test() {
        // Loads a page bundled in the app's assets, not a network URL.
        VerAdsWebActivity.launch(this, "测试H5唤起所有app页面", "file:///android_asset/html/h5test.html");
    }
}
