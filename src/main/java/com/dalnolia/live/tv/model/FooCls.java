/*
 * Holds a counter starting at zero and an inner-object reference; the constructor ignores its
 * argument.
 */
package com.dalnolia.live.tv.model;

public class FooCls {
    int els = 0;

    public FooCls(int i) {
    }

    InnerFooCls subobj;

    public class InnerFooCls {
       String str;
    }
}
