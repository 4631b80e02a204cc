package com.prinonix.lib.sdk.bean.prize;

import com.prinonix.lib.util.UrlHelper;

public class WwPrize implements java.io.Serializable {

    private int id;

    private int wid;

    private int num;

    private String name;

    private String pic;

    private int coin;

    private int expTime;

    private boolean select;

    public int getCoin() {
        return coin;
    }

    public int getExpTime() {
        return expTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    /**
     * pic goes through UrlHelper.toUrl on every read, not once when stored.
     */
    public String getPic() {
        return UrlHelper.toUrl(pic);
    }

    public int getWid() {
        return wid;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * num is the only field with a setter; all others are read-only here.
     */
    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Two prizes are the same deposit when their ids are equal, so a selection survives a reload.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof WwPrize && ((WwPrize) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
