/*
 * Contract between the presenter and the view: the presenter opens a chosen recommendation, and
 * the view supplies the room view model and shows or hides the recommendation card.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.cydezo.module.live_room.RoomViewModel;
import tv.fennevel.arch.mvp.ControllerHost;

public interface GameLiveFinishContract {
    interface Presenter {

        void showRecommend(AnchorVodList.DataBean.RecommendBean recommend);
    }

    interface View extends ControllerHost<Presenter> {
        RoomViewModel getRoomViewModel();
        void showRecommend(AnchorVodList.DataBean.RecommendBean recommend);
        void hideRecommend();

    }
}
