/*
 * Runs the recreation room's across queue. The next item is shown only when nothing is playing and
 * two other room states, color danmu and enter room, both report ready through activity-scoped
 * LiveData. Each readiness change stores its flag and posts CheckAcrossRunnable to the main
 * handler. That runnable calls scheduleNext, which calls onStop under the shared lock. onStop
 * shows and removes the queue head, or hides the panel, and publishes whether an across item is up
 * through RecreationGiftAcrossStateViewModel.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.RcmdInfo;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuStateViewModel;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomStateViewModel;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossPresenter;

public class RecreationGiftAcrossPresenter extends BaseGiftAcrossPresenter<RecreationGiftAcrossContract.View2> implements RecreationGiftAcrossContract.Presenter2 {

    private RecreationGiftAcrossStateViewModel acrossStateViewModel;
    private ColorDanmuStateViewModel colorDanmuViewModel;
    private RecreationEnterRoomStateViewModel enterRoomViewModel;
    /**
     * Both flags start false, so scheduleNext dispatches nothing until each LiveData has delivered
     * true at least once.
     */
    private boolean colorDanmuReady;
    private boolean enterRoomReady;

    private static final String TAG = "GameGiftAcrossPresenter";

    public RecreationGiftAcrossPresenter(@NonNull RecreationGiftAcrossContract.View2 view) {
        super(view);
        // ViewModelProviders.of(activity) returns activity-scoped instances shared with other
        // controllers of the same activity. With the activity as lifecycle owner, the observers
        // get updates only while it is started and are removed when it is destroyed.
        acrossStateViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationGiftAcrossStateViewModel.class);
        colorDanmuViewModel = ViewModelProviders.of(view.getActivity()).get(ColorDanmuStateViewModel.class);
        colorDanmuViewModel.getStateLiveData().observe(view.getActivity(), new ColorDanmuObserver(this));
        enterRoomViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationEnterRoomStateViewModel.class);
        enterRoomViewModel.getStateLiveData().observe(view.getActivity(), new EnterRoomObserver(this));
    }

    final void setColorDanmuReady(Boolean ready) {
        colorDanmuReady = ready;
        Logger.log("mColorDanmuStateViewModel", (Object) ("canShowAcross = " + ready));
        // The re-check is posted to the main handler instead of running inline, so it runs after
        // this observer callback returns.
        refreshAcrossState();
    }

    final void setEnterRoomReady(Boolean ready) {
        enterRoomReady = ready;
        Logger.log("mRecreationEnterRoomStateViewModel", (Object) ("canShowAcross = " + ready));
        refreshAcrossState();
    }

    @Override
    public void onStop() {
        synchronized (lock) {
            try {
                if (pendingQueue != null && !pendingQueue.isEmpty()) {
                    // The head is dispatched without a canHandle check, unlike the game presenter.
                    // True is posted first so observers of the across state learn an item is up.
                    acrossStateViewModel.getAcrossLiveData().postValue(true);
                    dispatchModel(pendingQueue.getFirst());
                    pendingQueue.removeFirst();
                } else {
                    setPanelVisible(false);
                    acrossStateViewModel.getAcrossLiveData().postValue(false);
                }
            } catch (Exception e) {
                if (pendingQueue != null && !pendingQueue.isEmpty())
                    pendingQueue.removeFirst();
                setPanelVisible(false);
                acrossStateViewModel.getAcrossLiveData().postValue(false);
                Logger.log(TAG, (Object) e.getMessage());
            }
        }
    }

    private void refreshAcrossState() {
        ThreadUtils.postOnMainHandler(new CheckAcrossRunnable(this));
    }

    // Shows the next queued item once nothing is playing and both room states allow it.
    final void scheduleNext() {
        synchronized (lock) {
            // onStop takes lock again while it is already held here; Java monitors are reentrant,
            // so this nested entry does not block.
            if (!playing && enterRoomReady && colorDanmuReady) onStop();
        }
    }

    @Override
    public void onRecommend(RcmdInfo info) {
        // A non-null recommendation marks the across area as in use before the base class handles
        // it; null leaves the state unchanged.
        if (info != null) acrossStateViewModel.getAcrossLiveData().postValue(true);
        super.onRecommend(info);
    }
}
