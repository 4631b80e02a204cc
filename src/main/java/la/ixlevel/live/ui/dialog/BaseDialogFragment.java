/*
 * Base for bottom-anchored dialog fragments. On each start it makes the dialog close on an outside
 * touch and applies a background, an animation style, zero dimming, and a size and gravity taken
 * from overridable getters (default: full width, wrapped height, bottom-centred). It also tracks
 * Rx subscriptions delivered on the main thread. Each one is removed when it errors or completes,
 * and any still open are unsubscribed in onDestroyView.
 */
package la.ixlevel.live.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dalnolia.live.tv.R;
import com.cydezo.biz.core.util.SubscriptionRef;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.utils.ThreadUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.util.InternalObservableUtils;

public class BaseDialogFragment extends AppCompatDialogFragment {
    /**
     * Simple name of the runtime subclass, not of this class.
     */
    protected final String tag = getClass().getSimpleName();
    private List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        // Window settings are applied in onStart because the dialog fragment has created its
        // dialog by then, so getDialog() and its window are available.
        Window window = getDialogWindow();
        window.setBackgroundDrawable(getBackgroundDrawable());
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero leaves the content behind the dialog undarkened.
        params.dimAmount = 0;
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    protected final Window getDialogWindow() {
        return getDialog().getWindow();
    }

    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.WHITE);
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }


    /**
     * With no error handler, errors go to RxJava's ERROR_NOT_IMPLEMENTED action, which throws
     * OnErrorNotImplementedException.
     */
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext) {
        return subscribe(observable, onNext, InternalObservableUtils.ERROR_NOT_IMPLEMENTED);
    }

    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return subscribe(observable, onNext, onError, null);
    }

    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError, Action0 onComplete) {
        // ref carries the subscription into the terminal callbacks, which are built before
        // subscribe() returns it; they remove it from the list so finished subscriptions are not
        // held until onDestroyView.
        SubscriptionRef<Subscription> ref = new SubscriptionRef<>();
        // observeOn makes onNext, onError and onComplete run on the Android main thread; null
        // onError or onComplete handlers are skipped, but list removal still happens.
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, throwable -> {
            if (onError != null) onError.call(throwable);
            Subscription temp = ref.get();
            subscriptions.remove(temp);
        }, () -> {
            if (onComplete != null) onComplete.call();
            Subscription temp = ref.get();
            subscriptions.remove(temp);
        });
        subscriptions.add(subscription);
        ref.set(subscription);
        return subscription;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes whatever has not yet terminated, then empties the list so a recreated view
        // starts with none.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    /**
     * Runs r inline when already on the main looper; otherwise hands it to ThreadUtils.post.
     */
    protected final void runOnMainThread(Runnable r) {
        if (Looper.myLooper() != Looper.getMainLooper()) ThreadUtils.post(r);
        else r.run();
    }
}
