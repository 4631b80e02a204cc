// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.EZSquareVideo: a video of the public video square.
package com.videogo.openapi;

public class EZSquareVideo {
    private String squareId;
    private String squareTitle;
    private String squarePlayUrl;
    private String squareCoverUrl;
    private String squareAddress;
    private double squareLatitude;
    private double squareLongitude;
    private int squareLikeCount;
    private int squareFavoriteCount;
    private int squareCommentCount;
    private int squareViewedCount;

    public void setSquareId(String squareId) {
        this.squareId = squareId;
    }

    public void setSquareTitle(String squareTitle) {
        this.squareTitle = squareTitle;
    }

    public void setSquarePlayUrl(String squarePlayUrl) {
        this.squarePlayUrl = squarePlayUrl;
    }

    public void setSquareCoverUrl(String squareCoverUrl) {
        this.squareCoverUrl = squareCoverUrl;
    }

    public void setSquareAddress(String squareAddress) {
        this.squareAddress = squareAddress;
    }

    public void setSquareLatitude(double squareLatitude) {
        this.squareLatitude = squareLatitude;
    }

    public void setSquareLongitude(double squareLongitude) {
        this.squareLongitude = squareLongitude;
    }

    public void setSquareLikeCount(int squareLikeCount) {
        this.squareLikeCount = squareLikeCount;
    }

    public void setSquareFavoriteCount(int squareFavoriteCount) {
        this.squareFavoriteCount = squareFavoriteCount;
    }

    public void setSquareCommentCount(int squareCommentCount) {
        this.squareCommentCount = squareCommentCount;
    }

    public void setSquareViewedCount(int squareViewedCount) {
        this.squareViewedCount = squareViewedCount;
    }
}
