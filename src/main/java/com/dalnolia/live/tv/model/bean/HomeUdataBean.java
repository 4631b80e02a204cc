package com.dalnolia.live.tv.model.bean;

/**
 * One home shortcut from the udata config: its title and picture, and what a tap does by type
 * ("html" opens link in a web page with subtype_data, "app" and "ad" open link, "play" opens the
 * room of anchor play, hsp "1" in landscape).
 */
public class HomeUdataBean {

    private String title;
    private String pic;
    private String type;
    private String link;
    private String play;
    private String hsp;
    private String category_id;
    private String subtype_data;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getPlay() {
        return play;
    }

    public String getHsp() {
        return hsp;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getSubtype_data() {
        return subtype_data;
    }
}
