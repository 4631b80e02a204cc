/*
 * Queues room-join notifications for the game live room and shows their entry effects one at a
 * time. logJoin filters each one through isValidNotify and shouldEnqueue, appends it to the
 * inherited pendingJoins queue, posts true to the shared state, and starts a run when entered is
 * false. onEnterFinished shows the next queued notification, or, on an empty queue, clears entered
 * and posts false. The inherited lock guards entered and the take from the queue.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomPresenter;
import com.cydezo.module.live_room.util.DisplayModeUtil;

import java.util.concurrent.LinkedBlockingQueue;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;

/**
 * 游戏直播间 进入提示实现
 */

public class GameEnterRoomPresenter extends BaseEnterRoomPresenter<GameEnterRoomContract.View2> implements GameEnterRoomContract.Presenter2 {
    public static ChangeQuickRedirect patchRedirect21;
    private static final String TAG9 = "GameEnterRoomPresenter";

    protected GameEnterRoomStateViewModel stateViewModel;

    public GameEnterRoomPresenter(@NonNull GameEnterRoomContract.View2 view) {
        super(view);
        // Scoped to the activity, so other components getting GameEnterRoomStateViewModel from the
        // same activity see the same state.
        stateViewModel = ViewModelProviders.of(view.getActivity()).get(GameEnterRoomStateViewModel.class);
    }

    /**
     * 处理进房通知：符合条件的加入队列并开始展示
     */
    @Override
    public void logJoin(RoomJoinNotify notify) {
        if (!PatchProxy.proxy(new Object[]{notify}, this, patchRedirect21, false, 9912, new Class[]{RoomJoinNotify.class}, Void.TYPE).isSupported) {
            if (!isValidNotify(notify)) {
                return;
            }
            if (notify == null) return;
            if (notify.user == null) return;
            if (pendingJoins == null) pendingJoins = new LinkedBlockingQueue<>();
            // Notifications that pass validation but fail shouldEnqueue are dropped, not queued.
            if (shouldEnqueue(notify)) {
                pendingJoins.add(notify);
                stateViewModel.getStateLiveData().postValue(true);
                // Only the first join while idle sets entered and starts the run; later ones just
                // wait in the queue.
                synchronized (lock) {
                    if (!entered) {
                        entered = true;
                        onEnterFinished();
                    }
                }
            }
        }
    }

    /**
     * 是否需要进入动画
     */
    private boolean shouldEnqueue(RoomJoinNotify notify) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{notify}, this, patchRedirect21, false, 9913, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (notify == null) return false;
        // Any one condition is enough; for level alone, 32 and up qualify, so a level 31 user with
        // none of the others is not queued.
        return (isHigherNoble(notify) || isLowerNoble(notify) || isGuard(notify) || hasPrettyNo(notify) ||
                notify.user.level > 31 || isRider(notify));
    }

    /**
     * 进入动画结束 继续处理缓存事件
     */
    @Override
    public void onEnterFinished() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect21, false, 9914, new Class[0], Void.TYPE).isSupported) {
            synchronized (lock) {
                try {
                    if (pendingJoins != null && !pendingJoins.isEmpty()) {
                        // take does not block here because the queue was just checked non-empty
                        // under the lock; a notification that is no longer valid is dropped
                        // without being shown.
                        RoomJoinNotify notify = pendingJoins.take();
                        if (isValidNotify(notify)) {
                            showEnterEffect(notify);
                        }
                    } else {
                        setEntered(false);
                        stateViewModel.getStateLiveData().postValue(false);
                    }
                } catch (Exception e) {
                    setEntered(false);
                    stateViewModel.getStateLiveData().postValue(false);
                    Logger.log(TAG9, (Object) e.getMessage());
                }
            }
        }
    }

    private boolean isValidNotify(RoomJoinNotify notify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, this, patchRedirect21, false, 9915, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (notify == null) return false;
        if (notify.user == null) return false;
        // Another user's join is rejected in simplify display mode, while the current user's own
        // join always passes.
        if (!(notify.user.uid.intValue() == UserInfoCache.getUserId())) {
            if (DisplayModeUtil.isSimplifyMode()) {
                return false;
            }
        }
        return true;
    }
}
