/*
 * Holds a credential string and an int diamond amount as public fields.
 */
package com.dalnolia.live.tv.model;

public class NobleOrderInfoModel {
    public String credential;
    public int diamond;

}
