/*
 * Serializable pair of string fields: an id and an address.
 */
package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

public class JdCategoryBean implements Serializable {
    public String id;
    public String address;
}
