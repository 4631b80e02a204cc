/*
 * A debug screen with tools for testing web pages and toggling test switches. Two buttons open web
 * view routes with the URL typed into the input, or with a built-in test page when the input is
 * empty. Other buttons show the push device token, open a bundled H5 test page, and flip two
 * boolean preferences, each toggle relabelling its button with the action the next tap will take.
 * The two switch buttons start with on/off wording only when the build type is not release and
 * EnvConfig reports debug; otherwise they show a notice that the switch is meant for test
 * environments.
 */
package com.cydezo.module.setting.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.push.PushHelper;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.binding.DebugToolBinding;

import java.util.Locale;

import tv.fennevel.api.impl.endpoint.EnvConfig;

@Route(path = "/setting/debug/tool")
public class DebugToolActivity extends BindableToolbarActivity<DebugToolBinding> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_debug_tool;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Pressing the keyboard's done action does the same as urlClick. Returning false leaves
        // the event unconsumed, so the keyboard's own handling of it still runs.
        binding.urlInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                openJsBridgeTest();
            }
            return false;
        });

        binding.urlClick.setOnClickListener(v -> openJsBridgeTest());

        binding.noBridgeUrlClick.setOnClickListener(v -> openGoogleAdTest());

        // The handler bound to this button has an empty body, so tapping it does nothing.
        binding.shumeiDeviceIdClick.setOnClickListener(v -> doNothing());

        binding.umengDeviceTokenClick.setOnClickListener(v -> showDeviceToken());

        binding.testDanmuSwitchClick.setOnClickListener(v -> toggleDanmuTest());
        // Both conditions must hold. For example, a release build in a debug environment still
        // gets the notice text.
        if (!"release".equals(AppEnv.resolveBuildType(getApplication())) && EnvConfig.isDebug()) {
            // The label offers the opposite of the stored value: a stored true shows the text that
            // turns the switch off.
            if (PreferenceHelper.getInstance().getBoolean("enable_test_danmu")) {
                binding.testDanmuSwitchClick.setText("关闭弹幕测试开关");
            } else {
                binding.testDanmuSwitchClick.setText("打开弹幕测试开关");
            }
        } else {
            binding.testDanmuSwitchClick.setText("弹幕测试开关只能用在测试环境");
        }

        binding.debugWebViewSwitchClick.setOnClickListener(v -> toggleWebViewDebug());
        if (!"release".equals(AppEnv.resolveBuildType(getApplication())) && EnvConfig.isDebug()) {
            if (PreferenceHelper.getInstance().getBoolean("enable_web_view_debug")) {
                binding.debugWebViewSwitchClick.setText("关闭WebView调试开关");
            } else {
                binding.debugWebViewSwitchClick.setText("打开WebView调试开关");
            }
        } else {
            binding.debugWebViewSwitchClick.setText("WebView调试开关只能用在测试环境");
        }

        // Shows EnvConfig.deviceInfo.LIMIT_MEMORY_MB, formatted with the default locale.
        String info = String.format(Locale.getDefault(), "DeviceInfo: dalvik.vm.heapgrowthlimit(M) = %d", EnvConfig.deviceInfo.LIMIT_MEMORY_MB);
        binding.deviceInfoView.setText(info);

        binding.h5TestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openH5TestPage();
            }
        });
    }

    /**
     * The input is trimmed, so blank input counts as empty and opens the bridge mock page, with a
     * toast saying so.
     */
    void openJsBridgeTest() {
        String url = binding.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            url = "http://test-m.streaming-site.example/static/v2/m/boot/bridge-mock/index.html";
            ToastUtils.show("将进入JsBridge测试页");
        }

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "测试")
                .withString("web", url)
                .navigation();
    }

    /**
     * Same fallback as openJsBridgeTest, but it opens the /h5/third route with its own default
     * test page.
     */
    void openGoogleAdTest() {
        String url = binding.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            url = "http://feature-googlead.www.streaming-site.example/act/m/googlead?rid=1&cid=3";
            ToastUtils.show("将进入Google广告测试页");
        }

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/third")
                .withString("title", "测试")
                .withString("web", url)
                .navigation();
    }

    void showDeviceToken() {
        String deviceToken = PushHelper.getDeviceToken();
        // Shows whatever getDeviceToken returns after a fixed label, including a null token as
        // text.
        binding.umengDeviceTokenView.setText("友盟Device Token：" + deviceToken);
    }

    void doNothing() {
    }

    /**
     * Reads the stored value and writes its opposite, then sets the label to the next tap's
     * action. For example, a stored false becomes true and the label switches to the turn-off
     * text.
     */
    void toggleDanmuTest() {
        if (PreferenceHelper.getInstance().getBoolean("enable_test_danmu")) {
            binding.testDanmuSwitchClick.setText("打开弹幕测试开关");
            PreferenceHelper.getInstance().putBoolean("enable_test_danmu", false);
        } else {
            binding.testDanmuSwitchClick.setText("关闭弹幕测试开关");
            PreferenceHelper.getInstance().putBoolean("enable_test_danmu", true);
        }
    }

    /**
     * The same flip as toggleDanmuTest, applied to the WebView debug preference and its own
     * button.
     */
    void toggleWebViewDebug() {
        if (PreferenceHelper.getInstance().getBoolean("enable_web_view_debug")) {
            binding.debugWebViewSwitchClick.setText("打开WebView调试开关");
            PreferenceHelper.getInstance().putBoolean("enable_web_view_debug", false);
        } else {
            binding.debugWebViewSwitchClick.setText("关闭WebView调试开关");
            PreferenceHelper.getInstance().putBoolean("enable_web_view_debug", true);
        }
    }

    /**
     * Opens an HTML page bundled in the app's assets through a file URL in the common web view
     * route.
     */
    private void openH5TestPage() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "测试H5唤起所有app页面")
                .withString("web", "file:///android_asset/html/h5test.html")
                .navigation();
    }
}
