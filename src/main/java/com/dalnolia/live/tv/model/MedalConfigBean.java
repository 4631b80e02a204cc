package com.dalnolia.live.tv.model;

import java.io.Serializable;

/**
 * One medal from the udata config: its id and picture.
 */
public class MedalConfigBean implements Serializable {

    private String id;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
