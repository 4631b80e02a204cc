package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * A category entry. id -1 marks the local "more" entry; cateId is the server's category id.
 */
public class CategoryBean implements Serializable {
    public int id;
    public int cateId;
    public String name;
    public String img;
    public String slug;
    public int weight;
}
