/*
 * Builds the chat input bar shown over a live panel. It has a text field, a send button and a
 * toggle that swaps the soft keyboard for a panel of hot words. The view starts hidden; show()
 * makes it visible and raises the keyboard, and a SoftKeyboardWatcher reports keyboard changes so
 * the toggle, the presenter's keyboard flag and the hot-word panel height follow the keyboard. Hot
 * words come from InputPresenter, which is paired with the view in onAttachedToWindow and delivers
 * results to updateHotWords. Sending posts nothing itself: it checks the field and hands the
 * EditText to the ChatSendListener, while an @-mention set by setAt is kept in atUser and the
 * EditText tag.
 */
package com.lanvenix.input;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.lanvenix.databinding.ClawIncludeLivePanelInputBinding;
import com.lanvenix.models.HotWordEntity;
import com.lanvenix.util.SoftKeyboardWatcher;
import com.lanvenix.util.flow.ClawFlowLayoutManager;
import com.lanvenix.util.flow.FlowSpaceItemDecoration;
import com.cydezo.core.ActivityHandler;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.utils.ToastUtils;

public class ClawInputView extends FrameLayout implements InputContract.InputView {
    /**
     * Character limit for typed text; setAt raises the limit by the mention's length so the
     * mention does not use up this budget.
     */
    private static final int MAX_INPUT_LENGTH = 20;
    ClawIncludeLivePanelInputBinding binding;

    private InputPresenter presenter;
    // user mentioned with @
    private UserInfoProvider.UserInfo atUser;
    private EditText editText;
    private View sendButton;
    private ChatSendListener sendListener;
    private ShowFlowListener flowListener;
    /**
     * Id passed to the presenter whenever hot words load; it stays 0 until setUpWithId is called.
     */
    private int sourceId;

    private SoftKeyboardWatcher keyboardListener;
    private InputMethodManager inputMethodManager;
    private HotWordAdapter hotWordAdapter;
    /**
     * Set from outside through setPanelShown; while true, a keyboard hide only closes the
     * keyboard, and hide() also closes the hot-word panel.
     */
    private boolean panelShown = false;

    public ClawInputView(Context context) {
        super(context);
        init(context);
    }

