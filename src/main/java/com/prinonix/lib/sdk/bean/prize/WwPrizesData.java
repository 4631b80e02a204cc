/*
 * Groups three paged lists: deposited prizes, exchange orders and express orders, each a
 * WwListData that may be absent. The list and count helpers cover an absent list by returning an
 * empty list or zero, while the raw getters return null.
 */
package com.prinonix.lib.sdk.bean.prize;

import com.prinonix.lib.sdk.bean.WwListData;

import java.util.ArrayList;
import java.util.List;

public class WwPrizesData {

    private WwListData<WwPrize> deposit;

    private WwListData<WwExchangeOrder> exchange;

    private WwListData<WwExpressOrder> express;

    public WwListData<WwPrize> getDeposit() {
        return deposit;
    }

    public WwListData<WwExchangeOrder> getExchange() {
        return exchange;
    }

    public WwListData<WwExpressOrder> getExpress() {
        return express;
    }

    public List<WwPrize> getDepositList() {
        // On a null deposit a new empty ArrayList is made on each call, so adding to it changes
        // nothing held here.
        return deposit == null ? new ArrayList<WwPrize>() : deposit.getList();
    }

    public int getDepositCount() {
        return deposit == null ? 0 : deposit.getTotal();
    }

    public List<WwExpressOrder> getExpressList() {
        return express == null ? new ArrayList<WwExpressOrder>() : express.getList();
    }

    public int getExpressCount() {
        return express == null ? 0 : express.getTotal();
    }

    public List<WwExchangeOrder> getExchangeList() {
        return exchange == null ? new ArrayList<WwExchangeOrder>() : exchange.getList();
    }

    public int getExchangeCount() {
        return exchange == null ? 0 : exchange.getTotal();
    }
}
