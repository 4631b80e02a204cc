/*
 * Shows a small dialog after a recharge. onCreate reads the first-charge flag and a charge type
 * from the arguments and works out the score; onCreateView shows that score and picks the
 * first-charge or the regular tips. onStart centres the window when chargeType is positive and
 * places it near the bottom otherwise. OK posts a SecondaryRechargeStub on the EventBus before
 * dismissing, while close only dismisses.
 */
package com.cydezo.biz.recharge.fragment;

import android.graphics.Color;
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
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.event.SecondaryRechargeStub;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class RechargeSuccessDialog extends DialogFragment implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean firstCharge;
    private int chargeType;
    // 充到的卤蛋 数额
    private int score;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3753, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Sets is_first_charge to true as soon as the dialog is created, before the arguments are
        // read and whatever they hold.
        PreferenceHelper.getInstance().putBoolean("is_first_charge", true);
        Bundle bundle = getArguments();
        // Without arguments the fields keep false and 0, which means score 0, the regular tips and
        // bottom placement.
        if (bundle == null) {
            return;
        }
        firstCharge = bundle.getBoolean("isFirstCharge", false);
        chargeType = bundle.getInt("first_charge", 0);
        // For example, first_charge 1 with isFirstCharge true gives score 2, first_charge 1
        // without it gives 1, first_charge 3 gives 3, and 0 or less leaves score at 0.
        if (chargeType > 0) {
            // 首充且 first_charge 为 1 时记为 2
            if (chargeType == 1 && firstCharge) {
                score = 2;
            } else {
                score = chargeType;
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3754, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.biz_recharge_dialog_success, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        TextView textScore = (TextView) view.findViewById(R.id.tv_score_get_from_charge);
        TextView textFirstCharge1 = (TextView) view.findViewById(R.id.tv_tips_first_charge_1);
        TextView textFirstCharge2 = (TextView) view.findViewById(R.id.tv_tips_first_charge_2);
        TextView textCharge = (TextView) view.findViewById(R.id.tv_tips_charge);

        // score was worked out in onCreate, which the framework runs before onCreateView, so the
        // value is final by the time it is formatted here.
        textScore.setText(String.format(getString(R.string.biz_recharge_text_format_score_get), score));

        // Exactly one tip style is visible: either the two first-charge lines or the single
        // regular line.
        if (firstCharge) {
            textFirstCharge1.setVisibility(View.VISIBLE);
            textFirstCharge2.setVisibility(View.VISIBLE);
            textCharge.setVisibility(View.GONE);
        } else {
            textFirstCharge1.setVisibility(View.GONE);
            textFirstCharge2.setVisibility(View.GONE);
            textCharge.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3755, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (chargeType > 0) {
            lp.gravity = Gravity.CENTER;
        } else {
            // verticalMargin is a fraction of the container height, so 0.09 lifts the
            // bottom-placed dialog by 9% of that height.
            lp.verticalMargin = .09f;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }
        // Fixed size of 310 by 175 dp; dimAmount 0 leaves the content behind the dialog undimmed.
        lp.width = DensityUtilsAliases.dp2px(310f);    // 宽度
        lp.height = DensityUtilsAliases.dp2px(175f); // 高度
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3756, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.iv_close) {
            this.dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            // Only OK posts SecondaryRechargeStub, and it does so before dismissing; the close
            // icon dismisses without any event.
            EventBus.getDefault().post(new SecondaryRechargeStub());
            this.dismiss();
        }
    }
}
