/*
 * Lets the user apply for a gift PK with a title and a time value, then sends the application to
 * the live API. onDialogCreated wires up three things: a remaining-character counter on the title
 * field, the focus listener that shows and hides the keyboard, and a watcher on the time field
 * that enables or disables the plus and minus buttons. increaseCount and decreaseCount step the
 * time within 3 to 10. submitApply checks the input and blocks double submission with the applying
 * flag, which both the success and failure callbacks clear.
 */
package com.cydezo.module.stream.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.DialogApplyGiftPkBinding;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.user.UserInfoManager;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;

public class GiftPkApplyDialog extends BaseDialog<DialogApplyGiftPkBinding> {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The mode is sent with the application; 0 makes submitApply return without doing anything, so
     * callers pass a non-zero mode.
     */
    private int pkMode = 0;
    /**
     * True while a request is in flight, so repeated submit taps send only one request.
     */
    private boolean applying = false;

    public GiftPkApplyDialog(Context context, int pkMode) {
        super(context, R.style.GiftPKDialog);
        this.pkMode = pkMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apply_gift_pk;
    }

    @Override
    public void onDialogCreated() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 14815, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDialogCreated();

        // Touches outside the dialog don't close it, so it closes only through dismiss, as after a
        // successful apply.
        this.dialog.setCanceledOnTouchOutside(false);
        binding.titleEdit.setOnFocusChangeListener(new KeyboardFocusListener(this));
        binding.titleEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, quickRedirect, false, 14821, new Class[]{Editable.class},
                        void.class).isSupported) {
                    return;
                }
                int numLeft = s.length();
                // Shows how many of 10 characters remain, computed only from the length: a
                // 4-character title shows 6 and a 12-character title shows -2.
                binding.canInputCountView.setText(10 - numLeft + "");
            }
        });
        binding.nicknameView.setText(UserInfoManager.getNickname());
        binding.timeView.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, quickRedirect, false, 14822, new Class[]{Editable.class},
                        void.class).isSupported) {
                    return;
                }
                // Empty or unparseable text leaves count at 0, which disables the plus button and
                // enables the minus button.
                int count = 0;
                try {
                    count = Integer.valueOf(binding.timeView.getText().toString());
                } catch (Exception e) {
                }
                // At 5 both buttons are enabled; at 3 only the minus button is enabled, and at 10
                // only the plus button.
                if (count > 3) {
                    binding.plusButton.setEnabled(true);
                } else {
                    binding.plusButton.setEnabled(false);
                }

                if (count < 10) {
                    binding.minusButton.setEnabled(true);
                } else {
                    binding.minusButton.setEnabled(false);
                }
            }
        });
        // Sets the counter's first value, since the watcher fires only on later edits.
        binding.canInputCountView.setText(10 - binding.titleEdit.getText().length() + "");
    }

    final void onTitleFocusChanged(View view, boolean focus) {
        if (focus) {
            KeyboardUtil.showKeyboard(binding.titleEdit);
            // If the field holds the hint text as real content, it is cleared so typing starts
            // fresh.
            if (TextUtils.equals(binding.titleEdit.getText().toString(), getContext().getString(R.string
                    .gift_pk_title_hint))) {
                binding.titleEdit.setText("");
            }
            // Puts the cursor after any existing title.
            if (!TextUtils.isEmpty(binding.titleEdit.getText())) {
                binding.titleEdit.setSelection(binding.titleEdit.getText().length());
            }
        } else {
            KeyboardUtil.hideKeyboard(binding.titleEdit);
        }
    }

    /**
     * Hides the keyboard first so it does not stay open after the dialog is gone.
     */
    public void hideKeyboardAndDismiss() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 14816, new Class[0], void.class).isSupported) {
            return;
        }
        KeyboardUtil.hideKeyboard(binding.titleEdit);
        dismiss();
    }

    /**
     * Lowers the time by one, with a floor of 3. At 3 or below it leaves the text unchanged and
     * disables the plus button instead; 5 becomes 4.
     */
    public void decreaseCount() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 14817, new Class[0], void.class).isSupported) {
            return;
        }
        if (binding == null) {
            return;
        }
        // Clearing the title's focus hides the keyboard through the focus listener.
        binding.titleEdit.clearFocus();
        int count = 0;
        try {
            count = Integer.valueOf(binding.timeView.getText().toString());
        } catch (Exception e) {
        }
        if (count <= 3) {
            binding.plusButton.setEnabled(false);
        } else {
            binding.timeView.setText((count - 1) + "");
        }
    }

    /**
     * Raises the time by one up to 10. At 10 or above it leaves the text unchanged and disables
     * the minus button; unparseable text counts as 0 and becomes 1.
     */
    public void increaseCount() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 14818, new Class[0], void.class).isSupported) {
            return;
        }
        if (binding == null) {
            return;
        }

        binding.titleEdit.clearFocus();
        int count = 0;
        try {
            count = Integer.valueOf(binding.timeView.getText().toString());
        } catch (Exception e) {
        }
        if (count >= 10) {
            binding.minusButton.setEnabled(false);
        } else {
            binding.timeView.setText((count + 1) + "");
        }
    }

    /**
     * Returns silently, with no message, when the binding is gone, the mode is 0, a request is
     * pending, the time text is empty or the time is outside 3 to 10.
     */
    public void submitApply() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 14819, new Class[0], void.class).isSupported) {
            return;
        }
        if (binding == null) {
            return;
        }
        if (pkMode == 0) {
            return;
        }

        if (applying) {
            return;
        }

        binding.titleEdit.clearFocus();
        String timeText = binding.timeView.getText().toString();
        String title = binding.titleEdit.getEditableText().toString();
        if (TextUtils.isEmpty(timeText)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            // An empty title is replaced with the hint text, which is then sent as the title.
            title = getContext().getString(R.string.gift_pk_title_hint);
        }
        // A non-empty time that fails to parse falls back to 5, so "abc" is sent as 5.
        int time = 5;
        try {
            time = Integer.valueOf(timeText);

        } catch (Exception e) {
        }
        if (time < 3 || time > 10) {
            return;
        }

        // The flag is set only after every check passes, so rejected input never leaves it stuck.
        applying = true;

        // Results are observed on the main thread because the callbacks show toasts and touch the
        // dialog's views.
        ApiFactory
                .create(LiveApi.class)
                .applyLinkPk(pkMode, title, time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object data) {
                        // The untyped response is cast to GeneralResponse before the success
                        // handling runs.
                        handleSuccess((GeneralResponse) data);
                    }

                    public void handleSuccess(@NonNull GeneralResponse<Object> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 14823,
                                new Class[]{GeneralResponse.class}, void.class).isSupported) {
                            return;
                        }
                        ToastUtils.show(R.string.link_apply_pk_success);
                        applying = false;
                        // 发起成功的时候关闭键盘
                        hideKeyboardAndDismiss();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, quickRedirect, false, 14824,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        ErrorHandler.showError(e);
                        // Clearing the flag after a failure lets the user retry with the same
                        // input.
                        applying = false;
                    }
                });

    }
}
