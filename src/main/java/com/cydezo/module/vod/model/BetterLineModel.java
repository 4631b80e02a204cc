/*
 * Plain data holder pairing a name and line string with an int type.
 */
package com.cydezo.module.vod.model;

public class BetterLineModel {

    public String name;
    public String line;
    public int type;

}
