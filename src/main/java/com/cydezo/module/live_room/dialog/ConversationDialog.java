/*
 * Builds and shows a one-button bottom sheet with a title, through two static entry points that
 * each create a fresh instance, set its title and button, attach a click handler and then show it.
 * The private constructor inflates the layout into a BottomDialog and caches the title and button
 * views, which every setter then writes to. Clicking the button first calls the caller's confirm
 * listener and then dismisses the sheet, so the listener runs while the dialog is still on screen.
 */
package com.cydezo.module.live_room.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.module_live_room.R;

public class ConversationDialog {
    private BottomDialog dialog;
    private TextView titleView;
    private Button button;
    /**
     * Callback run when the single button is tapped, just before the dialog is dismissed.
     */
    public interface ConversationConfirmListener {
        void onConfirm();
    }

    /**
     * The invited flag switches four settings together. For example, true gives the already-asked
     * title, cancel text and black text on the light background, while false gives the request
     * title, request text and white text on the default background. The listener must be non-null,
     * because the click handler calls it without a check.
     */
    public static final void showConversationRequest(Context context, boolean askedForConversation, final ConversationConfirmListener listener) {
        final ConversationDialog conversation = new ConversationDialog(context);
        //根据当前主播是否已经邀请连麦的状态，设置提示显示和按钮的文字、颜色等
        conversation.setTitle(askedForConversation ? R.string.already_asked_for_conversation : R.string.ask_for_conversation);
        conversation.setButtonText(askedForConversation ? R.string.cancel_link : R.string.ask_for_link);
        conversation.setButtonTextColor(askedForConversation ? Color.BLACK : Color.WHITE);
        conversation.setButtonBackground(askedForConversation ? R.drawable.selector_btn_startlight_2 : R.drawable.selector_btn_start);
        //设置点击事件
        conversation.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
                conversation.dismissDialog();
            }
        });
        //最后显示这个dialog
        conversation.showDialog();
    }

    /**
     * Title and button text are shown as given. The button keeps the text color from the layout,
     * and its layout background unless a background is given.
     */
    public static final void showCustomDialog(Context context, CharSequence title, CharSequence buttonText, Drawable background, final ConversationConfirmListener listener) {
        final ConversationDialog conversation = new ConversationDialog(context);
        conversation.setTitle(title);
        conversation.setButtonText(buttonText);
        if (background != null) {
            conversation.setButtonBackground(background);
        }
        //设置点击事件
        conversation.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the invitation dialog, a null listener would throw here on the first
                // click, before the dismiss is reached.
                listener.onConfirm();
                conversation.dismissDialog();
            }
        });
        //最后显示这个dialog
        conversation.showDialog();
    }

    private ConversationDialog(Context context) {
        // The include_conversation layout must contain views with the ids title and button;
        // otherwise the lookups below return null and the first setter call throws.
        dialog = new BottomDialog(context, R.layout.include_conversation, R.style.BottomViewThemeDark);
        View view = dialog.getContentView();
        titleView = (TextView) view.findViewById(R.id.title);
        button = (Button) view.findViewById(R.id.button);
    }

    /**
     * Show dialog
     */
    private void showDialog() {
        dialog.show();
    }

    /**
     * Dismiss dialog
     */
    private void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * The overloads take either a string resource id or literal text. Each returns this, so calls
     * can be chained.
     */
    private ConversationDialog setTitle(@StringRes int textId) {
        titleView.setText(textId);
        return this;
    }

    private ConversationDialog setTitle(@NonNull CharSequence text) {
        titleView.setText(text);
        return this;
    }

    private ConversationDialog setButtonTextColor(@ColorInt int textColor) {
        button.setTextColor(textColor);
        return this;
    }

    private ConversationDialog setButtonText(@StringRes int textId) {
        button.setText(textId);
        return this;
    }

    private ConversationDialog setButtonText(@NonNull CharSequence text) {
        button.setText(text);
        return this;
    }

    private ConversationDialog setButtonBackground(@DrawableRes int drawableId) {
        button.setBackgroundResource(drawableId);
        return this;
    }

    private ConversationDialog setButtonBackground(Drawable drawable) {
        button.setBackgroundDrawable(drawable);
        return this;
    }

    private ConversationDialog setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the text and the click handler in one call, replacing any handler set earlier through
     * setButtonClickListener.
     */
    private ConversationDialog setButton(int textResId, View.OnClickListener listener) {
        button.setText(textResId);
        button.setOnClickListener(listener);
        return this;
    }

    private ConversationDialog setButton(CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        return this;
    }
}
