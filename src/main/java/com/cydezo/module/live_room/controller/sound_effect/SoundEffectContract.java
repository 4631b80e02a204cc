/*
 * Pairs the sound-effect panel view, which can show the panel and hosts a presenter, with a
 * presenter interface that declares no methods.
 */
package com.cydezo.module.live_room.controller.sound_effect;

import tv.fennevel.arch.controller.PresenterHost;

public interface SoundEffectContract {
    interface SoundEffectPresenter {
    }

    /**
     * {@link SoundEffectController}
     */
    interface SoundEffectView extends PresenterHost<SoundEffectPresenter> {
        /**
         * 显示音效
         */
        void showSoundEffects();
    }
}
