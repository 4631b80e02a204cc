package tv.fennevel.api.migration;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import io.reactivex.c.g;
import io.reactivex.disposables.a_2;
import io.reactivex.disposables.b_2;
import io.reactivex.z;

import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 旧接口迁移工具,请勿在新功能中使用
 */
@Deprecated
public class ApiMigrater implements LifecycleObserver {

    private a_2 disposables;

    /**
     * @param owner Activity等持有生命周期的实例
     */
    public ApiMigrater(@NonNull Object owner) {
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
            disposables.a();
        }
    }



    /**
     * 添加订阅
     */
    public void addDisposable(b_2 disposable) {
        storeDisposable(disposable);
    }

    /**
     * 订阅回调
     */
    public <T> b_2 subscribe(z<T> observable) {
        return subscribe(observable, data -> {
            // do nothing
        });
    }

    /**
     * 订阅回调
     */
    public <T> b_2 subscribe(z<T> observable, g<T> onNext) {
        return subscribe(observable, onNext, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);
    }

    /**
     * 订阅回调
     */
    public <T> b_2 subscribe(z<T> observable, g<T> onNext, g<Throwable> onError) {
        return subscribeWithCallbacks(observable, onNext, onError, () -> {
            // do nothing
        });
    }

    /**
     * 订阅回调
     */
    public synchronized <T> b_2 subscribeWithCallbacks(z<T> observable, g<T> onNext, g<Throwable> onError, io.reactivex.c.a_2 onComplete) {
        b_2 disposable = observable.observeOn(io.reactivex.a.b.a_2.a())
                .subscribe(onNext, onError, onComplete);
        storeDisposable(disposable);
        return disposable;
    }

    public synchronized void storeDisposable(b_2 disposable) {
        if (null == disposables) {
            disposables = new a_2();
        }
        disposables.a(disposable);
    }

    public void removeDisposable(b_2 disposable) {
        if (disposables != null && null != disposable) {
            disposables.b(disposable);
        }
    }

    /**
     * 检查是否请求成功,失败时抛出ApiException
     */
    public static void checkResponse(GeneralResponse response) {
        if (!isSuccess(response)) {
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
