/*
 * Builds the about screen: a version label, an email line and a website line, a logo that opens a
 * network timeout picker after five clicks, and a debug tool entry shown only in non-release
 * builds. Choosing a timeout stores it in the "config" preferences and applies it to ApiFactory
 * right away. Each timeout handler passes a fixed millisecond value to saveNetworkTimeout.
 */
package com.cydezo.module.setting.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.view.SettingListener;
import com.dalnolia.live.tv.component.widget.ActionSheetDialog;
import com.cydezo.module.setting.presenter.EmptyPresenter;
import com.cydezo.module.setting.widget.FiveClickImageView;

import tv.fennevel.api.impl.ApiFactory;

@Route(path = "/setting/about/us")
public class NewAboutUsActivity extends BaseCommActivity<EmptyPresenter> implements SettingListener {

    private TextView versionText;
    private TextView emailText;
    private TextView webText;

    private FiveClickImageView logoView;

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_about_us_new;
    }

    @Override
    public void initAllWidget() {
        versionText = ((TextView) findViewById(R.id.tv_about_version));
        // The label is a fixed prefix followed by the version name and the channel with no
        // separator between them. For example, version 5.2 and channel abc give the prefix plus
        // "5.2abc".
        String versionName = "全民直播 " + AppUtilsAliases.getVersionName() + AppEnv.channel;

        // Any build type other than "release" appends a space and the flavor.
        if (!"release".equals(AppEnv.getBuildType()))
            versionName = versionName + " " + AppEnv.flavor;

        versionText.setText(versionName);
        versionText.setOnClickListener(this);
        emailText = ((TextView) findViewById(R.id.tv_about_email));
        // Both strings are stored as HTML, and Html.fromHtml turns their markup into styled text.
        emailText.setText(Html.fromHtml(getResources().getString(R.string.about_email)));
        webText = ((TextView) findViewById(R.id.tv_about_web));
        webText.setText(Html.fromHtml(getResources().getString(R.string.about_web)));

        logoView = (FiveClickImageView) findViewById(R.id.iv_about_logo);
        // Five clicks on the logo open the timeout picker.
        logoView.setOnFiveClickListener(this::showTimeoutDialog);

        // Release builds hide the debug tool views and remove the click listener. Every other
        // build shows them and opens the debug tool route on click.
        if (TextUtils.equals("release", AppEnv.resolveBuildType(getApplication()))) {
            findViewById(R.id.layout_debug_tool).setVisibility(View.GONE);
            findViewById(R.id.text_debug_tool).setVisibility(View.GONE);
            findViewById(R.id.text_debug_tool).setOnClickListener(null);
        } else {
            findViewById(R.id.layout_debug_tool).setVisibility(View.VISIBLE);
            findViewById(R.id.text_debug_tool).setVisibility(View.VISIBLE);
            findViewById(R.id.text_debug_tool).setOnClickListener(NewAboutUsActivity::openDebugTool);
        }
    }

    /**
     * Each item label shows the seconds that toSeconds gives, so 30000 ms reads as 30. The item's
     * handler saves the same millisecond value.
     */
    final void showTimeoutDialog() {
        new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle("网络请求超时设置")
                .addSheetItem(toSeconds(15000L) + "秒(国内市区使用)", ActionSheetDialog.SheetItemColor.Blue,
                            this::selectTimeout15s
                )
                .addSheetItem(toSeconds(30000L) + "秒(偏远地区使用)", ActionSheetDialog.SheetItemColor.Blue,
                            this::selectTimeout30s
                )
                .addSheetItem(toSeconds(60000L) + "秒(国外使用)", ActionSheetDialog.SheetItemColor.Blue,
                            this::selectTimeout60s
                )
                .show();
    }

    /**
     * The int argument from the sheet item is ignored, because each handler carries its own fixed
     * value.
     */
    final void selectTimeout15s(int ignore) {
        saveNetworkTimeout(15000L);
    }
    final void selectTimeout30s(int ignore) {
        saveNetworkTimeout(30000L);
    }
    final void selectTimeout60s(int ignore) {
        saveNetworkTimeout(60000L);
    }

    final static void openDebugTool(View ignore) {
        RoutePaths.navigate("/setting/debug/tool");
    }

    /**
     * Integer division truncates, so 1500 ms would give 1. All the values passed here are whole
     * seconds.
     */
    private long toSeconds(long millis) {
        return millis / 1000L;
    }

    private String getAppVersionName() {
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (info == null) {
            return "";
        }

        return info.versionName;
    }

    private void logUmengChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Log.e("UMENG_CHANNEL", "UMENG_CHANNEL=" + info.metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickView(View v) {
        if (v.getId() == R.id.tv_about_version) {
            // the version label has no click action
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Saves the value under NETWORK_TIMEOUT in the "config" preferences and applies it to
     * ApiFactory immediately, so requests use it without restarting. A toast then confirms the
     * change.
     */
    public void saveNetworkTimeout(long newValue) {
        PreferenceHelper.getPreferences("config")
                .putLong("NETWORK_TIMEOUT", newValue);
        ApiFactory.setNetworkTimeout(newValue);
        ToastUtils.show("设置成功");
    }

}