    public ClawInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClawInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClawInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setVisibility(GONE);
        // Inflates the layout and attaches it to this view; the binding must exist before the
        // listener and hot-word setup below, which read its children.
        binding = ClawIncludeLivePanelInputBinding.inflate(LayoutInflater.from(context), this, true);
        presenter = new InputPresenter();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initInputListeners(context);
        initHotWords(context);
        registerKeyboardListener();
    }

    private void registerKeyboardListener() {
        if (keyboardListener == null) keyboardListener = new SoftKeyboardWatcher(this);
        keyboardListener.setListener(new SoftKeyboardWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (presenter != null) {
                    presenter.setKeyboardHidden(false);
                }
                setToggleState(true);
                // The hot-word panel takes the keyboard height minus the status bar, e.g. a 900 px
                // keyboard and a 60 px status bar give 840 px, so the panel can fill the space the
                // keyboard used.
                setHotWordsHeight(keyboardHeight - ScreenUtil.getStatusBarHeight(getContext()));
            }

            @Override
            public void onKeyboardHidden() {
                if (presenter != null) {
                    presenter.setKeyboardHidden(true);
                }
                // Hiding the keyboard closes the whole input view unless the hot-word panel is
                // marked as shown; see dismissIfNeeded.
                dismissIfNeeded();
                setToggleState(false);
            }
        });

    }

    private void initHotWords(Context context) {
        if (hotWordAdapter == null)
            hotWordAdapter = new HotWordAdapter(new ArrayList<>());
        ClawFlowLayoutManager clawManager = new ClawFlowLayoutManager();
        binding.hotWordsList.addItemDecoration(new FlowSpaceItemDecoration(DimenUtil.dp2px(10.0F)));
        binding.hotWordsList.setLayoutManager(clawManager);
        binding.hotWordsList.setAdapter(hotWordAdapter);
        hotWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotWordEntity hotWordEntity = (HotWordEntity) adapter.getItem(position);
                if (hotWordEntity != null) {
                    // A hot word replaces any mention: state and tag are cleared and the limit
                    // returns to 20 before the text is set, so a hot word longer than 20
                    // characters is cut to 20 and then sent at once.
                    atUser = null;
                    editText.setTag(null);
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
                    editText.setText(hotWordEntity.hotword);
                    sendMessage(editText);
                }
            }
        });
    }

    public void setUpWithId(int id) {
        this.sourceId = id;
        // Loads at once; showFlow loads again with the same id each time the panel opens.
        if (presenter != null) presenter.loadHotWords(id);
    }

    private void initInputListeners(Context context) {
        editText = binding.inputBar.inputEdit;
        sendButton = binding.inputBar.sendButton;
        sendButton.setOnClickListener(this::sendMessage);
        binding.inputBar.hotWordsToggle.setOnClickListener((v) -> toggleFlow());

        editText.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                hideFlow();
                if (flowListener != null) flowListener.onShowFlow(false);
            }
            // Returning false lets the EditText still handle the touch, such as focus and cursor
            // placement, after the panel closes.
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (atUser != null && !editable.toString().startsWith("@" + atUser.getNickName())) {
                    // atUser is cleared before editable.clear(), which fires this watcher again;
                    // with atUser null that nested call does nothing. Any edit that breaks the
                    // "@nickname" prefix wipes the whole text, not only the mention.
                    atUser = null;
                    editable.clear();
                    editText.setTag(null);
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
                }
            }
        });
        // Every editor action sends, whatever its id, and returning true consumes it.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            sendMessage(v);
            return true;
        });
    }

    public InputPresenter getPresenter() {
        return this.presenter;
    }

    public void hideFlow() {
        binding.hotWordsPanel.setVisibility(View.GONE);
    }

    // toggles the hot word panel
    private void toggleFlow() {
        // Selected means the hot-word panel is open: a click then goes back to the keyboard;
        // otherwise it opens the panel.
        if (binding.inputBar.hotWordsToggle.isSelected()) {
            binding.inputBar.hotWordsToggle.setSelected(false);
            showKeyboard();
            hideFlow();
        } else {
            showFlow();
            binding.inputBar.hotWordsToggle.setSelected(true);
        }
    }

    // true when the touch lies within the bounds of the view
    public boolean isOutsideTouch(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return !(event.getX() < left) && !(event.getX() > (left + view.getWidth())) &&
                !(event.getY() < top) && !(event.getY() > (top + view.getHeight()));
    }

    public void close() {
        hideFlow();
        binding.inputBar.hotWordsToggle.setSelected(false);
        setVisibility(GONE);
    }

    private void showFlow() {
        if (flowListener != null) {
            flowListener.onShowFlow(true);
        }
        presenter.loadHotWords(sourceId);
        hideKeyboard();
        // The panel becomes visible 50 ms after the keyboard hide request rather than at once.
        binding.hotWordsPanel.postDelayed(() -> binding.hotWordsPanel.setVisibility(VISIBLE), 50);
    }

    private void sendMessage(View v) {
        if (editText != null) {
            String trim = editText.getEditableText().toString().trim();
            // Text that is only the mention, e.g. "@Ann " trimmed to "@Ann", counts as empty and
            // shows the same toast as blank text; nothing is sent and the field is left as it is.
            String atUserName = "@" + (atUser == null ? null : atUser.getNickName());
            if (!TextUtils.isEmpty(trim) && !trim.equals(atUserName)) {
                if (sendListener != null) {
                    sendListener.onClick(v, this.editText);
                }
            } else {
                ToastUtils.show(getContext(), "内容不能为空");
            }
        }
    }

    public void hideKeyboard() {
        if (this.inputMethodManager != null) {
            this.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        if (editText != null) {
            if (this.inputMethodManager != null) {
                editText.requestFocus();
                inputMethodManager.showSoftInput(editText, 0);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
            if (editText.getTag() == null && TextUtils.isEmpty(editText.getText()))
                editText.setText("");
        }
    }

    public void setAt(UserInfoProvider.UserInfo argument) {
        this.atUser = argument;
        // atUser must not be null here, because its nickname is read at once.
        String atString = "@" + atUser.getNickName() + " ";
        editText.setTag(atUser);
        editText.setText(atString);
        editText.setSelection(atString.length());
        // The limit is the mention plus 20, e.g. "@Ann " (5 characters) allows 25;
        // afterTextChanged restores 20 once the mention prefix is broken.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(atString.length() + MAX_INPUT_LENGTH)});
    }

    @Override
    public void updateHotWords(List<HotWordEntity> hotWordEntities) {
        // An empty list only reveals the empty view; the adapter keeps the data it held before.
        if (hotWordAdapter != null && hotWordEntities.size() != 0) {
            binding.emptyView.setVisibility(View.GONE);
            hotWordAdapter.setNewData(hotWordEntities);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // The keyboard is requested 120 ms after the view becomes visible, not in the same frame.
        postDelayed(() -> {
            showKeyboard();
        }, 120);
    }

    @Override
    public void hide() {
        // Returns early when there is nothing to close: the view is already gone and no panel is
        // marked as shown.
        if (getVisibility() == View.GONE && !panelShown) return;
        setVisibility(GONE);
        hideKeyboard();
        if (panelShown) {
            hideFlow();
            panelShown = false;
        }
    }

    @Override
    public void setPanelShown(boolean shown) {
        this.panelShown = shown;
    }

    @Override
    public void dismissIfNeeded() {
        // Runs when the keyboard hides, and does nothing while the view itself is hidden.
        if (getVisibility() == View.VISIBLE) {
            if (!panelShown) {
                hide();
            } else {
                hideKeyboard();
            }
        }
    }

    @Override
    public void setToggleState(boolean toggleState) {
        // Inverted: keyboard shown (true) unselects the toggle, and keyboard hidden selects it.
        binding.inputBar.hotWordsToggle.setSelected(!toggleState);
    }

    @Override
    public void setHotWordsHeight(int height) {
        // Only the existing layout params object is changed, and only when the current height
        // differs.
        if (binding.hotWordsPanel.getHeight() != height) {
            binding.hotWordsPanel.getLayoutParams().height = height;
        }
    }

    @Override
    public ActivityHandler getActivityHandler() {
        // Throws IllegalArgumentException when the view's context does not implement
        // ActivityHandler.
        if (!(getContext() instanceof ActivityHandler)) {
            throw new IllegalArgumentException("you must implement IActivityHandler");
        }
        return ((ActivityHandler) getContext());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach here and detach in onDetachedFromWindow pair the presenter with this view for as
        // long as it is in a window.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The keyboard watcher is released on detach; it is created and registered only in init.
        if (keyboardListener != null)
            keyboardListener.release();
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    public void setChatSendListener(ChatSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setShowFlowListener(ShowFlowListener flowListener) {
        this.flowListener = flowListener;
    }

    public interface ShowFlowListener {
        void onShowFlow(boolean show);
    }
}
