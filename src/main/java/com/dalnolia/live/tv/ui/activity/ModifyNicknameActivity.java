/*
 * Lets the user edit their nickname and keeps the confirm button above the soft keyboard. Two
 * callbacks gather measurements into shared fields. A global layout listener stores the height
 * below the visible window frame as mKeyboardHeight, and onWindowFocusChanged stores the gap
 * between the button's bottom and the screen bottom as mBottomMargin. When KeyboardLinearLayout
 * reports the keyboard shown, stateChange scrolls the layout up by the difference, and it scrolls
 * back to the top when the keyboard is hidden. Pressing the button posts a non-empty nickname to
 * the activity's handler, and showErrorPop shows a rejection tip in a popup beside viewRight.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.KeyboardUtils;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.KeyboardLinearLayout;
import com.dalnolia.live.tv.presenter.ModifyNicknamePresenter;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.ModifyNicknameView;

public class ModifyNicknameActivity extends BaseCommActivity<ModifyNicknamePresenter> implements ModifyNicknameView, KeyboardLinearLayout.KeyboardStateListener {

    private EditText etNickname;
    private Button btnOk;
    private ImageView ivError;
    private ImageView ivTop;
    private KeyboardLinearLayout ll;

    @Override
    protected Class<ModifyNicknamePresenter> getPsClass() {
        return ModifyNicknamePresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void initAllWidget() {
        setTopTitle("修改昵称");
        etNickname = (EditText) findViewById(R.id.et_nickname);
        ivError = (ImageView) findViewById(R.id.iv_error);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        viewRight = findViewById(R.id.view_right);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etNickname.getText().toString())) {
                    etNickname.setTextSize(13);
                } else {
                    etNickname.setTextSize(15);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll = (KeyboardLinearLayout) findViewById(R.id.ll);
        ll.setKeyboardStateListener(this);

        // Runs on every layout pass, so the value follows the keyboard as it opens and closes. It
        // is only stored here and is used in stateChange.
        etNickname.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // For example, a root height of 1920 and a visible bottom of 1100 give 820. With
                // the keyboard closed, only what lies below the visible frame remains, such as a
                // navigation bar.
                mKeyboardHeight = screenHeight -  r.bottom;
                LogUtils.debug("mKeyboardHeight:"+mKeyboardHeight);
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        int[] a = new int[2];
        // Measured on focus change because the button has been laid out by then, so its screen
        // position is known.
        btnOk.getLocationOnScreen(a);
        int x = a[0];
        int y = a[1];
        LogUtils.debug("onWindowFocusChanged_x:" + x + "_y:" + y);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight  = dm.heightPixels;
        // Adding back ll.getScrollY() measures the button as if unscrolled, so the margin stays
        // correct even when focus changes while the layout is shifted. For example, screen 1920,
        // button top 1500, scroll 0 and height 120 give 300.
        mBottomMargin = screenHeight - (y + ll.getScrollY()) - btnOk.getHeight();
        LogUtils.debug("mBottomMargin:"+mBottomMargin);
    }

    int mBottomMargin;
    int mKeyboardHeight;

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String nickname = etNickname.getText().toString();
                if (isNicknameLegal(nickname)) {
                    // A legal nickname is not submitted inline. It is posted as the obj of a
                    // message with what 4099 on the activity's handler.
                    Message message = getHandler().obtainMessage(4099, nickname);
                    getHandler().sendMessage(message);
                } else {
                    toast("昵称不合法");
                }
                break;
        }
    }

    /**
     * Only emptiness is checked, so a nickname made of spaces passes.
     */
    private boolean isNicknameLegal(String nickname) {
        return TextUtils.isEmpty(nickname) ? false : true;
    }

    private View viewRight;


    @Override
    public void showErrorPop(String tip) {
        ivError.setVisibility(View.VISIBLE);
        if (etNickname != null) {
            KeyboardUtils.hideKeyboard(etNickname);
        }
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_nick, null);
        TextView tvError = (TextView) contentView.findViewById(R.id.tv_error);
        tvError.setText(tip);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
        // which the offsets below need.
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupWindow.getContentView().measure(spec, spec);
        int popW = popupWindow.getContentView().getMeasuredWidth();
        int popH = popupWindow.getContentView().getMeasuredHeight();
        {
            // The offsets put the popup's right edge 10dp right of viewRight's left edge and its
            // bottom 33dp above viewRight's bottom, so it sits up and to the left of the anchor.
            popupWindow.showAsDropDown(viewRight, -popW + Utils.dip2px(10), -Utils.dip2px(33) - popH);
        }
    }

    @Override
    public void stateChange(int state) {
        switch (state) {
            case 0:
                LogUtils.debug(".KEYBOARD_HIDE");
                ll.scrollTo(0, 0);
                break;
            case 1:
                LogUtils.debug(".KEYBOARD_SHOW");
                // For example, a keyboard of 820 and a margin of 300 scroll ll up by 520, just
                // lifting the button's bottom onto the keyboard's top. If the margin is already at
                // least the keyboard height, nothing scrolls.
                int height = mKeyboardHeight - mBottomMargin;
                if(height>0) ll.scrollTo(0,mKeyboardHeight - mBottomMargin);
                break;
        }
    }

}
