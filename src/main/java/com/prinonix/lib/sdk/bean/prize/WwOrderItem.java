package com.prinonix.lib.sdk.bean.prize;

import com.prinonix.lib.util.UrlHelper;

import java.io.Serializable;

/**
 * One doll in a shipping or exchange order: which doll (wid), how many and its coin value each.
 */
public class WwOrderItem implements Serializable {
    private int id;
    private int wid;
    private String name;
    private String pic;
    private int coin;
    private int num;

    public int getId() {
        return id;
    }

    public int getWid() {
        return wid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return UrlHelper.toUrl(pic);
    }

    public int getCoin() {
        return coin;
    }

    public int getNum() {
        return num;
    }
}
