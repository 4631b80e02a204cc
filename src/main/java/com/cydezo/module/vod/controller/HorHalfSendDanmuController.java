/*
 * Runs the half-screen danmu send bar: a text box, an emoji toggle, a send button and an emoji
 * panel fragment placed into fl_emoji_container. Picks from the panel are added to the text box,
 * and the special "/DEL" value becomes a backspace. Opening the panel pins the bar above the panel
 * and sets the window to SOFT_INPUT_ADJUST_NOTHING; closing it pins the bar to the bottom and
 * restores SOFT_INPUT_ADJUST_RESIZE. The send button, the IME send action and Enter all pass the
 * trimmed text and the text box to the listener set by setOnEventListener.
 */
package com.cydezo.module.vod.controller;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.sendpanel.emoji.EmojiPageFragment;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.activity.HorVodActivity;
import com.cydezo.module.vod.controller.iview.IHorVodControllerInterface;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class HorHalfSendDanmuController extends BaseController implements View.OnClickListener,
        TextView.OnEditorActionListener, EmojiSelectListener {

    private RelativeLayout mHorHalfSendDanmuView;
    private HorVodActivity mHorVodActivity;
    private IHorVodControllerInterface mHorVodControllerInterface;
    private RelativeLayout mRlBottom;//布局
    private EmojiconEditText mEtEmoji;//编辑框
    private ImageView mIvEmoji;//表情开关
    private ImageView mIvSend;//发布弹幕
    private FrameLayout mFlEmojiContainer;//表情容器

    /**
     * Kept in step with mIvEmoji's selected state by showEmojiLayout and hideEmojiLayout.
     */
    private boolean emojiLayoutIsShow = false;//当前是否正在展示表情布局

    public boolean isEmojiLayoutIsShow() {
        return emojiLayoutIsShow;
    }

    public HorHalfSendDanmuController(RelativeLayout view, HorVodActivity activity) {
        this.mHorHalfSendDanmuView = view;
        this.mHorVodActivity = activity;

        mIvEmoji = mHorHalfSendDanmuView.findViewById(R.id.iv_emoji);//表情开关
        mEtEmoji = mHorHalfSendDanmuView.findViewById(R.id.et_content);//编辑框
        mIvSend = mHorHalfSendDanmuView.findViewById(R.id.iv_send);//发布弹幕
        mFlEmojiContainer = mHorHalfSendDanmuView.findViewById(R.id.fl_emoji_container);//表情容器
        mRlBottom = mHorHalfSendDanmuView.findViewById(R.id.rl_bottom);//布局

        mIvEmoji.setOnClickListener(this);
        mIvSend.setOnClickListener(this);
        mEtEmoji.setOnClickListener(this);

        EmojiPageFragment fragment = new EmojiPageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_data", false);
        fragment.setArguments(bundle);
        fragment.setListener(this);
        // Replacing rather than adding keeps a single emoji fragment in the container; commit()
        // schedules the transaction instead of running it at once.
        mHorVodActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_emoji_container, fragment)
                .commit();

        mEtEmoji.setOnEditorActionListener(this);
    }

    @Override
    public void emojiSelect(String emoji) {
        // "/DEL" sends a synthetic DEL key-down to the text box, so it deletes before the cursor
        // as the soft keyboard would; any other value is appended to the end of the text.
        if ("/DEL".equals(emoji)) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEtEmoji.dispatchKeyEvent(event);
        } else {
            mEtEmoji.append(emoji);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_emoji) {
            // The icon's selected state records which input is open: unselected opens the emoji
            // panel, and selected switches back to the keyboard.
            if (!mIvEmoji.isSelected()) {//显示表情，并且隐藏软键盘
                showEmojiLayout();
                KeyboardUtils.hideKeyboard(mEtEmoji);
            } else {//显示键盘，并且隐藏表情
                KeyboardUtils.showKeyboard(mEtEmoji);
                hideEmojiLayout();
            }
            if (mHorVodControllerInterface != null) {
                // Reports true on both branches, because one of the two inputs is always open
                // after the switch.
                mHorVodControllerInterface.keyBoardOrEmojiViewShow(true);
            }
        } else if (v.getId() == R.id.iv_send) {
            if (mHorVodControllerInterface != null) {
                // Empty or blank input is passed as an empty string without any check, and the
                // text is not cleared here.
                mHorVodControllerInterface.sendDanmu(mEtEmoji.getText().toString().trim(), mEtEmoji);
            }
        } else if (v.getId() == R.id.et_content) {
            // Tapping the text box closes the panel, which restores ADJUST_RESIZE before the
            // keyboard appears.
            hideEmojiLayout();
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.keyBoardOrEmojiViewShow(true);
            }
        }
    }

    private void showEmojiLayout() {
        emojiLayoutIsShow = true;
        mIvEmoji.setSelected(true);

        // Swaps the bottom-bar rule from ALIGN_PARENT_BOTTOM to ABOVE the container;
        // setLayoutParams is called again so the new rules trigger a relayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBottom.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.fl_emoji_container);
        mRlBottom.setLayoutParams(layoutParams);
        WindowManager.LayoutParams attrs = mHorVodActivity.getWindow().getAttributes();
        // With ADJUST_NOTHING, the keyboard no longer resizes the window while the panel is taking
        // up the space below the bar.
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        mHorVodActivity.getWindow().setAttributes(attrs);

        mFlEmojiContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Public so the host can close the panel from outside; it reverses every step of
     * showEmojiLayout.
     */
    public void hideEmojiLayout() {
        emojiLayoutIsShow = false;
        mIvEmoji.setSelected(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBottom.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ABOVE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRlBottom.setLayoutParams(layoutParams);

        WindowManager.LayoutParams attrs = mHorVodActivity.getWindow().getAttributes();
        attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        mHorVodActivity.getWindow().setAttributes(attrs);

        mFlEmojiContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // A hardware Enter arrives as a key-down and then a key-up; both are consumed, but only
        // the down event, or an IME action with a null event, sends, so one press sends once.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            handled = true;
            if (mHorVodControllerInterface != null
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                mHorVodControllerInterface.sendDanmu(mEtEmoji.getText().toString().trim(), mEtEmoji);
            }
        }
        return handled;
    }

    public void setOnEventListener(IHorVodControllerInterface vodControllerInterface) {
        mHorVodControllerInterface = vodControllerInterface;
    }
}
