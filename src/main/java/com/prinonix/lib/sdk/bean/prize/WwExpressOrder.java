package com.prinonix.lib.sdk.bean.prize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dolls shipped together: the order, its waybill number (logNo), its delivery state and the dolls.
 * Until it ships (STATUS_WAITING) the order may still be exchanged for coins; once shipped it may
 * be confirmed as received.
 */
public class WwExpressOrder implements Serializable {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_SHIPPED = 1;
    public static final int STATUS_RECEIVED = 2;

    private String orderId;
    private String logNo;
    private String dateline;
    private int status;
    private List<WwOrderItem> records;

    public String getOrderId() {
        return orderId;
    }

    public String getLogNo() {
        return logNo;
    }

    public String getDateline() {
        return dateline;
    }

    public int getStatus() {
        return status;
    }

    public List<WwOrderItem> getRecords() {
        return records == null ? new ArrayList<WwOrderItem>() : records;
    }
}
