package com.lanvenix.input;

import com.cydezo.core.ActivityHandler;
import com.lanvenix.models.HotWordEntity;

import java.util.List;

/**
 * Between the room's chat input and its presenter.
 */
public interface InputContract {

    interface InputView {
        void updateHotWords(List<HotWordEntity> hotWords);

        void show();

        void hide();

        void setPanelShown(boolean shown);

        void dismissIfNeeded();

        void setToggleState(boolean toggleState);

        void setHotWordsHeight(int height);

        ActivityHandler getActivityHandler();
    }
}
