/*
 * Shows one points-mall item passed in the launching Intent and lets the user exchange points for
 * it. checkIntent reads the item first, onContentViewBound wires the exchange button and price,
 * and initData puts the item details in a fragment. An exchange goes through a local balance
 * check, a confirm dialog and then the mallExchange request. On success the cached balance in
 * ClawUserRichManager is lowered by the price and the activity finishes.
 */
package com.lanvenix.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwMallModel;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.lanvenix.R;
import com.lanvenix.base.BindableActivity;
import com.lanvenix.base.dialog.ConfirmDialog;
import com.lanvenix.databinding.ClawActivityIntegralDetailBinding;
import com.lanvenix.detail.ClawDollDetailsFragment;
import com.lanvenix.models.user.ClawUserRichManager;

import la.ixlevel.live.utils.ToastUtils;

public class IntegralDetailActivity extends BindableActivity<ClawActivityIntegralDetailBinding> {

    private ClawDollDetailsFragment dollFragment;
    private WwMallModel item;

    public static void start(Context context, WwMallModel item) {
        Intent intent = createIntent(context, item);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, WwMallModel item) {
        Intent intent = new Intent(context, IntegralDetailActivity.class);
        // The extra key is "user_info" but it carries the WwMallModel. checkIntent reads the
        // same key.
        intent.putExtra("user_info", item);
        return intent;
    }

    @Override
    protected boolean checkIntent(Bundle savedInstanceState) {
        item = (WwMallModel) getIntent().getSerializableExtra("user_info");
        // The other methods use item without a null check, so they depend on this returning false
        // when the extra is missing.
        return item != null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_integral_detail;
    }

    @Override
    protected void onContentViewBound(View view) {
        binding.exchangeButton.setOnClickListener(view1 -> {
            // Only a price strictly above the cached balance is refused; with price 100 and
            // balance 100 the dialog opens.
            if (item.getExchangeFishball() > ClawUserRichManager.getIntegral()) {
                //没有足够的积分
                ToastUtils.show("积分不足");
            } else {
                showExchangeDialog(item);
            }
        });
        binding.priceText.setText("" + item.getExchangeFishball());
        setTitle(getString(R.string.claw_activity_doll_detail));
    }

    private void showExchangeDialog(WwMallModel exchangeItem) {
        final ConfirmDialog dialog = new ConfirmDialog(IntegralDetailActivity.this);
        dialog.setContentLayout(R.layout.claw_dialog_integral_exchange_claw);
        View view = dialog.getContentView();
        // If the dialog has no content view, nothing is shown and the button click has no visible
        // effect.
        if (view != null && exchangeItem != null) {
            TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
            // The formatted price line is followed by the item name on a second line.
            contentTv.setText(String.format(getString(R.string.claw_doll_exchange_code), exchangeItem.getExchangeFishball()) + "\n" + exchangeItem.getName());
            view.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
                dialog.dismiss();
                // The dialog closes before the request starts, so the result is reported only
                // through toasts.
                exchangeItem();
            });
            dialog.show();
        }
    }

    private void exchangeItem() {
        WawaClient.getManager(WwUserManager.class).mallExchange(item.getId(), new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse obj) {
                ToastUtils.show("兑换成功");
                // The cached balance is lowered locally rather than reloaded, e.g. 500 minus a
                // price of 120 leaves 380; IntegralExchangeActivity shows this value again in its
                // onResume.
                ClawUserRichManager.setIntegral(ClawUserRichManager.getIntegral() - item.getExchangeFishball());
                finish();
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                // Every error code shows the same toast as the insufficient-balance check in
                // onContentViewBound.
                ToastUtils.show("积分不足");
            }
        });
    }

    private void showDollDetailsFragment(int resId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Looks the fragment up by tag first, so a fragment already held by the manager is reused
        // and told to load the new id instead of a second one being added.
        dollFragment = (ClawDollDetailsFragment) supportFragmentManager.findFragmentByTag("dollDetailsFragment");
        if (dollFragment == null) {
            dollFragment = ClawDollDetailsFragment.newInstanceWithEdge(resId, false);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, dollFragment, "dollDetailsFragment");
            transaction.commit();
        } else {
            dollFragment.loadDetail(resId);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The item's id is what the fragment receives as the resource id to load.
        showDollDetailsFragment(item.getId());
    }
}
