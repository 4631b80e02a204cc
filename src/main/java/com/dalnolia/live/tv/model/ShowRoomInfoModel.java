package com.dalnolia.live.tv.model;

public class ShowRoomInfoModel {

    /**
     * uid : string
     * nick : string
     * avatar : string
     * title : string
     * announcement : string
     * like : string
     * follow : string
     * isFollow :0:没关注,1:已关注
     */

    public String uid;
    public String nick;
    public String avatar;
    public String title;
    public String announcement;
    public String like;
    public String follow;
    /**
     * isFollow is 1 when followed and 0 otherwise, so an unset field reads as not followed.
     */
    public int isFollow;
}
