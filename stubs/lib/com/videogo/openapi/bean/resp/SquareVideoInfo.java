// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.bean.resp.SquareVideoInfo: a square video as the server sends it.
package com.videogo.openapi.bean.resp;

public class SquareVideoInfo {
    private String squareId;
    private String title;
    private String playUrl;
    private String coverUrl;
    private String address;
    private String latitude;
    private String longitude;
    private int likeCount;
    private String favoriteCount;
    private int commentCount;
    private int viewedCount;
    private String favoriteId;

    public String getSquareId() {
        return squareId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public String getFavoriteId() {
        return favoriteId;
    }
}
