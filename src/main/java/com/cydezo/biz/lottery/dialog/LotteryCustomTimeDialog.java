/*
 * Asks for a custom lottery duration in minutes in a centred dialog. A TextWatcher turns each edit
 * of the input into customMinutes. The confirm button passes that value to
 * CustomTimeListener.onConfirm only when it lies between 1 and 999 inclusive; otherwise it shows a
 * toast and the dialog stays open. Cancel reports onCancel and closes, and every dismissal then
 * reports onDismissed. setListener must be called before any button is pressed or the dialog is
 * dismissed, since the listener is used without a null check.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.ToastUtils;

public class LotteryCustomTimeDialog extends AppCompatDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomTimeListener listener;
    /**
     * Last parsed value of the input; it is 0 whenever the text is not a whole number.
     */
    private int customMinutes = 0;
    EditText timeInput;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3473, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final View view = inflater.inflate(R.layout.biz_lottery_dialog_custom_time_layout, container, false);
        timeInput = view.findViewById(R.id.dialog_lottery_edit_custom_time);

        timeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3479, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Any parse failure, such as empty text, "abc" or a number beyond int range
                    // like "99999999999", lands in the catch and resets the value to 0, which
                    // confirm then rejects.
                    int minute = Integer.parseInt(s.toString());
                    customMinutes = minute;
                } catch (Exception e) {
                    customMinutes = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.dialog_lottery_custom_time_cancel)
                .setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.dialog_lottery_custom_time_sure)
                .setOnClickListener(this::onSureClick);
        return view;
    }

    final void onCancelClick(View view) {
        listener.onCancel();
        dismiss();
    }

    final void onSureClick(View view) {
        // The range is checked at click time, not while typing. Example: "0" or empty text gives 0
        // and the first toast, "1000" gives the second toast, and "45" confirms 45 minutes and
        // closes.
        if (customMinutes <= 0) {
            ToastUtils.show("抽奖时间需大于0分钟");
        } else if (customMinutes > 999) {
            ToastUtils.show("抽奖时间不得大于999分钟");
        } else {
            // onConfirm runs before dismiss, so the listener receives the value before onDismissed
            // follows.
            listener.onConfirm(customMinutes);
            dismiss();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3474, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        // Clearing the text runs the watcher with empty input, so customMinutes also drops back to
        // 0 and a restored dialog cannot confirm a stale value.
        timeInput.setText("");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3476, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialogInterface);
        // Reached after cancel, after a valid confirm and for any other close, so the listener
        // gets onDismissed in every case.
        listener.onDismissed();
    }

    public void setListener(CustomTimeListener listener) {
        this.listener = listener;
    }

    public interface CustomTimeListener {
        void onCancel();
        void onConfirm(int customMinutes);
        void onDismissed();
    }

}
