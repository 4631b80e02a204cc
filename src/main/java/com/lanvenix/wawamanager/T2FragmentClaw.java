/*
 * Shows the orders from getExpressList as a flat list of header, item and footer rows, and lets
 * the user exchange an order or confirm that it was received, each after a confirm dialog.
 * loadExpressOrders requests the data with argument 2, posts the express count, flattens each
 * order into rows and passes them to the adapter that PrizesTabFragmentClaw provides. The
 * adapter's action listener sends taps on, in four ways: exchange and confirm-receipt go through
 * showConfirmDialog, while express info and item taps open sheets. Each successful action posts
 * ExchangeEvent, and this tab answers it, like the other subscribers, by reloading.
 */
package com.lanvenix.wawamanager;

import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.bean.prize.WwOrderItem;
import com.prinonix.lib.sdk.bean.prize.WwPrizesData;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.lanvenix.R;
import com.lanvenix.base.dialog.ConfirmDialog;
import com.lanvenix.detail.ClawDollDetailsFragment;
import com.lanvenix.express.ClawExpressInfoFragment;
import com.lanvenix.util.event.PrizeCountEvent;
import com.lanvenix.util.event.ExchangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.ixlevel.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class T2FragmentClaw extends PrizesTabFragmentClaw {

    @Override
    public int getTabType() {
        // Tab type 1, the same value passed to setType and PrizeCountEvent below.
        return 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeEvent event) {
        // Any exchange or receipt confirmation, from this tab or another, reloads the orders.
        loadExpressOrders();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getAdapter().setOnPrizeActionListener(new PrizesListAdapter.OnPrizeActionListener() {

            @Override
            public void onExchange(WwExpressOrder model) {
                // Takes the requestType 0 path, with the order set and a null order id.
                showConfirmDialog(0, R.string.claw_exchange_dialog_confirm, model, null);
            }

            @Override
            public void onExpressInfo(WwExpressOrder model) {
                ClawExpressInfoFragment.show(getHostFragmentManager(), model);
            }

            @Override
            public void onItemClick(WwOrderItem model) {
                if (model != null)
                    ClawDollDetailsFragment.newInstanceInSheet(getHostFragmentManager(), model.getWid(), true);
            }

            @Override
            public void onConfirmReceived(final String orderId) {
                // Takes the requestType 1 path, with only the order id set.
                showConfirmDialog(1, R.string.claw_confirm_receive_wawa, null, orderId);
            }
        });
        loadExpressOrders();
        //注册event-bus
        EventBus.getDefault().register(this);
    }

    private void showConfirmDialog(@IntRange(from = 0, to = 1) final int requestType, @StringRes final int tipResId, final WwExpressOrder expressOrder, final String orderId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getHostContext());
        confirmDialog.setContentLayout(R.layout.claw_dialog_wawa_exchange);
        View contentView = confirmDialog.getContentView();
        // If there is no content view, no dialog appears and no request is sent.
        if (contentView != null) {
            ((TextView) contentView.findViewById(R.id.content_tv)).setText(tipResId);
            contentView.findViewById(R.id.cancel_tv).setOnClickListener(v -> confirmDialog.dismiss());
            contentView.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
                confirmDialog.dismiss();
                if (requestType == 0) {
                    exchangeExpress(expressOrder);
                } else {
                    confirmReceived(orderId);
                }
            });
            confirmDialog.show();
        }
    }

    private void exchangeExpress(WwExpressOrder expressOrder) {
        // Wraps the one order id in a single-item list and passes null for the record ids, the
        // reverse of the deposit tab's call.
        final List<String> orderIds = Collections.singletonList(expressOrder.getOrderId());
        WawaClient.getManager(WwUserManager.class)
                .requestExchangeWawa(null, orderIds, new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        final WwEmptyResponse response = (WwEmptyResponse) result;
                        // Makes every subscribed tab reload, this one included.
                        EventBus.getDefault().post(new ExchangeEvent());
                        ToastUtils.show("兑换成功");
                    }

                    @Override
                    public void onError(int errCode, Throwable err) {
                        super.onError(errCode, err);
                        ToastUtils.show("兑换失败");
                    }
                });
    }

    private void confirmReceived(String orderId) {
        WawaClient.getManager(WwUserManager.class)
                .confirmReceived(orderId, new DataCallback() {
                    @Override
                    public void onSuccess(Object _response) {
                        WwEmptyResponse response = (WwEmptyResponse) _response;
                        // Success also posts ExchangeEvent, so the orders are reloaded after a
                        // receipt is confirmed.
                        EventBus.getDefault().post(new ExchangeEvent());
                        ToastUtils.show(getHostContext(), "确认收货成功");
                    }

                    @Override
                    public void onError(int errCode, Throwable err) {
                        super.onError(errCode, err);
                        ToastUtils.show(getHostContext(), "确认收货失败");
                    }
                });
    }

    private void loadExpressOrders() {
        // Asks with argument 2. The handler reads only the express list and the express count.
        WawaClient.getManager(WwUserManager.class).requestMyWawa(
                2, new DataCallback() {
                    @Override
                    public void onSuccess(Object _wawaModel) {
                        handleExpressOrders((WwPrizesData) _wawaModel);
                    }

                    private void handleExpressOrders(WwPrizesData wawaModel) {
                        List<PrizesListAdapter.PrizeItem> models = new ArrayList<>();
                        updateExpressCount(wawaModel);
                        //空布局逻辑
                        updateEmptyState(wawaModel.getExpressList());
                        // Each order becomes a type 0 header holding the dateline and order, one
                        // type 1 row per record, and a type 3 footer holding the order. Two orders
                        // with 3 and 1 records give 8 rows.
                        for (WwExpressOrder order : wawaModel.getExpressList()) {
                            PrizesListAdapter.PrizeItem header = new PrizesListAdapter.PrizeItem(0);
                            header.dateline = order.getDateline();
                            header.expressOrder = order;
                            models.add(header);
                            for (WwOrderItem item : order.getRecords()) {
                                PrizesListAdapter.PrizeItem goods = new PrizesListAdapter.PrizeItem(1);
                                goods.orderItem = item;
                                models.add(goods);
                            }
                            PrizesListAdapter.PrizeItem footer = new PrizesListAdapter.PrizeItem(3);
                            footer.expressOrder = order;
                            models.add(footer);
                        }
                        getAdapter().setType(1);
                        getAdapter().setItems(models);
                    }

                    @Override
                    public void onError(int errCode, Throwable err) {
                        super.onError(errCode, err);
                        // After a failure the previous rows stay, but the error view switches to
                        // the empty type.
                        updateEmptyState(null);
                    }
                });
    }

    private void updateExpressCount(WwPrizesData wawaModel) {
        // A null reply posts no count event.
        if (wawaModel != null) {
            PrizeCountEvent event = new PrizeCountEvent(1);
            event.expressCount = wawaModel.getExpressCount();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 空白布局逻辑处理
     */
    private void updateEmptyState(List<WwExpressOrder> expressOrders) {
        if (expressOrders == null || expressOrders.isEmpty()) {
            // A null or empty list picks type 2; a list with any order picks type 3.
            binding.errorView.setErrorType(2);
        } else {
            binding.errorView.setErrorType(3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
