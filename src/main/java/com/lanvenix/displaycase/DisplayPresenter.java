package com.lanvenix.displaycase;

import android.content.Intent;

import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.display.WwDisplayListData;
import com.prinonix.lib.sdk.bean.display.WwWardrobeModel;
import com.prinonix.lib.sdk.user.WwUserManager;

/**
 * The dolls a user (extra "uid", with "user_sex" true for a man) has caught, a page at a time.
 */
public class DisplayPresenter extends BasePresenter<DisplayContract.DisplayView> {
    private int uid;
    private boolean male;
    private int page;
    private boolean loading;

    @Override
    public boolean initWithIntent(Intent intent) {
        uid = intent.getIntExtra("uid", 0);
        male = intent.getBooleanExtra("user_sex", true);
        return uid > 0;
    }

    public int getUid() {
        return uid;
    }

    public boolean isMale() {
        return male;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getNextPage() {
        return page + 1;
    }

    public void loadWardrobe(int uid, final int page) {
        loading = true;
        WawaClient.getManager(WwUserManager.class).requestCapture(uid, page, new DataCallback<WwDisplayListData<WwWardrobeModel>>() {
            @Override
            public void onSuccess(WwDisplayListData<WwWardrobeModel> data) {
                loading = false;
                DisplayPresenter.this.page = page;
                if (!isViewDetached() && data != null) {
                    view.showWardrobe(data);
                    view.showItems(data.getList());
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                loading = false;
            }
        });
    }
}
