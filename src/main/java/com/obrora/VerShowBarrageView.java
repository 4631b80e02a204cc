/*
 * Provides the comment input bar: typed text is trimmed and sent as an ACTION_SEND_COMMENT local
 * broadcast from the send button or the keyboard's send or Enter action. A local receiver handles
 * four broadcasts, which set the hint, focus the field and open the keyboard, close the keyboard,
 * or store the hot-word list that the hot-word button shows in a popup. The receiver is held while
 * the view is attached and released on detach.
 */
package com.obrora;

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
import android.widget.TextView;

import com.sylarix.utils.KeyboardUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.show.ShowHotwordPop;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VerShowBarrageView extends LinearLayout implements View.OnClickListener, OnReciverListener {

    ImageView ivHotWord;
    public EditText etBarrage;
    /**
     * Null until an ACTION_HOTWORD_LIST broadcast arrives; the hot-word button does nothing while
     * it is null or empty.
     */
    private List<String> mHotWordList;
    /**
     * Non-null exactly while a registration is held; onAttachedToWindow uses that to avoid
     * registering twice.
     */
    ListBroadCastReciver mReciver;

    public VerShowBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VerShowBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerShowBarrageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors, so every instance inflates the layout and registers the
     * receiver the same way.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_show_send_barrage, this);
        // Registered from init, released in onDetachedFromWindow and registered again on re-attach.
        mReciver = AndroidUtils.getLocalReciver(this, "ACTION_BARRAGE_HINT", "ACTION_SWITH_TO_SEND_BARRAGE", "ACTION_HIDE_KEYBORAD", "ACTION_HOTWORD_LIST");
        etBarrage = (EditText) findViewById(R.id.et_barrage);
        // A hardware Enter arrives as a down and an up event; every Enter event that is not a down
        // is consumed without sending, so one press sends once. An IME send action, whose event
        // may be null, also sends.
        etBarrage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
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
                // Marks the button selected, then after 300 ms shows a non-focusable popup so the
                // edit field keeps input; if the view has lost its window by then, it only clears
                // the selection.
                if (mHotWordList != null && mHotWordList.size() > 0) {
                    ivHotWord.setSelected(true);
                    ivHotWord.postDelayed(() -> {
                        if (getWindowToken() == null) {
                            ivHotWord.setSelected(false);
                            return;
                        }
                        ShowHotwordPop window = new ShowHotwordPop(getContext(), VerShowBarrageView.this, mHotWordList);
                        window.setFocusable(false);
                        // The popup offsets are given in dip and converted to pixels with
                        // Utils.dip2px.
                        window.showAsDropDown(ivHotWord, Utils.dip2px(5), Utils.dip2px(-205));
                        window.setOnDismissListener(() -> {
                            ivHotWord.setSelected(false);
                        });
                    }, 300);
                }
                break;
            case R.id.iv_send:
                sendText();
                break;

        }
    }

    /**
     * Example: "  hi " is sent as "hi" and the field is cleared; "   " trims to empty, so only the
     * toast is shown.
     */
    private void sendText() {
        String strcomm = etBarrage.getText().toString().trim();
        if (!TextUtils.isEmpty(strcomm)) {
            Intent intent = new Intent(
                    "ACTION_SEND_COMMENT");
            intent.putExtra("live_comment", strcomm);
            LocalBroadcastManager.getInstance(getContext())
                    .sendBroadcast(intent);
            LoggerManager.onClick("broadcasting", "comment");
            etBarrage.setText("");
        } else {
            ToastUtil.showToast("输入为空");
        }
    }

    /**
     * ACTION_HIDE_KEYBORAD is the broadcast VerPushStreamDialogFragment sends from its stateChange
     * when the keyboard hides.
     */
    @Override
    public void onReciver(String filter, Intent intent) {
        if ("ACTION_BARRAGE_HINT".equals(filter)) {
            String str_hint = intent
                    .getStringExtra("live_comment_intent_hint");
            if (!TextUtils.isEmpty(str_hint)) {
                etBarrage.setHint(str_hint);
            }
        } else if ("ACTION_SWITH_TO_SEND_BARRAGE".equals(filter)) {
            etBarrage.requestFocus();
            KeyboardUtils.showKeyboard(etBarrage);
        } else if ("ACTION_HIDE_KEYBORAD".equals(filter)) {
            KeyboardUtils.hideKeyboard(etBarrage);
        } else if ("ACTION_HOTWORD_LIST".equals(filter)) {
            // Stored as the list the hot-word popup reads; the cast assumes the extra was put as
            // an ArrayList of strings.
            mHotWordList = (ArrayList<String>) intent.getSerializableExtra("intent_hot_word");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach after init finds the receiver already set, so only a re-attach after a
        // detach registers again.
        if (mReciver == null) {
            mReciver = AndroidUtils.getLocalReciver(this, "ACTION_BARRAGE_HINT", "ACTION_SWITH_TO_SEND_BARRAGE", "ACTION_HIDE_KEYBORAD", "ACTION_HOTWORD_LIST");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in init or onAttachedToWindow.
        mReciver.unRegister();
        mReciver = null;
    }

}
