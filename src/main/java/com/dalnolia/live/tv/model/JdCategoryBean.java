/*
 * Serializable pair of an address string and an id string.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class JdCategoryBean implements Serializable {

    public String address;
    public String id;
}
