/*
 * Shows a centred notice dialog with a transparent window background and a bottom-to-top
 * animation; its only button closes it. No listener is involved, so callers are not told about the
 * close through this class.
 */
package com.cydezo.biz.lottery.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;

public class LotteryWarnDialog extends AppCompatDialogFragment {
    /**
     * Each overridden method consults this via PatchProxy, and a supported result makes the method
     * return before its body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Wrap-content size with centre gravity lets the layout decide the dialog's size, and the
        // transparent background shows only what the layout draws.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3486, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final View view = inflater.inflate(R.layout.biz_lottery_dialog_tips_layout, container, false);
        // Wired to the listener field, which exists from construction onward.
        final View ok = view.findViewById(R.id.dialog_lottery_tips_btn);
        ok.setOnClickListener(clickListener);
        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3487, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            final int id = v.getId();
            // Clicks from any other view are ignored.
            if (id == R.id.dialog_lottery_tips_btn) {
                dismiss();
            }
        }
    };
}
