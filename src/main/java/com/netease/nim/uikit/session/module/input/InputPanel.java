package com.netease.nim.uikit.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.module.nim.R;
import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.app.GiftPickerView;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The input area of a chat: a text box with a send button, a "more" button that opens the row of
 * actions (photo, camera, gift ...), and the gift picker. Text and gifts go out through the
 * container's proxy.
 */
public class InputPanel {
    private final Container container;
    private final List<BaseAction> actions;
    private final EditText messageEditText;
    private final ViewGroup actionsLayout;
    private final ViewGroup giftLayout;
    private GiftPickerView giftPickerView;
    private String uid;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions;
        messageEditText = view.findViewById(R.id.editTextMessage);
        actionsLayout = view.findViewById(R.id.actionsLayout);
        giftLayout = view.findViewById(R.id.giftLayout);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> onTextMessageSend());
        view.findViewById(R.id.buttonMoreFuntionInText).setOnClickListener(v -> toggleActions());
        messageEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hidePanels();
            }
        });
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            actionsLayout.addView(actionButton(view.getContext(), action),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static View actionButton(Context context, BaseAction action) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(action.getTitleId());
        button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        button.setOnClickListener(v -> action.onClick());
        return button;
    }

    /**
     * The id of the user on the other side; the gift picker sends to them.
     */
    public void setUid(String uid) {
        this.uid = uid;
        if (giftPickerView != null) {
            giftPickerView.initWith(uid);
        }
    }

    private void onTextMessageSend() {
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    private void toggleActions() {
        if (actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            return;
        }
        hideKeyboard();
        giftLayout.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.VISIBLE);
        container.proxy.onInputPanelExpand();
    }

    public void showGiftView() {
        if (giftPickerView == null) {
            giftPickerView = new GiftPickerView(container.activity);
            giftPickerView.setOnSendClickListener(gift -> container.proxy.sendMessage(
                    MessageBuilder.createCustomMessage(container.account, container.sessionType, CustomAttachment.ofGift(gift))));
            giftLayout.addView(giftPickerView);
            if (uid != null) {
                giftPickerView.initWith(uid);
            }
        } else {
            giftPickerView.fetchBalance();
        }
        hideKeyboard();
        actionsLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.VISIBLE);
        container.proxy.onInputPanelExpand();
    }

    private boolean hidePanels() {
        boolean shown = actionsLayout.getVisibility() == View.VISIBLE || giftLayout.getVisibility() == View.VISIBLE;
        actionsLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        return shown;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }

    /**
     * Closes the keyboard and any open panel; true when a panel was open. immediately is kept for
     * the callers (panels close at once either way).
     */
    public boolean collapse(boolean immediately) {
        hideKeyboard();
        return hidePanels();
    }

    /** No voice recording in this panel. */
    public boolean isRecording() {
        return false;
    }

    public void onPause() {
        hideKeyboard();
    }

    public void onResume() {
    }

    /**
     * Hands a result to the action whose request it was (index in the high bits of the code).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
