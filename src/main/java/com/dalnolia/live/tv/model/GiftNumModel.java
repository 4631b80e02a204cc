/*
 * Gift quantity option pairing a count with its description text.
 */
package com.dalnolia.live.tv.model;

public class GiftNumModel {
    public int mNum = 1;
    public String mDes = "";

    public GiftNumModel(int aNum, String aDes) {
        this.mNum = aNum;
        this.mDes = aDes;
    }
}
