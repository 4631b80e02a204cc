package com.lanvenix.game;

import com.lanvenix.base.mvp.MvpView;

/**
 * The user's game history and its presenter.
 */
public interface ClawGameHistoryContract {

    interface HistoryView extends MvpView {
        void loadMoreComplete();

        /**
         * show is true when loading failed; otherwise the list is empty or shown.
         */
        void setLoadResult(boolean show);

        void loadMoreEnd();
    }
}
