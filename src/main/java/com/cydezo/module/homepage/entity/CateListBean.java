package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of categories in the editor.
 */
public class CateListBean implements Serializable {
    public String cateGroupName;
    public List<CateItem> cateList;
}
