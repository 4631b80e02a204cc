/*
 * Game room view and presenter contracts built on the base ones; the view adds only access to the
 * TextView that shows the seed count.
 */
package com.cydezo.module.live_room.controller.activity.game;

import android.widget.TextView;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

/**
 * Game live activity contract
 */
public interface GameLiveContract extends BaseActivityContract {

    interface GameLiveContractView extends BaseActivityView<GameLiveContractPresenter> {

        /**
         * 获取种子总数量文字显示控件
         */
        TextView getSeedAvailableText();
    }

    interface GameLiveContractPresenter extends BaseActivityPresenter {
    }

}
