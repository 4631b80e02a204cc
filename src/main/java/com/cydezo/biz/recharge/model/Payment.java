/*
 * Mutable record of one payment option, with a selection flag that the constructor sets to false.
 */
package com.cydezo.biz.recharge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@SuppressWarnings("ALL")
public class Payment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int id;
    public String desc;
    public Integer diamond;
    public Integer payMoney;
    public boolean isSelected;

    public Payment() {
        isSelected = false;
    }

    @Override
    public String toString() {
        // A supported patch redirect supplies the string; otherwise the fields are joined,
        // printing null Integers as null and leaving isSelected out.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3757, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Payment{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                ", diamond=" + diamond +
                ", payMoney=" + payMoney +
                '}';
    }
}
