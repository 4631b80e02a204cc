package com.prinonix.lib.sdk.room;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwDollBean;
import com.prinonix.lib.sdk.bean.WwDollItemData;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.game.ViewerChangerListener;

import java.util.List;

public interface RoomManager {

    /**
     * As with the other regist, true adds the listener and false removes it.
     */
    void regist(RoomChangeListener listener, boolean regist);

    void quickStart(DataCallback<WwRoom> callback);

    /**
     * The server time arrives as a String, not as a parsed number.
     */
    void requestServerTime(DataCallback<String> callback);

    /**
     * 获取直播间信息
     *
     * @param rid
     * @param callback
     */
    void requestRoomInfo(int rid, DataCallback<WwRoom> callback);


    void requestRoomList(int page, DataCallback<List<WwRoom>> callback);

    /**
     * 获取娃娃详情
     *
     * @param wawaId
     * @param callback
     */
    void requestWawaDetail(int wawaId, DataCallback<WwDollBean> callback);

    /**
     * 娃娃机抓取记录
     *
     * @param rid
     * @param page
     * @param callback
     */
    void requestCatchHistory(int rid, int page, DataCallback<List<WwDollItemData>> callback);

    /**
     * Asks for one page of the current room's viewers. Takes no callback, unlike the other
     * requests; pair it with a ViewerChangerListener registration.
     */
    void requestViewer(int page);

    void regist(ViewerChangerListener listener, boolean regist);

}
