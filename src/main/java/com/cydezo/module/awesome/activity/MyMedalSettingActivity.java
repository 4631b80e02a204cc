/*
 * Takes a fan medal name, checks its length and characters on the device, asks for confirmation,
 * then submits it with applyHonor. A save click runs submitName, which either toasts an error or
 * shows a confirm dialog whose positive button is handled by MyMedalSettingDialogClickListener
 * carrying the name. onDialogClick sends the request. onSubmitResult finishes with RESULT_OK for
 * codes 0, 1 and 2, which makes MyMedalActivity reload its honor status; other codes keep the
 * screen open with the server's message.
 */
package com.cydezo.module.awesome.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseCleanActivity;
import tv.fennevel.arch.ToolbarHelper;

@Route(path = "/awesome/my/medal/setting")
public class MyMedalSettingActivity extends BaseCleanActivity implements View.OnClickListener {

    EditText nameInput;

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_my_medal_setting;
    }

    @Override
    public void initView() {
        ToolbarHelper.setup(this, (Toolbar) findViewById(R.id.toolbar), "我的粉丝勋章", "了解", new MyMedalSettingClickListener(this));
        nameInput = (EditText) findViewById(R.id.et);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    final void openBrowserService() {
        BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
        service.openUrl(this, WebUrls.BootUrls.FANS_URL);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            submitName();
        }
    }

    private void submitName() {
        // Trimming means leading and trailing spaces neither count toward the length nor fail the
        // pattern.
        String name = nameInput.getText().toString().trim();
        if (name.length() <= 0) {
            ToastUtils.show("名称不能为空");
        } else if (name.length() > 4 || !isValidName(name) || (containsChinese(name) ? name.length() > 3 : name.length() > 4)) {
            // at most 4 letters or digits, at most 3 characters when Chinese is included
            ToastUtils.show("输入的名称格式不正确");
        } else {
            AwesomeDialog.newConfirmBuilder(MyMedalSettingActivity.this)
                    .setMessage("提交后不允许修改粉丝勋章")
                    .setPositiveListener(new MyMedalSettingDialogClickListener(this, name))
                    .create()
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * dialog and index are ignored; only the captured name is used.
     */
    final void onDialogClick(String name, DialogInterface dialog, int index) {
        sendNameRequest(name);
    }

    private void sendNameRequest(String name) {
        ApiMigrater migrater = new ApiMigrater(this);
        Disposable toDispose = ApiFactory.create(ApiServiceSY.class).applyHonor(name).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyMedalSettingResponseConsumer(this), MyMedalSettingErrorConsumer.INSTANCE);
        migrater.addDisposable(toDispose);
    }

    final void onSubmitResult(GeneralResponse response) {
        // Codes 0, 1 and 2 close the screen with RESULT_OK; any other code shows the message and
        // leaves the input for editing.
        if (response.code == 0) {
            ToastUtils.show("申请成功,审核通过后生效");
            setResult(Activity.RESULT_OK);
            finish();
        } else if (response.code == 1 || response.code == 2) {
            ToastUtils.show(response.message);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtils.show(response.message);
        }
    }

    /**
     * The throwable is ignored, so every failure shows the same toast.
     */
    static void onSubmitError(Throwable throwable) {
        // tell the user the name was not submitted
        ToastUtils.show("提交失败,请稍后重试");
    }

    public boolean isValidName(String name) {
        // One or more ASCII letters, digits or CJK ideographs from U+4E00 to U+9FA5; spaces and
        // punctuation fail.
        return name.matches("^[a-z0-9A-Z\u4e00-\u9fa5]+$");
    }

    public boolean containsChinese(String name) {
        // The pattern has no groups, so groupCount is 0 and each ideograph found adds one; the
        // result is true once any ideograph is found.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(name);
        int count = 0;
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return (count < 1) ? false : true;
    }
}
