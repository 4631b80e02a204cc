package com.tm.sdk.model;

/**
 * The order page settings of the current order session, as the free-data web pages need them.
 * Carrier type 1 means the order goes through Xiaowo (Unicom).
 */
public class PmsInfo {
    private final OrderInfo order;

    public PmsInfo(OrderInfo order) {
        this.order = order;
    }

    public int getCarrierType() {
        return order.getIsXiaowo() == 1 ? 1 : 0;
    }

    public int getOrderType() {
        return order.getOrderType();
    }

    public String getAppId() {
        return order.getString("appId", "");
    }

    public String getCpId() {
        return order.getString("cpId", "");
    }

    public int getXiaowoOrderStatus() {
        return order.getXiaowoOrderStatus();
    }

    public int getServiceStatus() {
        return order.getServiceStatus();
    }

    public int getIllegalFlag() {
        return order.getInt("illegalFlag", 0);
    }

    public String getCpOrderUrl() {
        return order.getString("cpOrderUrl", "");
    }

    public String getXiaowoOrderUrl() {
        return order.getString("xiaowoOrderUrl", "");
    }

    public String getXiaowoH5OrderUrl() {
        return order.getString("xiaowoH5OrderUrl", "");
    }
}
