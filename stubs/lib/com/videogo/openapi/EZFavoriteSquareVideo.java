// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.EZFavoriteSquareVideo: a square video the user marked as a favorite.
package com.videogo.openapi;

import java.util.Calendar;

public class EZFavoriteSquareVideo extends EZSquareVideo {
    private String favoriteId;
    private Calendar favoriteTime;

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavoriteTime(Calendar favoriteTime) {
        this.favoriteTime = favoriteTime;
    }
}
