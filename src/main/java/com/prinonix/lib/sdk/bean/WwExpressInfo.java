/*
 * Describes a shipment: carrier, type, tracking number, phone, doll count, delivery status code,
 * the doll and its tracking entries.
 */
package com.prinonix.lib.sdk.bean;

import java.util.List;

public class WwExpressInfo {

    private String company;
    private String type;
    private String number;
    private String tel;
    private int wawaNum;
    private int deliverystatus;
    private Wawa wawa;
    private List<WwExpressDetail> list;

    public String getCompany() {
        return company;
    }

    public int getDeliverystatus() {
        return deliverystatus;
    }

    public List<WwExpressDetail> getList() {
        // Returns the stored list itself, which may be null; changes made through it change this
        // object.
        return list;
    }

    public String getNumber() {
        return number;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public Wawa getWawa() {
        return wawa;
    }

    public int getWawaNum() {
        return wawaNum;
    }
}
