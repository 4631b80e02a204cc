/*
 * Shows a feedback text box and a submit button, and pressing the button calls presenter.commit()
 * with no arguments. The typed text is exposed only through getFeedbackContent and getFeedContent,
 * which return the same untrimmed string, so the presenter has to read the content through one of
 * these view getters.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.FeedbackPresenter;
import com.dalnolia.live.tv.view.FeedBackView;
import com.dalnolia.live.tv.view.IFeedbackView;

/**
 * 意见反馈的界面
 */
public class NewFeedBackActivity extends BaseCommActivity<FeedbackPresenter> implements FeedBackView, IFeedbackView {
    private EditText contentEdit;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initAllWidget() {
        contentEdit = (EditText) findViewById(R.id.edt_fb_content);
        // Makes the text box focusable, which matters on devices where the box is reached by focus
        // navigation rather than by touch.
        contentEdit.setFocusable(true);
        submitButton = (Button) findViewById(R.id.btn_fb_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean isPageLogEnabled() {
        return true;
    }

    @Override
    public LogEventModel getLogEventModel() {
        LogEventModel model = new LogEventModel();
        // The page-log name comes from the page_suggest string resource, so the logged name
        // follows the app's localized resources.
        model.pageName = getString(R.string.page_suggest);
        return model;
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_fb_submit:
                // commit takes no content argument; the text is read back through the view getters
                // below.
                presenter.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public String getFeedbackContent() {
        // No trimming here, so whitespace-only input is returned as is and an empty box gives "".
        return contentEdit.getText().toString();
    }

    @Override
    public String getFeedContent() {
        // Delegates so that both view interfaces always see identical text.
        return getFeedbackContent();
    }
}
