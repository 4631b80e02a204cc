/*
 * Shows the orders from getExchangeList as header, item and footer rows, where each footer holds
 * that order's coin total. loadExchangeOrders requests the data with argument 4, posts the
 * exchange count and passes the rows to the shared adapter in type 2. Of the four row actions,
 * only an item tap does something: it opens the item's detail sheet. The fragment subscribes to
 * ExchangeEvent, so an exchange or receipt confirmation made in another tab reloads this list.
 */
package com.lanvenix.wawamanager;

import android.view.View;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.prize.WwExchangeOrder;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.bean.prize.WwOrderItem;
import com.prinonix.lib.sdk.bean.prize.WwPrizesData;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.lanvenix.detail.ClawDollDetailsFragment;
import com.lanvenix.util.event.PrizeCountEvent;
import com.lanvenix.util.event.ExchangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class T3FragmentClaw extends PrizesTabFragmentClaw {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeEvent event) {
        // Reloads the list whenever any tab posts ExchangeEvent.
        loadExchangeOrders();
    }

    @Override
    public int getTabType() {
        // Tab type 2, the same value passed to setType and PrizeCountEvent below.
        return 2;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        loadExchangeOrders();
        //注册event-bus
        EventBus.getDefault().register(this);
        // Only onItemClick acts; exchange, express info and confirm-receipt do nothing on this
        // tab.
        getAdapter().setOnPrizeActionListener(new PrizesListAdapter.OnPrizeActionListener() {
            @Override
            public void onExchange(WwExpressOrder model) {
            }

            @Override
            public void onExpressInfo(WwExpressOrder model) {
            }

            @Override
            public void onItemClick(WwOrderItem model) {
                if (model != null)
                    ClawDollDetailsFragment.newInstanceInSheet(getHostFragmentManager(), model.getWid(), true);
            }

            @Override
            public void onConfirmReceived(String orderId) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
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

    private void loadExchangeOrders() {
        WawaClient.getManager(WwUserManager.class).requestMyWawa(
                4, new DataCallback() {
                    @Override
                    public void onSuccess(Object _wawaModel) {
                        handleExchangeOrders((WwPrizesData) _wawaModel);
                    }

                    private void handleExchangeOrders(WwPrizesData wawaModel) {
                        List<PrizesListAdapter.PrizeItem> models = new ArrayList<>();
                        updateExchangeCount(wawaModel);
                        //空布局逻辑
                        updateEmptyState(wawaModel.getExchangeList());
                        // Each order becomes a type 0 header holding only the dateline, one type 1
                        // row per record, and a type 2 footer holding the coin total.
                        for (WwExchangeOrder order : wawaModel.getExchangeList()) {
                            PrizesListAdapter.PrizeItem header = new PrizesListAdapter.PrizeItem(0);
                            header.dateline = order.getDateline();
                            models.add(header);
                            int totalCoin = 0;
                            for (WwOrderItem item : order.getRecords()) {
                                // Each record adds coin times num, so records of 10 coins times 2
                                // and 5 coins times 1 give a footer total of 25.
                                totalCoin += item.getCoin() * item.getNum();
                                PrizesListAdapter.PrizeItem goods = new PrizesListAdapter.PrizeItem(1);
                                goods.orderItem = item;
                                models.add(goods);
                            }
                            PrizesListAdapter.PrizeItem footer = new PrizesListAdapter.PrizeItem(2);
                            footer.totalCoin = totalCoin;
                            models.add(footer);
                        }
                        getAdapter().setType(2);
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

    private void updateExchangeCount(WwPrizesData wawaModel) {
        // A null reply posts no count event.
        if (wawaModel != null) {
            PrizeCountEvent event = new PrizeCountEvent(2);
            event.exchangeCount = wawaModel.getExchangeCount();
            EventBus.getDefault().post(event);
        }
    }


    /**
     * 空白布局逻辑处理
     */
    private void updateEmptyState(List<WwExchangeOrder> exchangeOrders) {
        // A null or empty list picks type 2; a list with any order picks type 3.
        if (exchangeOrders == null || exchangeOrders.isEmpty()) {
            binding.errorView.setErrorType(2);
        } else {
            binding.errorView.setErrorType(3);
        }
    }
}
