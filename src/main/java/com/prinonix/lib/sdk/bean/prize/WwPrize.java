package com.prinonix.lib.sdk.bean.prize;

import com.prinonix.lib.e.a_2;

public class WwPrize {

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
     * pic goes through a_2.a on every read, not once when stored.
     */
    public String getPic() {
        return a_2.a(pic);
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
}
