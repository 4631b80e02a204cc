/*
 * Declares fields of several primitive types and String, each with a fixed initial value.
 */
package com.dalnolia.live.tv.model;

public class TestModel {

    private String ps = "s";
    private int pi = 1;
    public long l = 2;
    public boolean b = true;
    public float f = 1.1f;
}
