package com.lanvenix.record;

import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.bean.WwDollItemData;

import java.util.List;

/**
 * A room's catch records and their presenter.
 */
public interface CatchRecordContract {

    interface CatchRecordView extends MvpView {
        /**
         * A page of records; refresh replaces the list.
         */
        void showCatchRecords(List<WwDollItemData> records, boolean refresh);

        void onLoadFailed();

        void onLoadMoreComplete();

        void onLoadMoreEnd();
    }
}
