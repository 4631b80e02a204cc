/*
 * Loads the list of switchable rooms for a slug and hands it to the view. The request goes through
 * an activity-scoped LiveSwitchViewModel. A successful list goes to view.showRooms on the thread
 * chosen by the ViewModel's observeOn, and a failure is logged after the subscriber's default
 * handling.
 */
package com.cydezo.module.live_room.controller.live_switch;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.model.CategorySubBean;

import java.util.List;

import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class LiveSwitchPresenter extends LifecyclePresenter<LiveSwitchContract.LiveSwitchView> implements LiveSwitchContract.LiveSwitchLoader {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private static final String TAG = "LiveSwitchPresenter";
    
    private LiveSwitchViewModel viewModel;
    LiveSwitchPresenter(@NonNull LiveSwitchContract.LiveSwitchView view) {
        super(view);
        // Keyed to the view's activity, so the ViewModel outlives this presenter for as long as
        // that activity lives.
        viewModel = ViewModelProviders.of(view.getActivityController()).get(LiveSwitchViewModel.class);
    }

    @Override
    public void loadRooms(String slug) {
        if (PatchProxy.proxy(new Object[]{slug}, this, changeQuickRedirect, false, 10838, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

	    // Each call starts a new request. Results of overlapping calls reach showRooms in the
	    // order they complete.
	    viewModel.getLiveSwitchList(slug)
                .subscribe(new ApiSubscriber<List<CategorySubBean.LiveRoomInfoBean>>() {
                    @Override
                    public void onSuccess(@NonNull List<CategorySubBean.LiveRoomInfoBean> data) {
                        showRooms(data);
                    }

                    // Has its own PatchProxy guard, so a replacement can intercept delivery of the
                    // list to the view.
                    public void showRooms(@NonNull List<CategorySubBean.LiveRoomInfoBean> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10839, new Class[]{List.class}, void.class).isSupported) {
                            return;
                        }

                        view.showRooms(list);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10840, new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }

                        // Runs the base subscriber's failure handling first and only then logs the
                        // error. The view is not told, so the switcher keeps whatever it showed
                        // before.
                        super.onFail(e);
                        Logger.error(TAG, e);
                    }
                });
    }
}
