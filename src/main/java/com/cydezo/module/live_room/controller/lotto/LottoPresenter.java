/*
 * Runs one room's lottery for a View2. After subscribeEvents, socket start, charge value and
 * result messages reach the @CallHandlerMethod methods, and EventBus delivers room close, result
 * close and room state events on the main thread. A result is kept in pendingResult and shown at
 * once for type 3, for types 1 and 2 only while state is 2, or later through restorePendingResult.
 * Showing a result credits a gift-type-1 win, posts a delayed animation task, sets state 3 and
 * schedules refreshTask. stop undoes what subscribeEvents registered.
 */
package com.cydezo.module.live_room.controller.lotto;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.RoomCloseEvent;
import com.dalnolia.live.tv.model.LotteryAnimBean;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.dalnolia.live.tv.model.LottoOpenResultCloseEntry;
import com.sobot.chat.utils.DateUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.RoomLotAttrs;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.RoomLotWinUser;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Lotto 业务分发逻辑
 * <p>
 *     1.数据交互逻辑
 *     2.动画等UI交互逻辑
 * </p>
 */

public class LottoPresenter extends LifecyclePresenter<LottoContract.View2> implements LottoContract.Presenter2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by pause and cleared by resume; while it is true, a type-3 result is shown without
     * opening the lottery dialog.
     */
    private boolean paused;

    private int lotType; // 抽奖类型
    private int lotId = 0; // 本次抽奖的id
    /**
     * Created once per presenter; getCountdownTask hands out this same instance, and showResult
     * schedules it after each result it shows.
     */
    private Runnable refreshTask;
    private RoomViewModel roomViewModel;
    private String logTag = getClass().getSimpleName();
    /**
     * Lottery phase: 0 after reset or refreshLotto, and 3 once a result is shown. Types 1 and 2
     * show a result only while this is 2, a value this class gets only through setState.
     */
    private int state;
    /**
     * Latest result not yet shown; showResult clears it, so restorePendingResult replays a held
     * result at most once.
     */
    private RoomLotResult pendingResult;
    private List<PostGiftCallback> postGiftCallbacks;
    /**
     * The current user's entry from the last result shown, read by rewardWinner and
     * dispatchAnimation.
     */
    private RoomLotWinUser winUser;

    public LottoPresenter(@NonNull LottoContract.View2 view) {
        super(view);
        refreshTask = new LottoRefreshTask(this);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        postGiftCallbacks = new LinkedList<>();
    }

    /**
     * Returns state to 0 and resets the whole lotto view, unlike refreshLotto, which only hides
     * the status.
     */
    final void reset() {
        state = 0;
        view.resetLotto();
    }

    /**
     * Puts the ended lottery away: state back to 0 and its badge hidden; the presenter stays
     * subscribed as it is.
     */
    final void refreshLotto() {
        state = 0;
        view.hideStatus();
    }

    @Override
    public void restorePendingResult() {
        // When PatchProxy reports isSupported, a patch has handled the call and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replays a held result, for example a type-1 result that arrived while state was 1.
        // showResult clears pendingResult, so a second call does nothing.
        if (null != pendingResult) {
            showResult(pendingResult);
        }
    }

    public void notifyPostGiftCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != postGiftCallbacks) {
            for (PostGiftCallback callback : postGiftCallbacks) {
                callback.onPostGift();
            }
        }
    }

    @Override
    public int getLotType() {
        return lotType;
    }

    @Override
    public Runnable getCountdownTask() {
        return refreshTask;
    }

    @Override
    public int getRoomId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10958, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (null != roomViewModel) {
            return roomViewModel.getRoomId();
        }
        return 0;
    }

    @Override
    public void subscribeEvents() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 注册socket事件
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
        // Socket registration is keyed by the room id at this moment. greenrobot EventBus throws
        // if the same object registers twice, so stop must run before this is called again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void requestUserDetail() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The room id goes out as a string together with the cached user id. On success, the
        // response's data field goes to applyUserDetail, which ignores a null payload.
        roomViewModel.loadLottoUserDetail(
                String.valueOf(getRoomId()),
                UserInfoCache.getUserId())
                .subscribe(new ApiSubscriber() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object data) {
                        onUserDetail((GeneralResponse<RoomLottoUserDetailModel>)  data);
                    }

                    public void onUserDetail(@NonNull GeneralResponse<RoomLottoUserDetailModel> data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10977, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        applyUserDetail(data.data);
                    }

                });
    }

    @Override
    public int getLotId() {
        return lotId;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stop();
        SocketThreadController.getInstance().unregisterHandler(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before super.resume and set only after super.pause, so the flag reads paused
        // just between those two calls.
        paused = false;
        super.resume();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.pause();
        paused = true;
    }

    @CallHandlerMethod
    public void onMessage(RoomLotStart data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10964, new Class[]{RoomLotStart.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is dropped unless data and its lotType are present and owid equals the
        // current room id; for example, owid 1001 with room id 1002 is ignored.
        if (null != data && null != data.lotType && data.owid.intValue() == Integer.parseInt(String.valueOf(getRoomId()))) {

            lotType = data.lotType;
            String startTime = data.startTime;
            String endTime = data.endTime;
            RoomLotAttrs attrs = data.attrs;
            lotId = data.lotId;

            // The countdown is end minus start, in whatever unit DateUtil.stringToLong yields:
            // parsed values 1000 and 61000 give 60000. The charge value shown starts at 0.
            long countdown = DateUtil.stringToLong(endTime) - DateUtil.stringToLong(startTime);
            view.updateStatus(lotType, countdown, attrs.chargeLimit, 0, lotId);

            Logger.log(logTag, Thread.currentThread());

            // A started lottery calls release on the chat regulator; stopStrategy calls its reset
            // once a result has been shown.
            startStrategy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomCloseEvent o) {
        if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 10965, new Class[]{RoomCloseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        view.dismissPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoOpenResultCloseEntry data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10966, new Class[]{LottoOpenResultCloseEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        view.resetLotto();
    }

    @CallHandlerMethod
    public void onMessage(RoomLotChargeValue data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10967, new Class[]{RoomLotChargeValue.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded only when chargeValue and lotId are both present; that lotId is not compared
        // with this presenter's lotId.
        if (null != data
                && null != data.chargeValue
                && null != data.lotId
              ) {
            view.setChargeValue(data);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomLotResult data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10968, new Class[]{RoomLotResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A result that arrives while the activity is finishing is dropped without being kept as
        // pending.
        if (view.getActivity().isFinishing()) {
            return;
        }
        if (null != data) {
            // The result is stored before branching, so a type-1 or type-2 result that arrives
            // outside state 2 waits for restorePendingResult. Any other lotType, such as 0 before
            // any start, is only stored.
            this.pendingResult = data;
            if (lotType == 1 || lotType == 2) {
                if (state == 2) {
                    showResult(data);
                }
            } else if (lotType == 3) {
                if (!paused) {
                    view.showLotteryDialog();
                }
                view.refreshPopup();
                showResult(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 10969, new Class[]{RoomStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (event.state) {
            case 1:
                requestUserDetail();
                break;
            default:
                break;
        }
    }

    private void stopStrategy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatNormalRegulator.getInstance().reset();
    }

    private void startStrategy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatNormalRegulator.getInstance().release();
    }

    private void applyUserDetail(RoomLottoUserDetailModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10972, new Class[]{RoomLottoUserDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != data) {
            // lotType is overwritten before the check, so a detail with type 0 leaves lotType at 0
            // while lotId and the view keep their earlier values.
            lotType = data.getLotType();
            if (1 != lotType && 2 != lotType && 3 != lotType) {
                return;
            }
            lotId = data.getLotId();
            view.updateStatus(data.getLotType(),
                    data.getCountdown(),
                    data.getChargeLimit(),
                    data.getChargeValue(),
                    data.getLotId());
            startStrategy();
        }
    }

    private void showResult(RoomLotResult data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10973, new Class[]{RoomLotResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Collects every winner's uid and remembers the current user's entry. Winners 5 and 9 with
        // current user 9 give userIds [5, 9] and winUser the uid-9 entry.
        List<RoomLotWinUser> list = data.list;
        List<Integer> userIds = new ArrayList<>();
        for (RoomLotWinUser u : list) {
            userIds.add(u.uid);
            if (u.uid == (UserInfoCache.getUserId())) {
                winUser = u;
            }
        }

        // The reward is credited at once. The LottoResultTask posted next runs 2000 ms later on
        // the Looper of the calling thread, and new Handler() needs that thread to have one.
        if (userIds.contains(UserInfoCache.getUserId())) {
            rewardWinner(data, winUser);
        }

        // 2秒后开奖动画
        new Handler().postDelayed(new LottoResultTask(this, userIds, data), 2000);

        // Clearing pendingResult keeps restorePendingResult from replaying this result.
        pendingResult = null;
        view.updatePopupStatus(lotType);
        // State 3 marks the result as shown; refreshTask is scheduled 1000 * 60 * 5 = 300000 ms,
        // five minutes, later.
        state = 3;
        ThreadUtils.postDelayed2(refreshTask, 1000 * 60 * 5);
        stopStrategy();
    }

    final void dispatchAnimation(List<Integer> userIds, RoomLotResult data) {
        // A winner gets a true LotteryAnimBean with the gift type, its winUser entry and the gift
        // attributes; anyone else gets false with 0 and nulls.
        if (userIds.contains(UserInfoCache.getUserId())) {
            EventBus.getDefault().post(new LotteryAnimBean(true, data.giftType, winUser, data.giftAttr));
        } else {
            EventBus.getDefault().post(new LotteryAnimBean(false, 0, null, null));
        }
    }

    private void rewardWinner(RoomLotResult data, RoomLotWinUser u) {
        if (PatchProxy.proxy(new Object[]{data, u}, this, patchRedirect, false, 10974, new Class[]{RoomLotResult.class, RoomLotWinUser.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only gift type 1 is credited locally: the cached diamond count rises by the winner's
        // score, so 100 plus a score of 20 gives 120, and then the post-gift callbacks run in list
        // order.
        if (data.giftType == 1) {
            UserInfoCache.setDiamond(UserInfoCache.getDiamond() + u.score);
            notifyPostGiftCallbacks();
        }
    }

    @Override
    public void onPopupStatusChanged(int status) {

    }

    /**
     * Notified through notifyPostGiftCallbacks after a gift-type-1 win has been added to the
     * cached diamond count.
     */
    public interface PostGiftCallback {
        void onPostGift();
    }
}
