/*
 * Serializable result holding user_money, money, nextCount and nextStage, all as ints.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class TakeSeedModel implements Serializable{

    //   "user_money":"",
//   "money":"",
//   "nextCount":"",
//   "nextStage": ""

    public int user_money;
    public int money;
    public int nextCount;
    public int nextStage;
}
