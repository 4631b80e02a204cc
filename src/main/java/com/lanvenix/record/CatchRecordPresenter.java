package com.lanvenix.record;

import android.content.Intent;

import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwDollItemData;
import com.prinonix.lib.sdk.room.WwRoomManager;

import java.util.List;

/**
 * Loads a room's catch records a page (of PAGE_SIZE) at a time; a short page is the last.
 */
public class CatchRecordPresenter extends BasePresenter<CatchRecordContract.CatchRecordView> {
    public static final int PAGE_SIZE = 20;
    private int page = 1;

    @Override
    public boolean initWithIntent(Intent intent) {
        return true;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNextPage() {
        return page + 1;
    }

    public void loadCatchRecords(int roomId, final int page) {
        WawaClient.getManager(WwRoomManager.class).requestCatchHistory(roomId, page, new DataCallback<List<WwDollItemData>>() {
            @Override
            public void onSuccess(List<WwDollItemData> data) {
                CatchRecordPresenter.this.page = page;
                if (isViewDetached() || data == null) {
                    return;
                }
                view.showCatchRecords(data, page == 1);
                if (data.size() < PAGE_SIZE) {
                    view.onLoadMoreEnd();
                } else {
                    view.onLoadMoreComplete();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                if (!isViewDetached()) {
                    view.onLoadFailed();
                }
            }
        });
    }
}
