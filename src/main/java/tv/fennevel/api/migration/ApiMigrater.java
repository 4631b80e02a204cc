/*
 * Lets older code subscribe to RxJava observables with callbacks delivered on the main thread.
 * Every resulting Disposable goes into one CompositeDisposable, which is cleared when the owner's
 * lifecycle reaches ON_DESTROY. The subscribe overloads fill in no-op or stack-trace-printing
 * defaults and all end in subscribeWithCallbacks. The static checkResponse and isSuccess judge a
 * GeneralResponse and throw ApiException on failure.
 */
package tv.fennevel.api.migration;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 旧接口迁移工具,请勿在新功能中使用
 */
@Deprecated
public class ApiMigrater implements LifecycleObserver {

    private CompositeDisposable disposables;

    /**
     * @param owner Activity等持有生命周期的实例
     */
    public ApiMigrater(@NonNull Object owner) {
        // Only a LifecycleOwner gets automatic cleanup; for any other owner the failure is logged
        // and destroy must be called by hand. The log call dereferences owner, so it must not be
        // null.
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(this);
        } else {
            Logger.log("api migrate fail for %s", owner.toString());
        }
    }

    /**
     * 销毁事件，取消所有的异步任务，不再响应回调
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (disposables != null) {
            // clear disposes every stored subscription but keeps the container usable, so later
            // subscriptions are still tracked and cleared on the next destroy.
            disposables.clear();
        }
    }



    /**
     * 添加订阅
     */
    public void addDisposable(Disposable disposable) {
        storeDisposable(disposable);
    }

    public void bind(Disposable disposable) {
        storeDisposable(disposable);
    }

    /**
     * 订阅回调
     */
    public <T> Disposable subscribe(Observable<T> observable) {
        return subscribe(observable, data -> {
            // do nothing
        });
    }

    /**
     * 订阅回调
     */
    public <T> Disposable subscribe(Observable<T> observable, Consumer<T> onNext) {
        // Supplying an error consumer keeps RxJava from raising its not-implemented error when the
        // stream fails.
        return subscribe(observable, onNext, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);
    }

    /**
     * 订阅回调
     */
    public <T> Disposable subscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        return subscribeWithCallbacks(observable, onNext, onError, () -> {
            // do nothing
        });
    }

    /**
     * 订阅回调
     */
    public synchronized <T> Disposable subscribeWithCallbacks(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError, io.reactivex.functions.Action onComplete) {
        Disposable disposable = observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete);
        storeDisposable(disposable);
        return disposable;
    }

    public <T> Disposable subscribe2(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError, io.reactivex.functions.Action onComplete) {
        return subscribeWithCallbacks(observable, onNext, onError, onComplete);
    }

    public synchronized void storeDisposable(Disposable disposable) {
        if (null == disposables) {
            // The container is created lazily on first use, and synchronization lets concurrent
            // subscribers share one container.
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void removeDisposable(Disposable disposable) {
        if (disposables != null && null != disposable) {
            // In RxJava 2, remove also disposes the removed subscription.
            disposables.remove(disposable);
        }
    }

    /**
     * 检查是否请求成功,失败时抛出ApiException
     */
    public static void checkResponse(GeneralResponse response) {
        if (!isSuccess(response)) {
            // Example: code 200 with null data fails and throws; code 2001 also logs the user out
            // first if the user is logged in.
            if (response.code == 2001 && UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
            throw new ApiException(response);
        }
    }

    public static boolean isSuccess(GeneralResponse response) {
        return (response.code == 0 || response.code == 200) && response.data != null;
    }
}
