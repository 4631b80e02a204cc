/*
 * Screen at route /money/binding/finish. It optionally shows a step tip, loads a QR image from a
 * fixed URL, and wires two actions. A long press on the image opens a confirm dialog whose
 * positive button saves the image to the album. The withdraw button opens a page through the
 * browser service, and targetFor decides which URL that page gets. ARouter injection must fill
 * targetFor and mode before they are read.
 */
package com.cydezo.module.money.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.image.ImageSaver;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.money.R;

@Route(path = "/money/binding/finish")
public class BindingFinishActivity extends ToolbarActivity {

    private static final String TAG = "BindingFinishActivity";

    /**
     * onSaveDialogClick compares against this value, so only the positive button saves. Every
     * other button does nothing.
     */
    public static final int POSITIVE_BUTTON = -1; //DialogInterface.BUTTON_POSITIVE

    public static final int MODE_DEFAULT = 0;

    public static final int TARGET_WECHAT = 1; //用于选择提现按钮打开的页面

    /**
     * TARGET_WECHAT is the only named target. Any other value makes onWithdrawClick open the
     * mobile URL instead of the guide URL.
     */
    @Autowired(name = "BindingWechatActivity:targetFor")
    int targetFor = TARGET_WECHAT;

    //为1时显示步骤提示
    @Autowired(name = "BindingFinishActivity:Mode")
    int mode = MODE_DEFAULT;

    @Override
    public int getLayoutId() {
        return R.layout.module_money_activity_bingding_finish;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Injection has to come before updateStepTips, which reads mode. Calling it later would
        // leave mode at its default, so the tips would stay hidden.
        ARouter.getInstance().inject(this);

        updateStepTips();

        ImageView qrcode = (ImageView) findView(R.id.qrcode);
        // The parsed uri is used for saving and the string literal for display. The saved image
        // matches the shown one only while both strings stay equal.
        Uri uri = Uri.parse("http://cdn.example/wechat_qrcode.jpg");
        ImageLoaders.loadUrlWithContext(this, "http://cdn.example/wechat_qrcode.jpg", qrcode);

        qrcode.setOnLongClickListener(new BindingFinishLongClickListener(this, uri));

        findView(R.id.startlight_btn_withdraw).setOnClickListener(new BindingFinishClickListener(this));
    }

    final boolean onQrCodeLongClick(final Uri uri, View v) {
        AwesomeDialog.newConfirmBuilder(this)
                .setMessage(getString(R.string.save_to_album))
                .setAllButtonsListener(new BindingFinishDialogClickListener(this, uri))
                .build()
                .show();
        // Always returns true, the result a long-click handler uses to mark the event as handled.
        return true;
    }

    final void onSaveDialogClick(Uri uri, DialogInterface dialog, int which) {
        if (which == POSITIVE_BUTTON) {
            ImageSaver.saveImage(BindingFinishActivity.this, uri);
        }
    }

    final void onWithdrawClick(View v) {
        BrowserService browserService = (BrowserService) ARouter.getInstance()
                .build("/app/browser/activity/service")
                .navigation();
        // navigation yields null when nothing is registered at that path. The click is then
        // silently ignored.
        if (browserService != null) {
            // For example, targetFor 1 selects GUIDE_URL, while targetFor 2 or 0 selects the
            // mobile page.
            String url = (targetFor == TARGET_WECHAT) ? WebUrls.BootUrls.GUIDE_URL : "http://mobile.example/";
            browserService.openPageWithUrl(BindingFinishActivity.this, url, 6);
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

    private void updateStepTips() {
        View stepTipsLayout = findView(R.id.step_tips);
        // With mode 1 the tip row becomes visible. Its text is the step_3 string, two spaces, and
        // the follow-account string.
        if (1 == mode) {
            stepTipsLayout.setVisibility(View.VISIBLE);
            TextView step = (TextView) stepTipsLayout.findViewById(R.id.step);
            String stepText = getResources().getString(R.string.step_3);
            String text = stepText + "  " + getResources().getString(R.string.step_watch_wechat_fennevel);
            // stepText is passed both as the start of text and as the keyword, together with
            // R.color.color_step.
            step.setText(Spannable.buildColoredKeywordText(this, text, stepText, R.color.color_step));
        } else {
            stepTipsLayout.setVisibility(View.GONE);
        }
    }
}
