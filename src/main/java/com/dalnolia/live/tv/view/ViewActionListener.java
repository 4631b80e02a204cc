package com.dalnolia.live.tv.view;

import android.util.Pair;

import com.lorletec.nativead.NativeADDataRef;

import la.ixlevel.live.proto.gateway.RoomAdAttr;

/**
 * A player view that shows the room's pre-roll ads: the ad loader hands it each ad with the
 * room's ad settings (first) and the native ad's data (second).
 */
public interface ViewActionListener {

    /** The ad is a video: play its media url. */
    void onShowVideoAds(Pair<RoomAdAttr, NativeADDataRef> pair);

    /** The ad is an image: show its picture. */
    void onShowImageAds(Pair<RoomAdAttr, NativeADDataRef> pair);
}
