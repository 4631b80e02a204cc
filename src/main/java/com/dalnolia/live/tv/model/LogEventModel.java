package com.dalnolia.live.tv.model;

import java.io.Serializable;

/**
 * One statistics event of the older screens: category c, action a, values v1-v7 and the page,
 * room and network context it happened in.
 */
public class LogEventModel implements Serializable {

    public String c;
    public String a;
    public String category;
    public String action;
    public String page;
    public String pageName;
    public String location;
    public String url;
    public String href;
    public String refer;
    public String uid;
    public String rid;
    public String rcat;
    public String no;
    public String net;
    public String screen;
    public String evtname;
    public String evtvalue;
    public String listindex;
    public String v1;
    public String v2;
    public String v3;
    public long v4;
    public long v5;
    public long v6;
    public String v7;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRcat() {
        return rcat;
    }

    public void setRcat(String rcat) {
        this.rcat = rcat;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getV2() {
        return v2;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public String getV3() {
        return v3;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public long getV4() {
        return v4;
    }

    public void setV4(long v4) {
        this.v4 = v4;
    }

    public long getV5() {
        return v5;
    }

    public void setV5(long v5) {
        this.v5 = v5;
    }

    public long getV6() {
        return v6;
    }

    public void setV6(long v6) {
        this.v6 = v6;
    }
}
