/*
 * Push-stream view contract extending IShowView with room model, balance, gift download by type
 * and URL, style refresh and error callbacks.
 */
package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.BalanceModel;
import com.dalnolia.live.tv.model.PushStreamModel;

public interface IVerPushStreamView extends IShowView {
    void showError();

    void showRoomInfoModel(PushStreamModel pushStreamModel);

    void downLoadGift(int type, String url);



    void showBalance(BalanceModel balance);

    void updateStyles();

}
