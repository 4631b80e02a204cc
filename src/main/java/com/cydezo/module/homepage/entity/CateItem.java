package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * One category of a group in the editor. status 1 is selected and 2 is not; editable is set by
 * the adapter while the editor is in edit mode.
 */
public class CateItem implements Serializable {
    public int cateId;
    public String cateName;
    public String img;
    public String slug;
    public int weight;
    public int status;
    public boolean editable;
}
