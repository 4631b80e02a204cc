/*
 * Wraps a list of WwRoom entries as a typed list item whose type is fixed.
 */
package com.dalnolia.live.tv.model.home;

import com.prinonix.lib.sdk.bean.WwRoom;
import com.dalnolia.live.tv.view.TypedItem;

import java.util.List;

public class HomeRecommendWawaItem implements TypedItem {
    //娃娃机直播间推荐信息
    public List<WwRoom> wwRooms;

    public HomeRecommendWawaItem(List<WwRoom> wwRooms) {
        this.wwRooms = wwRooms;
    }

    @Override
    public int getType() {
        // A constant, so every instance of this item reports type 9.
        return 9;
    }
}
