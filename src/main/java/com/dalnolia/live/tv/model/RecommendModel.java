package com.dalnolia.live.tv.model;

import java.util.List;

/**
 * One category block of the home recommendation feed: its title data, how its rooms are laid out
 * (screen 1 = vertical covers) and the rooms; adsModel is the ad placed after the block, if any.
 */
public class RecommendModel {

    private int id;
    private String name;
    private String icon;
    private String slug;
    private int type;
    private int is_default;
    private int screen;
    private List<RecommendSubModel> list;

    public AdsModel adsModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public List<RecommendSubModel> getList() {
        return list;
    }

    public void setList(List<RecommendSubModel> list) {
        this.list = list;
    }
}
