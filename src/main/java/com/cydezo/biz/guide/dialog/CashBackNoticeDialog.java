/*
 * Shows a cash-back notice with a tick box and a claim action. The static show builds the dialog,
 * and its constructor formats the amount into cashContent. Each change of the box updates checked
 * and is stored under CASH_BACK_KEY. requestCashBack closes the dialog, sends that choice to
 * NoAwardApi as 1 or 0, and shows a toast on success.
 */
package com.cydezo.biz.guide.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.dalnolia.live.tv.model.CashBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.guide.NoAwardApi;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.binding.CashBackNoticeDialogBinding;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class CashBackNoticeDialog extends BaseDialog<CashBackNoticeDialogBinding> {
    /**
     * Robust hot-patch hook; when an installed patch handles a method's call, PatchProxy reports
     * isSupported and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 保存勾选状态的 key
     */
    public static final String CASH_BACK_KEY = ":GOOD_SHOPPING_MALL_CASH_BACK";
    /**
     * Shared by the preference writes and requestCashBack; it is false for each new dialog.
     */
    private boolean checked = false;

    private CashBackNoticeDialog(Context context, int themeResId, CashBack cashBack) {
        super(context, themeResId);
        bindCashBack(cashBack);
    }

    private CashBackNoticeDialog(Context context, CashBack cashBack) {
        this(context, R.style.GuideDialog, cashBack);
    }

    public static void show(Context context, CashBack cashBack) {
        if (PatchProxy.proxy(new Object[]{context, cashBack}, null, quickRedirect, true, 3317, new Class[]{Context.class, CashBack.class}, Void.TYPE).isSupported) {
            return;
        }
        CashBackNoticeDialog cashBackNoticeDialog = new CashBackNoticeDialog(context, cashBack);
        cashBackNoticeDialog.show();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        // Set after super.show(); taps outside the notice then leave it open.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDialogShown() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShown();
        // Saves checked when the dialog appears. For a fresh instance it is still false here;
        // later changes are saved in onCheckedChanged and sent through requestCashBack.
        PreferenceHelper.getInstance("com.dalnolia.live.tv").put(CASH_BACK_KEY, checked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_dialog_liang_cashback_notice;
    }

    private void bindCashBack(CashBack cashBack) {
        if (PatchProxy.proxy(new Object[]{cashBack}, this, quickRedirect, false, 3320, new Class[]{CashBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown when either the data or the binding is missing.
        if (cashBack == null || binding == null) return;
        String diamondText = getContext().getString(R.string.x_cash) + " " + cashBack.count + " " + getContext().getString(R.string.diamond);
        // Example: with prefix "Cash", count 50 and suffix "Diamonds", the text is "Cash 50
        // Diamonds" (16 chars). The styled range is 0 to 16 - 8 = 8, so "Cash 50 " is bold in
        // cash_money colour and the suffix stays plain.
        binding.cashContent.setText(
                Spannable.buildStyledRange(
                        context,
                        diamondText,
                        0, diamondText.length() - getContext().getString(R.string.diamond).length(),
                        R.color.cash_money,
                        Typeface.BOLD
                )
        );
    }

    @Override
    public void onPreInflate() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // checkAgree and the checkbox each get a listener that holds this dialog.
        binding.checkAgree.setOnClickListener(new GuideDialogClickListener(this));
        binding.checkbox.setOnCheckedChangeListener(new GuideDialogCheckListener(this));
    }

    final void onToggleClick(View v) {
        // 点击文字完成选中
        if (!binding.checkbox.isChecked()) {
            // setChecked changes the state on every call here, so the box's change listener fires
            // each time.
            binding.checkbox.setChecked(true);
        } else {
            binding.checkbox.setChecked(false);
        }
    }

    final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checked = isChecked;
        // Written on every change, so the stored value follows the box even if no claim is
        // requested.
        PreferenceHelper.getInstance("com.dalnolia.live.tv").put(CASH_BACK_KEY, checked);
    }

    /**
     * 执行领取操作
     */
    public void requestCashBack() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closed before the request goes out; the reply only shows a toast.
        dismiss();
        // Ticked sends 1, unticked sends 0.
        ApiFactory.create(NoAwardApi.class)
                .requestAward(checked ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getContext())) {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // The reply is cast to GeneralResponse but not read; any success gives the
                        // same toast.
                        showSuccess((GeneralResponse) o);
                    }

                    public void showSuccess(@NonNull GeneralResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 3325, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.show(R.string.collect_gifts_success);
                    }
                });
    }
}
