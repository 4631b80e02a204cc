package com.lanvenix.displaycase;

import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.bean.display.WwDisplayListData;
import com.prinonix.lib.sdk.bean.display.WwWardrobeModel;

import java.util.List;

/**
 * A user's doll showcase and its presenter.
 */
public interface DisplayContract {

    interface DisplayView extends MvpView {
        /**
         * One more page of dolls.
         */
        void showItems(List<WwWardrobeModel> items);

        /**
         * The collection figures (with the page that came with them).
         */
        void showWardrobe(WwDisplayListData<WwWardrobeModel> wardrobe);
    }
}
