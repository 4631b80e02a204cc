/*
 * Starts password recovery: the user types a phone number and the next button hands the trimmed
 * number to presenter.nextStep. The screen closes in two ways: through the top bar's right-hand
 * action, or when onReciver gets the BROAD_ACTION_SET_PASSWORD_SUC broadcast. getPhoneNumber trims
 * the same way as the click path, so the presenter sees the same value whichever route it uses to
 * read the number. Page logging is enabled under the page_forget name.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.activity.BaseCommActivity;
import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.FindBackPresenter;
import com.dalnolia.live.tv.view.FindBackView;

/**
 * 找回密码的界面
 */
public class NewFindBackActivity extends BaseCommActivity<FindBackPresenter> implements FindBackView {

	private EditText phoneEdit;
	private Button nextButton;
	private TopBar topBar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_back_new;
	}

	@Override
	protected void initAllWidget() {
		phoneEdit = (EditText) findViewById(R.id.edt_phoregister_input_phonenum);
		nextButton = (Button) findViewById(R.id.btn_register_next);
		// The activity itself is the click listener, and clickView dispatches on the view id.
		nextButton.setOnClickListener(this);
		
		topBar = (TopBar) findViewById(R.id.topbar);
		// Only the right-hand action of the top bar is wired here, and it simply closes this
		// screen.
		topBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onReciver(String action, Intent intent) {
		// The base handling runs first, then this screen reacts to its own action.
		super.onReciver(action, intent);
		
		// Exact string match; every other action is left to the base class only.
		if (action.equals("BROAD_ACTION_SET_PASSWORD_SUC")) {
			finish();
		}
	}

	@Override
	protected void clickView(View v) {
		switch (v.getId()) {
		case R.id.btn_register_next:
			// Trimmed so that surrounding spaces such as " 138... " never reach the presenter.
			String phoneNum = phoneEdit.getText().toString().trim();
			presenter.nextStep(phoneNum);
			break;
		}
	}

	@Override
	protected void onResume() {
		// Adds nothing beyond the base lifecycle call.
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean isPageLogEnabled() {
		return true;
	}

	@Override
	public LogEventModel getLogEventModel() {
		LogEventModel model = new LogEventModel();
		model.pageName = getString(R.string.page_forget);
		return model;
	}

    @Override
    public String getPhoneNumber() {
        // Same trimming as the click path, so both routes give the presenter one value.
        return phoneEdit.getText().toString().trim();
    }
}
