/*
 * Plain data holder with an id, nullable diamond and starlight counts, and a description.
 */
package com.cydezo.module.money.model;

public class ExchangeConfig {
    public int id;
    public Integer diamond;
    public Integer starlight;
    public String desc;
}
