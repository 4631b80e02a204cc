package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ab;
import io.reactivex.ac;

public final class ObservableSubscribeAction implements ac {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ObservableSubscribeAction(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ab emitter) throws Exception {
        // Each call hands its emitter to the activity. When a patch handles the call instead, the
        // activity never sees the emitter.
        if (!PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 14023, new Class[]{ab.class}, Void.TYPE).isSupported) {
            this.activity.subscribeEmitter(emitter);
        }
    }
}
