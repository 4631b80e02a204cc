package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * A recommended anchor show that users can subscribe to; rid identifies the recommendation.
 */
public class RecommendAnchorBean implements Serializable {
    public String rid;
    public String title;
    public String nick;
    public String recImg;
    public String planStart;
}
