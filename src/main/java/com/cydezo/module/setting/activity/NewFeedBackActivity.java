/*
 * Takes feedback text from the user and hands submission to FeedbackPresenter. A click on the
 * submit button calls the presenter's submitFeedback. The activity exposes the typed text through
 * the TokenProvider interface.
 */
package com.cydezo.module.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.view.TokenProvider;
import com.cydezo.module.setting.presenter.FeedbackPresenter;

@Route(path = "/setting/feed/back")
public class NewFeedBackActivity extends BaseCommActivity<FeedbackPresenter> implements TokenProvider {

    private Button submitButton;
    private EditText contentEdit;

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_feed_back;
    }

    @Override
    public void initAllWidget() {
        contentEdit = ((EditText) findViewById(R.id.edt_fb_content));
        contentEdit.setFocusable(true);
        submitButton = ((Button) findViewById(R.id.btn_fb_submit));
        // The activity itself handles the click, and clickView decides what to do by comparing the
        // view id.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void clickView(View v) {
        if (v.getId() == R.id.btn_fb_submit) {
            presenter.submitFeedback();
        }
    }

    /**
     * Reads the edit box each time it is called, so it returns whatever text is present at that
     * moment, possibly empty.
     */
    @Override
    public String getToken() {
        return contentEdit.getText().toString();
    }
}
