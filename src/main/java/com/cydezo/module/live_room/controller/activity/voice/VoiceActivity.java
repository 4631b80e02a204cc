/*
 * Controller for a voice room page that reacts to room info rather than to a first video frame.
 * init2 attaches a RoomInfoObserver to RoomViewModel's room info. Each update runs
 * onRoomInfoUpdated, which queues the top refresh and the danmu setup on a handler, hides loading
 * 200 ms later, resets the voice display, dismisses the gift bag view and binds the room number
 * label. noTopView stays null until initViews runs. Each helper looks up its collaborator with
 * findService and does nothing when none is registered.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.base.BaseLiveActivityController;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 语音房间页
 */
@Presenter(VoiceActivityP.class)
public class VoiceActivity extends BaseLiveActivityController<VoiceActivityContract.VoiceView> implements VoiceActivityContract.VoicePresenter {
    public static ChangeQuickRedirect patchRedirect;
    private TextView noTopView;

    public VoiceActivity(ControllerActivity activity) {
        super(activity);
    }


    @Override
    public void init2() {
        // When a loaded Robust patch redirects this method, isSupported is true and the body here
        // is skipped; the same guard opens the other patched methods.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init2();
        // ViewModelProviders returns the same RoomViewModel to any code that asks with the same
        // owner, and the observer is bound to getActivity's lifecycle.
        ViewModelProviders.of(getActivityController()).get(RoomViewModel.class).getRoomInfoLiveData().observe(getActivity(), new RoomInfoObserver(this));
    }

    final void onRoomInfoUpdated(NewRoomInfoModel info) {
        // A new Handler is made on each update, on the calling thread's looper, which is the main
        // thread for LiveData delivery. The two posts run in order, top refresh then danmu setup,
        // and loading is hidden 200 ms later.
        uiHandler = new Handler();
        uiHandler.post(new TopRunnable(this));
        uiHandler.post(new DanmuRunnable(this));
        uiHandler.postDelayed(new BottomMenuRunnable(this), 200);
        VoiceDisplayContract.View2 view = findService(VoiceDisplayContract.View2.class);
        if (view != null) {
            view.initVoiceDisplay();
        }
        GiftBagListContract.GiftBagView giftBagView = findService(GiftBagListContract.GiftBagView.class);
        if (giftBagView != null) {
            giftBagView.dismissView();
        }
        // This runs before any of the posted runnables, because they wait until the current
        // message has finished.
        bindRoomNoLabel(info, noTopView);
    }

    final void refreshLiveTop() {
        LiveTopContract.LiveTopView view = findService(LiveTopContract.LiveTopView.class);
        if (view != null) {
            view.refresh();
        }
    }

    final void enableVoiceDanmu() {
        VoiceDanmuContract.DanmuVoiceKey service = findService(VoiceDanmuContract.DanmuVoiceKey.class);
        if (service != null) {
            service.onDanmuSetup();
        }
    }

    final void hideVoiceLoading() {
        VoiceActivityContract.VoicePresenter presenter = findService(VoiceActivityContract.VoicePresenter.class);
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.noTopView = (TextView) findView(R.id.tv_fennevel_no_top);
    }

    @Override
    public void onFirstVisible() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFirstVisible();
        presenter.loadResources();
        // A voice room has no first-render step to wait for (its player takes the line from the
        // room info), so the room info is asked for here; its arrival runs onRoomInfoUpdated.
        showLoading();
    }

    @Override
    public void showRoomError() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
