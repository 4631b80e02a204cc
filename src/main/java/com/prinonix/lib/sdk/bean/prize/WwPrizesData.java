package com.prinonix.lib.sdk.bean.prize;

import com.prinonix.lib.sdk.bean.WwListData;

/**
 * Bundles deposited prizes, exchange orders and express orders, each in its own WwListData.
 */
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
}
