/*
 * A comment bar for a live room, laid out vertically, that inflates its own layout and links the
 * hotword, send and gift buttons and the editor's send/enter action. It talks to the rest of the
 * app only through local broadcasts. When sending, it first broadcasts a keyboard-hide action and
 * then, for non-blank text, a send-comment broadcast that carries the trimmed text. A receiver
 * registered in initView updates the input hint and stores the hotword list, which the hotword
 * button needs before it opens its popup. The receiver is unregistered on detach, and
 * resetPosition shows the bar only on page 0.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.popupwindow.HotwordsPopWindow;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Utils;

import java.util.ArrayList;

public class VerSendBarrageView extends LinearLayout implements View.OnClickListener, OnReciverListener {

    /**
     * Page index for which resetPosition makes the bar visible; any other page hides it.
     */
    public static final int SLIDING_POSITION = 0;
    private ImageView ivTheliveHotword;
    private EditText edtTheliveCommenting;
    private ImageView ivTheliveSend;
    private ImageView ivTheliveGift;

    /**
     * Stays null until a hotword-list broadcast arrives, and while it is null the hotword button
     * ignores clicks.
     */
    ArrayList<String> mHotWordList;

    public VerSendBarrageView(Context context) {
        super(context);
        initView(context);
    }

    public VerSendBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VerSendBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this once, so every instance gets its own layout, listeners and
     * broadcast receiver.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ver_send, this);
        ivTheliveHotword = (ImageView) findViewById(R.id.iv_thelive_hotword);
        edtTheliveCommenting = (EditText) findViewById(R.id.edt_thelive_commenting);
        ivTheliveSend = (ImageView) findViewById(R.id.iv_thelive_send);
        ivTheliveGift = (ImageView) findViewById(R.id.iv_thelive_gift);
        ivTheliveSend.setOnClickListener(this);
        ivTheliveGift.setOnClickListener(this);
        ivTheliveHotword.setOnClickListener(this);
        edtTheliveCommenting.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key, whose event is
                // non-null.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Enter delivers both a down and an up event, so sending only on down, or when
                    // the IME passes no event, sends once per press. Returning true consumes both
                    // events.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        sendText();
                    }
                    return true;
                }
                return false;
            }
        });

        // Subscribes to the two actions handled in onReciver; the receiver is kept so
        // onDetachedFromWindow can unregister it.
        mReciver = ListBroadCastReciver.registerContext(context, this);
        mReciver.putFilter("BROAD_ACTION_CHAT_HINT");
        mReciver.putFilter("BROAD_ACTION_HOTWORD_LIST");
        mReciver.commit();
    }

    private void sendText() {
        // The keyboard-hide broadcast goes out even when the text turns out to be blank.
        sendBroadCastFilter("BROAD_LIVE_HIED_KEYBOAD");
        String strcomm = edtTheliveCommenting.getText().toString().trim();
        // Because of trim, whitespace-only input such as "  " becomes "" and shows the empty-input
        // toast instead of sending.
        if (!TextUtils.isEmpty(strcomm)) {
            Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
            intent.putExtra("live_comment", strcomm);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            edtTheliveCommenting.setText("");
        } else {
            ToastUtil.showToast(getContext(), "输入为空");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_thelive_hotword:
                if (mHotWordList != null) {
                    // The selected state marks the button while the popup is open; the dismiss
                    // listener clears it.
                    ivTheliveHotword.setSelected(true);
                    HotwordsPopWindow window = new HotwordsPopWindow(getContext(), ivTheliveHotword, mHotWordList);
                    // The popup is anchored below this whole bar, not the button, and offset 5dp
                    // right and down after conversion to pixels.
                    window.showAsDropDown(this, Utils.dip2px(5.0f), Utils.dip2px(5.0f));
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ivTheliveHotword.setSelected(false);
                        }
                    });
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard opened for the comment field before the popup
                    // shows.
                    imm.hideSoftInputFromWindow(edtTheliveCommenting.getWindowToken(), 0);
                    LoggerManager.onClick("room", "hot", null, LoggerManager.getRoomId());
                }
                break;
            case R.id.iv_thelive_send:
                sendText();
                break;
            case R.id.iv_thelive_gift:
                sendBroadCastFilter("BROAD_ACTION_SHOW_GIFT_POPWINDOW");
                break;
            default:
                break;
        }
    }

    /**
     * Sends an intent that has only an action and no extras.
     */
    private void sendBroadCastFilter(String filter) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(filter));
    }

    ListBroadCastReciver mReciver;

    @Override
    public void onReciver(String action, Intent intent) {
        if ("BROAD_ACTION_CHAT_HINT".equals(action)) {
            String str_hint = intent.getStringExtra("live_comment_intent_hint");
            // A missing or empty hint extra leaves the current hint in place.
            if (!TextUtils.isEmpty(str_hint)) {
                edtTheliveCommenting.setHint(str_hint);
            }
        } else if ("BROAD_ACTION_HOTWORD_LIST".equals(action)) {
            // Replaces the list wholesale; an intent without the extra sets it back to null, which
            // disables the hotword button again.
            mHotWordList = (ArrayList<String>) intent.getSerializableExtra("intent_hot_word");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in initView, so once this runs the view gets no more hint or
        // hotword broadcasts, even if it is attached again.
        mReciver.unRegister();
    }

    /**
     * For example, page 0 gives VISIBLE, and page 1 gives GONE, which keeps no layout space.
     */
    public void resetPosition(int page){
        if (page == SLIDING_POSITION) {
            setVisibility(VISIBLE);
        } else  {
            setVisibility(GONE);
        }
    }
}
