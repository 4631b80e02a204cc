/*
 * Serializable guard purchase option: type, months and cost, all as strings.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class GuardModel implements Serializable{

    public String guard_type;
    public String months;
    public String money_cost;
}
