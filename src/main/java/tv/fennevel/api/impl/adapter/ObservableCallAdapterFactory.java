package tv.fennevel.api.impl.adapter;

import android.support.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit interfaces return {@code io.reactivex.Observable<Body>}: each subscription runs a
 * fresh copy of the call (on the given scheduler), emits the body of a 2xx reply and completes;
 * any other reply fails with {@link HttpException}. Disposing cancels the call.
 */
public final class ObservableCallAdapterFactory extends CallAdapter.Factory {

    @Nullable
    private final Scheduler scheduler;

    private ObservableCallAdapterFactory(@Nullable Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * @param scheduler where the calls run; null runs them on the subscribing thread
     */
    public static ObservableCallAdapterFactory create(@Nullable Scheduler scheduler) {
        return new ObservableCallAdapterFactory(scheduler);
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new BodyCallAdapter(bodyType, scheduler);
    }

    private static final class BodyCallAdapter implements CallAdapter<Object, Observable<Object>> {
        private final Type bodyType;
        private final Scheduler scheduler;

        BodyCallAdapter(Type bodyType, Scheduler scheduler) {
            this.bodyType = bodyType;
            this.scheduler = scheduler;
        }

        @Override
        public Type responseType() {
            return bodyType;
        }

        @Override
        public Observable<Object> adapt(final Call<Object> original) {
            Observable<Object> observable = Observable.create(emitter -> {
                Call<Object> call = original.clone();
                emitter.setCancellable(call::cancel);
                try {
                    Response<Object> response = call.execute();
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        emitter.tryOnError(new HttpException(response));
                        return;
                    }
                    Object body = response.body();
                    if (body != null) {
                        emitter.onNext(body);
                    }
                    emitter.onComplete();
                } catch (Throwable t) {
                    emitter.tryOnError(t);
                }
            });
            return scheduler == null ? observable : observable.subscribeOn(scheduler);
        }
    }
}
