/*
 * Input bar for typing and sending a comment, with a hot-word button that opens a ShowHotwordPop
 * below the bar. Text is sent from the keyboard's send action, the Enter key or the send icon, all
 * through sendText, which broadcasts ACTION_SEND_COMMENT with the trimmed text and clears the
 * field. Local broadcasts control the bar from outside: they set its hint, show it and raise the
 * keyboard, hide it, and supply the hot-word list the hot-word button needs. The receiver is
 * registered in init and released on detach.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.utils.KeyboardUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShowSendBarrageView extends LinearLayout implements View.OnClickListener,
		OnReciverListener {
	public EditText etBarrage;
	ImageView ivHotWord;
	/**
	 * Null until an ACTION_HOTWORD_LIST broadcast arrives; the hot-word button does nothing while
	 * the list is null or empty.
	 */
	private List<String> mHotWordList;

	public ShowSendBarrageView(Context context) {
		super(context);
		init(context);
	}

	public ShowSendBarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShowSendBarrageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	ListBroadCastReciver mReciver;

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_show_send_barrage,
				this);
		mReciver = AndroidUtils.getLocalReciver(this,
				"ACTION_BARRAGE_HINT",
				"ACTION_SWITH_TO_SEND_BARRAGE",
				"ACTION_HIDE_KEYBORAD",
				"ACTION_HOTWORD_LIST");

		etBarrage = (EditText) findViewById(R.id.et_barrage);
		etBarrage
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Enter events other than key-down are consumed without sending, so one
						// Enter press (down, then up) sends only once.
						if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() != KeyEvent.ACTION_DOWN) {
							return true;
						}
						// The keyboard's send action, whose event may be null, or an Enter
						// key-down triggers sendText.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							sendText();
							return true;
						}
						return false;
					}
				});

		ivHotWord = (ImageView) findViewById(R.id.iv_hotword);
		ivHotWord.setOnClickListener(this);
		findViewById(R.id.iv_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_hotword:
			if (mHotWordList != null && mHotWordList.size() > 0) {
				// The button stays selected while the popup is open; the dismiss listener clears
				// it.
				ivHotWord.setSelected(true);
				// The popup is built 300 ms later inside the runnable, so it reads mHotWordList as
				// it is at that moment.
				ivHotWord.postDelayed(new Runnable() {
					@Override
					public void run() {
						ShowHotwordPop window = new ShowHotwordPop(getContext(),ivHotWord,mHotWordList);
						// Not focusable, so the popup does not take focus away from the text
						// field.
						window.setFocusable(false);
						window.showAsDropDown(ShowSendBarrageView.this,
								Utils.dip2px(5.0F), Utils.dip2px(5.0F));
						window.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								ivHotWord.setSelected(false);
							}
						});
					}
				}, 300L);

			}

			break;
		case R.id.iv_send:
			sendText();
			break;
		}
	}

	private void sendText() {
		// Trimmed, so input made only of whitespace counts as empty and shows the toast instead of
		// sending.
		String comment = etBarrage.getText().toString().trim();
		if (!TextUtils.isEmpty(comment)) {
			Intent intent = new Intent(
					"ACTION_SEND_COMMENT");
			intent.putExtra(
					"live_comment",
					comment);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
					intent);
			LoggerManager.onClick("broadcasting", "comment");
			etBarrage.setText("");
		} else {
			ToastUtil.showToast("输入为空");
		}
	}

	@Override
	public void onReciver(String filter, Intent intent) {
		if ("ACTION_BARRAGE_HINT".equals(filter)) {
			String str_hint = intent
					.getStringExtra("live_comment_intent_hint");
			// An empty or missing hint is ignored, and the previous hint stays.
			if (!TextUtils.isEmpty(str_hint)) {
				etBarrage.setHint(str_hint);
			}
		} else if ("ACTION_SWITH_TO_SEND_BARRAGE"
				.equals(filter)) {
			setVisibility(View.VISIBLE);
			etBarrage.requestFocus();
			KeyboardUtils.showKeyboard(etBarrage);
		} else if ("ACTION_HIDE_KEYBORAD"
				.equals(filter)) {
			setVisibility(View.GONE);
		} else if ("ACTION_HOTWORD_LIST".equals(filter)) {
			// The extra must be a serialized ArrayList of strings for this cast to succeed.
			mHotWordList	= (ArrayList<String>) intent.getSerializableExtra("intent_hot_word");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mReciver.unRegister();
	}
}
