/*
 * Shows a small pay-success dialog after a first recharge and records that a first charge
 * happened. onCreate writes the is_first_charge preference and reads the first_charge flag, which
 * onStart later uses to choose where the dialog window sits. onCreateView registers this fragment
 * as the click listener of two close icons, and onClick dismisses on either one. Every method
 * returns early when Robust's PatchProxy reports a patch for it.
 */
package com.cydezo.biz.recharge.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;

public class FirstRechargePaySuccessDialogFragment extends DialogFragment implements View.OnClickListener {
    private int firstChargeFlag;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3703, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Written before the arguments are checked, so the flag is set to true on every creation
        // of this fragment, including when no arguments were passed.
        PreferenceHelper.getInstance().putBoolean("is_first_charge", true);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A missing key or absent arguments leave the flag at 0, which places the dialog at the
        // bottom in onStart.
        firstChargeFlag = args.getInt("first_charge", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3704, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.biz_recharge_dialog_first_recharge_success, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_close_two).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Any positive flag, e.g. 1, centres the window; 0 or a negative value falls through to
        // the bottom placement.
        if (firstChargeFlag > 0) {
            layoutParams.gravity = Gravity.CENTER;
        } else {
            // verticalMargin is a fraction of the container height, so on a 2000 px tall screen
            // 0.09 lifts the dialog about 180 px above the bottom edge.
            layoutParams.verticalMargin = 0.09f;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }
        // The window gets a fixed 310 by 175 size through dpToPx, overriding whatever size the
        // inflated layout asks for.
        layoutParams.width = DensityUtilsAliases.dpToPx(310.0F);
        layoutParams.height = DensityUtilsAliases.dpToPx(175.0F);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        layoutParams.dimAmount = 0f;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3706, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the two close icons have this listener, and both branches dismiss, so either tap
        // closes the dialog.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() ==  R.id.iv_close_two){
            dismiss();
        }
    }
}
