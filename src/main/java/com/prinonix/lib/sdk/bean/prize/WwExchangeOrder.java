package com.prinonix.lib.sdk.bean.prize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dolls exchanged for coins together: when, and which.
 */
public class WwExchangeOrder implements Serializable {
    private String orderId;
    private String dateline;
    private List<WwOrderItem> records;

    public String getOrderId() {
        return orderId;
    }

    public String getDateline() {
        return dateline;
    }

    public List<WwOrderItem> getRecords() {
        return records == null ? new ArrayList<WwOrderItem>() : records;
    }
}
