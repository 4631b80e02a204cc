/*
 * Controller for the anchor's voice push page. onFirstVisible attaches VoicePushRoomObserver to
 * RoomViewModel's room info, and that observer only rebinds the room number label.
 * onVoicePushStart adds VoicePushInfoObserver and shows the push bottom menu; that observer's
 * updates refresh the live top, the voice display and the danmu, then hide loading. After push
 * start both observers watch the same LiveData, so each room info change runs both handlers.
 * Collaborators come from findService and are skipped when absent.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.arch.lifecycle.ViewModelProviders;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.base.BaseLiveActivityController;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(VoicePushActivityP.class)
public class VoicePushActivity extends BaseLiveActivityController<VoicePushContract.VoicePushView> implements VoicePushContract.VoicePushPresenter {
    public static ChangeQuickRedirect patchRedirect;
    private TextView noTopView;
    private NewRoomInfoModel roomInfo;

    public VoicePushActivity(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        noTopView = (TextView) findView(R.id.tv_fennevel_no_top);
    }

    @Override
    public void onFirstVisible() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFirstVisible();
        presenter.loadResources();

        // The observer is attached here rather than in init2 as on VoiceActivity, so label binding
        // starts when the page first becomes visible.
        ViewModelProviders.of(getActivityController()).get(RoomViewModel.class).getRoomInfoLiveData().observe(getActivity(), new VoicePushRoomObserver(this));
    }

    final void onRoomInfoUpdated(NewRoomInfoModel info) {
        bindRoomNoLabel(info, noTopView);
    }

    @Override
    public void onVoicePushStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call adds a new observer instance. LiveData hands its current value to a newly
        // active observer, so refreshSideViews can run at once if room info is already loaded.
        ViewModelProviders.of(getActivityController()).get(RoomViewModel.class).getRoomInfoLiveData().observe(getActivity(), new VoicePushInfoObserver(this));
        // The anchor's room exists only once the live has started, so its info is asked for here;
        // its arrival runs refreshSideViews.
        showLoading();
        VoicePushBottomMenuContract.VoicePushBottomMenuView view = findService(VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        if (view != null) {
            view.show();
        }
    }

    /**
     * Unlike VoiceActivity, these steps run directly in order with no handler, so loading is
     * hidden in the same pass that sets up the side views.
     */
    final void refreshSideViews(NewRoomInfoModel info) {
        LiveTopContract.LiveTopView liveTopView = findService(LiveTopContract.LiveTopView.class);
        if (liveTopView != null) {
            liveTopView.refresh();
        }
        VoiceDisplayContract.View2 voiceView = findService(VoiceDisplayContract.View2.class);
        if (voiceView != null) {
            voiceView.initVoiceDisplay();
        }

        VoiceDanmuContract.DanmuVoiceKey danmuKey = findService(VoiceDanmuContract.DanmuVoiceKey.class);
        if (danmuKey != null) {
            danmuKey.onDanmuSetup();
        }

        VoicePushContract.VoicePushPresenter presenter = findService(VoicePushContract.VoicePushPresenter.class);
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    @Override
    public void showRoomError() {
    }

}
