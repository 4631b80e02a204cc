/*
 * About screen, reachable through the route /about/us, that shows the app version name and HTML
 * contact lines. Five taps on the logo open a sheet for choosing the network request timeout,
 * which setRequestTimeout saves to preferences and applies to the API layer at once. It also
 * enables page logging under the about page name.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.activity.BaseCommActivity;
import com.base.stats.report.ImpressionReporter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.AboutUsPresenter;
import com.dalnolia.live.tv.component.widget.ActionSheetDialog;
import com.dalnolia.live.tv.ui.widgets.FiveClickImageView;
import com.dalnolia.live.tv.view.AboutUsView;
import com.cydezo.lib.util.PreferenceUtil;

import tv.fennevel.api.impl.ApiFactory;
import la.ixlevel.live.utils.ToastUtils;

@Route(path = "/about/us")
public class NewAboutUsActivity extends BaseCommActivity<AboutUsPresenter> implements AboutUsView {
    private TextView versionText;
    private TextView emailText;
    private TextView webText;

    private FiveClickImageView logoView;

    protected int getLayoutId() {
        return R.layout.activity_about_us_new;
    }

    protected void initAllWidget() {
        versionText = (TextView) findViewById(R.id.tv_about_version);
        // getVersionName yields an empty string when the package info cannot be read, so the label
        // then shows only the prefix.
        versionText.setText("示例应用 " + getVersionName());
        versionText.setOnClickListener(this);
        emailText = (TextView) findViewById(R.id.tv_about_email);
        // The resource strings are parsed as HTML, so markup inside them renders as formatting
        // instead of appearing as literal text.
        emailText.setText(Html.fromHtml(getResources().getString(R.string.about_email)));
        webText = (TextView) findViewById(R.id.tv_about_web);
        webText.setText(Html.fromHtml(getResources().getString(R.string.about_web)));
        logoView = (FiveClickImageView) findViewById(R.id.iv_about_logo);
        // The sheet passes only "6", "20" or "40" to setRequestTimeout, so the Long.parseLong call
        // there always gets a number.
        logoView.setOnFiveClickListener(() -> {
            new ActionSheetDialog(getActivity())
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle("网络请求超时设置")
                    .addSheetItem("6秒(国内市区使用)", ActionSheetDialog.SheetItemColor.Blue, which -> setRequestTimeout("6"))
                    .addSheetItem("20秒(偏远地区使用)", ActionSheetDialog.SheetItemColor.Blue, which -> setRequestTimeout("20"))
                    .addSheetItem("40秒(国外使用)", ActionSheetDialog.SheetItemColor.Blue, which -> setRequestTimeout("40"))
                    .show();
        });

        if (TextUtils.equals("release", "release")) {
            findViewById(R.id.layout_debug_tool).setVisibility(View.GONE);
            findViewById(R.id.text_debug_tool).setVisibility(View.GONE);
            findViewById(R.id.text_debug_tool).setOnClickListener(null);
        } else {
            findViewById(R.id.layout_debug_tool).setVisibility(View.VISIBLE);
            findViewById(R.id.text_debug_tool).setVisibility(View.VISIBLE);
            findViewById(R.id.text_debug_tool).setOnClickListener(view -> {
                DebugToolActivity.start(this);
            });
        }
    }

    @Override
    public boolean isPageLogEnabled() {
        return true;
    }

    @Override
    public LogEventModel getLogEventModel() {
        LogEventModel model = new LogEventModel();
        model.pageName = getString(R.string.page_about);
        return model;
    }

    private String getVersionName() {
        PackageManager pm = getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return pkgInfo == null ? "" : pkgInfo.versionName;
    }

    private void logUmengChannel() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.e("UMENG_CHANNEL", "UMENG_CHANNEL=" + channel);
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The seconds string is saved under NETWORK_TIMEOUT in the "config" preferences and also
     * applied right away in milliseconds; for example "20" becomes 20 * 1000L = 20000 ms.
     * ImpressionReporter is then refreshed with this activity.
     */
    public void setRequestTimeout(String secondStr) {
        PreferenceUtil.getInstance("config").put("NETWORK_TIMEOUT", secondStr);

        //重新对ApiClient中的参数赋值
        ApiFactory.setNetworkTimeout(Long.parseLong(secondStr) * 1000L);

        ImpressionReporter.refresh(getActivity());
        ToastUtils.show("设置成功");
    }
}
