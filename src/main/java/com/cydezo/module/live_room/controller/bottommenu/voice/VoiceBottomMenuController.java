package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Bottom menu of the voice room. The menu is inflated from its stub on the first
 * onFirstFocus(); text sent from its input goes to the danmu controller bound by attachDanmu.
 */
@Presenter(VoiceBottomMenuP.class)
public class VoiceBottomMenuController extends BottomMenuController<VoiceBottomMenuContract.VoiceBottomMenuPresenter>
        implements VoiceBottomMenuContract.VoiceBottomMenuView {

    public VoiceBottomMenuController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The danmu controller is looked up by this key class; the menu hands it the text to send.
     */
    public void attachDanmu(Class<?> danmuViewClass) {
        openActivity(danmuViewClass);
    }

    @Override
    public void onFirstFocus() {
        // dismiss() inflates the menu stub once
        dismiss();
        if (bottomMenuRoot != null && !inputLocked) {
            presenter.onMenuShown();
        }
    }

    @Override
    public void onDestroy() {
        presenter.onDismiss();
        super.onDestroy();
    }
}
