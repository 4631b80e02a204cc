/*
 * One stream setting row of plain int values; no logic.
 */
package com.dalnolia.live.tv.model;

public class P2PStreamConfigBean {
    public int  cid;
    public int  isTrue;
    public int  no;
    public int  uid;

}
