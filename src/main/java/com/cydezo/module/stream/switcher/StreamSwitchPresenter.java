/*
 * Keeps a switch's on/off state and a numeric level in bindable observables and syncs them with
 * the server through updateBanMode. Toggles, and level changes made while enabled, pass a
 * ThrottleGate check and then send a request on the io scheduler. Results are handled on the main
 * thread. Only a successful reply applies the level, posts an AvatarState on EventBus and releases
 * the gate. While the switch is off, a level change is stored and posted locally with no request.
 * Failures from toggles are reported to the Listener as the prior state.
 */
package com.cydezo.module.stream.switcher;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.model.AvatarState;
import com.cydezo.module.stream.utils.throttle.ThrottleGate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

@SuppressWarnings({"unused", "WeakerAccess"})
public class StreamSwitchPresenter {

    /**
     * 开关状态发生变化后的回调。
     */
    public interface Listener {
        void onToggle(boolean enabled);
    }

    // Set by applyToggle before the request returns; a failed request does not change it back.
    public final ObservableBoolean enabled = new ObservableBoolean(false);
    public final ObservableInt level = new ObservableInt(0);
    public final SwitchView.ToggleListener toggleListener = new SwitchView.ToggleListener() {
        @Override
        public void toggleToOn(View view) {
            applyToggle((SwitchView) view, true);
        }

        @Override
        public void toggleToOff(View view) {
            applyToggle((SwitchView) view, false);
        }
    };

    // Checked before each server request, and released in applyLevel only after a successful
    // reply.
    private final ThrottleGate throttle = new ThrottleGate.Builder().setCount(2).setDelay(5000L).build();
    private Listener listener;

    /**
     * 打开或者关闭开关，操作过于频繁时恢复开关原状态。
     *
     * @param switchView 打开或者关闭开关
     * @param turnOn     是否打开开关
     */
    private void applyToggle(SwitchView switchView, final boolean turnOn) {
        if (!throttle.isReady()) {
            ToastUtils.show("操作太频繁，请稍后再试");
            // Puts the switch back to its state from before this toggle.
            switchView.setChecked(!turnOn);
            return;
        }
        switchView.setChecked(turnOn);
        enabled.set(turnOn);
        // Turning on while the level is 0 sends no request: the switch shows on, but no level
        // event is posted.
        if (!turnOn || level.get() != 0) {
            // Turning off always requests 0; turning on requests the stored level, e.g. a stored 3
            // gives updateBanMode(3).
            requestLevel(turnOn ? level.get() : 0, true);
        }
    }

    /**
     * 切换档位
     *
     * @param newLevel 希望变更到的等级
     */
    public void setLevel(final int newLevel) {
        if (newLevel == level.get()) return;
        if (enabled.get()) {
            if (!throttle.isReady()) {
                ToastUtils.show("操作太频繁，请稍后再试");
                return;
            }
            requestLevel(newLevel, false);
        } else {
            // While off, the level is kept locally and announced with flag false, and no request
            // is sent.
            level.set(newLevel);
            postLevelEvent(newLevel, false);
        }
    }

    // fromToggle decides whether failures reach the Listener. For level changes, a failed call is
    // silent and only the server's error text is shown.
    private void requestLevel(final int targetLevel, final boolean fromToggle) {
        ApiFactory.create(StreamApi.class)
                .updateBanMode(targetLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public boolean onAssert(@NonNull Object result) {
                        return checkResponse((GeneralResponse) result);
                    }

                    @Override
                    public void onSuccess(@NonNull Object result) {
                        handleSuccess((GeneralResponse) result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (fromToggle) {
                            if (listener != null) {
                                // enabled already holds the requested state, so its inverse is the
                                // state before the toggle.
                                listener.onToggle(!enabled.get());
                            }
                            throwable.printStackTrace();
                        }
                    }

                    public boolean checkResponse(@NonNull GeneralResponse response) {
                        // A nonzero code counts as failure even though the call itself completed.
                        // The server's error text is shown when it is non-empty.
                        if (response.code != 0) {
                            if (fromToggle && listener != null) {
                                listener.onToggle(!enabled.get());
                            }
                            if (!TextUtils.isEmpty(response.error)) {
                                ToastUtils.show(response.error);
                            }
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    public void handleSuccess(@NonNull GeneralResponse response) {
                        applyLevel(targetLevel);
                        ToastUtils.show("设置成功");
                    }
                });
    }


    private void applyLevel(int newLevel) {
        // Skipping 0 keeps the old level. For example, with level 3, turning off requests 0; on
        // success the event carries index 3 and flag false, and turning on again requests 3.
        if (newLevel != 0) {
            level.set(newLevel);
        }
        postLevelEvent(level.get(), enabled.get());
        throttle.release();
    }

    private void postLevelEvent(int level, boolean enabled) {
        AvatarState state = new AvatarState();
        state.index = level;
        state.flag = enabled;
        EventBus.getDefault().post(state);
    }

    // Drops the listener. Requests already sent still complete and show toasts, but their
    // callbacks skip the null listener.
    public void release() {
        listener = null;
    }

    @SuppressWarnings("WeakerAccess")
    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
