package com.dalnolia.live.tv.model;

/**
 * One rotating activity banner of a live room: its picture, title and link, the time it runs
 * (begin/end), which rooms it is for (category "1" all, "2" the categories cateId, "3" the rooms
 * room, "4" none) and its kind (activityKind 2 opens inside the room).
 */
public class AppLunbo {

    private String title;
    private String pic;
    private String link;
    private String begin;
    private String end;
    private String category;
    private String cateId;
    private String room;
    private String activityKind;
    private String weight;

    /** The order of the activity among the room's banners (higher first); "" when the server sent none. */
    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getCategory() {
        return category;
    }

    public String getCateId() {
        return cateId;
    }

    public String getRoom() {
        return room;
    }

    public String getActivityKind() {
        return activityKind;
    }
}
