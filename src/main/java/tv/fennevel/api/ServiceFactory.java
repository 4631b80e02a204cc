/*
 * Wraps one Retrofit and hands out one proxy per service interface. A proxy is created on the
 * first request for that class and reused after that. The lock makes concurrent callers share the
 * same instance. newRequest only starts a RequestBuilder for the given executor and does not use
 * the Retrofit.
 */
package tv.fennevel.api;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Retrofit;

public final class ServiceFactory {
    private final ArrayMap<Class, Object> services = new ArrayMap<>();
    private Retrofit retrofit;
    private Lock lock = new ReentrantLock();

    ServiceFactory(@NonNull Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        lock.lock();
        try {
            Object service = services.get(clazz);
            if (service == null) {
                service = retrofit.create(clazz);
                services.put(clazz, service);
            }
            return (T) service;
        } finally {
            lock.unlock();
        }
    }

    public <T> RequestBuilder<T> newRequest(RequestBuilder.RequestExecutor<T> requestExecutor) {
        return new RequestBuilder<>(requestExecutor);
    }
}
