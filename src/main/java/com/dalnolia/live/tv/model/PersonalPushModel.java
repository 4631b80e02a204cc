package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class PersonalPushModel implements Serializable {

    //       width: wide, //推流宽
//       height: high, //推流高
//       BitRate: rate, //码率
//       token: token, //推流码
//       sever: //推流地址（固定）
    public int width;
    public int height;
    /**
     * BitRate and rate are separate fields; setting one leaves the other unchanged.
     */
    public int BitRate;
    public String token;
    public String sever;
    public int rate;

}
