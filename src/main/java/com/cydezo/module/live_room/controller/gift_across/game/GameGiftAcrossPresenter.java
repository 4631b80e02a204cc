/*
 * Decides which socket messages the game room's across banner may show, and advances its queue.
 * onStop runs the base onStop first. Under lock it then takes the head of the inherited
 * pendingQueue, dispatches it only if canHandle accepts it, and removes it either way. An empty
 * queue hides the panel instead. canHandle filters by message kind and, in simplify display mode,
 * by whether the current user is the message's user.
 */
package com.cydezo.module.live_room.controller.gift_across.game;

import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossPresenter;
import com.cydezo.module.live_room.util.DisplayModeUtil;

import la.ixlevel.live.callback.UserInfoCache;

public class GameGiftAcrossPresenter extends BaseGiftAcrossPresenter<GameGiftAcrossContract.View2> implements GameGiftAcrossContract.Presenter2 {

    private static final String TAG = "GameGiftAcrossPresenter";

    public GameGiftAcrossPresenter(@NonNull GameGiftAcrossContract.View2 view) {
        super(view);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Holding lock keeps the peek, dispatch and removal together against any other code that
        // synchronizes on the same lock.
        synchronized (lock) {
            try {
                if (pendingQueue != null && !pendingQueue.isEmpty()) {
                    NewDanmuSocketModel model = pendingQueue.getFirst();
                    if (canHandle(model)) {
                        dispatchModel(model);
                    }
                    // The head is removed even when canHandle refuses it, so a refused message is
                    // dropped and nothing is shown on this call.
                    pendingQueue.removeFirst();
                } else {
                    setPanelVisible(false);
                }
            } catch (Exception e) {
                // On any exception the head is dropped so the same failing message is not retried,
                // the panel is hidden and the message is logged.
                if (pendingQueue != null && !pendingQueue.isEmpty())
                    pendingQueue.removeFirst();
                setPanelVisible(false);
                Logger.log(TAG, (Object) e.getMessage());
            }
        }
    }

    @Override
    public boolean canHandle(NewDanmuSocketModel model) {
        if (model == null) return false;
        // Only the first non-null payload is checked, in the order bannerNotify, horn,
        // noblemanRecommendNotify. A payload without its user or noble is refused. Example: in
        // simplify mode, a horn from uid 42 passes only when the cached user id is 42; outside
        // simplify mode it passes for every viewer.
        if (model.bannerNotify != null) {
            if (model.bannerNotify.user == null) return false;
            boolean selfViewThis = UserInfoCache.getUserId() == model.bannerNotify.user.uid;
            boolean handle = true;
            if (DisplayModeUtil.isSimplifyMode() && !selfViewThis) {
                handle = false;
            }
            return handle;
        } else if (model.horn != null) {
            if (model.horn.user == null) return false;
            boolean selfViewThis = UserInfoCache.getUserId() == model.horn.user.uid;
            boolean handle = true;
            if (DisplayModeUtil.isSimplifyMode() && !selfViewThis) {
                handle = false;
            }
            return handle;
        } else if (model.noblemanRecommendNotify != null) {
            if (model.noblemanRecommendNotify.noble == null) return false;
            boolean selfViewThis = UserInfoCache.getUserId() == model.noblemanRecommendNotify.noble.uid;
            boolean handle = true;
            if (DisplayModeUtil.isSimplifyMode() && !selfViewThis) {
                handle = false;
            }
            return handle;
        } else {
            return false;
        }
    }

}
