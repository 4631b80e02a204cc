package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.CountdownView;

/**
 * Hands the emitter to {@link TakeActivity} when the countdown finishes.
 */
public final class CountdownFinishListener implements CountdownView.CountdownListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the emitter is kept, not the activity, so this listener holds no reference to one.
     */
    private final io.reactivex.ObservableEmitter emitter;

    CountdownFinishListener(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFinish() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Static call, so no activity instance is needed when the countdown ends.
        TakeActivity.emitEmpty(emitter);
    }

}
