/*
 * Lets the user apply for a medal name for their own live room and reports the result back to
 * MyMedalActivity. submitName trims the input, checks it locally with isValidName and
 * hasChineseChars, asks for confirmation, and only then sends it through requestMedalName, which
 * sets RESULT_OK and finishes on response code 0, 1 or 2.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.dalnolia.live.tv.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.module.h5.BrowserActivity;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.ToastUtils;

public class MyMedalSettingActivity extends MyTopbarActivity {

    EditText nameInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_medal_setting;
    }

    @Override
    protected void initView() {

        if (getTopBar() != null) {
            getTopBar().setTitle("我的粉丝勋章");
            getTopBar().setRightText("了解");
            getTopBar().setRightTextColor(R.color.main_red);
            getTopBar().setRightClickListener(this);
        }
        nameInput = (EditText) findView(R.id.et);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                submitName();
                break;
            case R.id.txt_btn_right:
                BrowserActivity.start(this, WebUrls.BootUrls.FANS_URL);
                break;
        }

    }

    private void submitName() {
        String name = nameInput.getText().toString().trim();
        if (name.length() <= 0) {
            ToastUtils.show("名称不能为空");
            return;
        }
        boolean mobileSuited = false;
        // Accepted names contain only ASCII letters, digits and CJK ideographs, and are at most 3
        // characters when any ideograph is present or at most 4 otherwise. Example: "ab12" has
        // length 4 and no ideograph, so it passes; a 4-character name with one ideograph fails the
        // length-3 check.
        if (name.length() > 4 || !isValidName(name)) {
            mobileSuited = false;
        } else {
            if (hasChineseChars(name)) {
                if (name.length() > 3) {
                    mobileSuited = false;
                } else {
                    mobileSuited = true;
                }
            } else {
                if (name.length() > 4) {
                    mobileSuited = false;
                } else {
                    mobileSuited = true;
                }
            }
        }
        if (mobileSuited) {
            // The confirm dialog warns that the name cannot be changed after submission; only the
            // confirm emission triggers the request.
            DialogUtil.confirm(this, null, "提交后不允许修改粉丝勋章", "确定", "取消")
                    .subscribe(c -> requestMedalName(name));
        } else {
            ToastUtils.show("输入的名称格式不正确");
        }

    }


    private void requestMedalName(String name) {
        subscribe(ApiClient.getInstance().applyHonorName(name), response -> {
            if (response.getCode() == 0) {
                ToastUtils.show("申请成功,审核通过后生效");
                setResult(RESULT_OK);
                finish();
            } else if (response.getCode() == 1 || response.getCode() == 2) {
                ToastUtils.show(response.getMessage());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(response.getMessage());
            }
        }, throwable -> {
            ToastUtils.show("提交失败,请稍后重试");
        });
    }


    public boolean isValidName(String name) {
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return name.matches(regex);
    }


    public boolean hasChineseChars(String str) {
        boolean temp = false;
        Pattern p;
        p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);

        int count = 0;

        // The pattern has no groups, so groupCount is 0 and each match adds exactly 1; the method
        // returns true as soon as one ideograph occurs anywhere in str.
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        if (count >= 1) {
            temp = true;
        }
        return temp;
    }


}
