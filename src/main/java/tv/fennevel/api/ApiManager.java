/*
 * Caches one ServiceFactory per Configurator class, keyed by canonical name. Each factory wraps a
 * Retrofit built by creating that class reflectively and letting it configure a fresh builder with
 * the shared ConfigParams. setConfigParams must run before the first getServiceFactory for a
 * class, because params are read only while its Retrofit is built, and the result stays cached
 * until clearCache.
 */
package tv.fennevel.api;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Retrofit;

public final class ApiManager {
    private ApiManager() {

    }

    private static ArrayMap<String, ServiceFactory> serviceCache = new ArrayMap<>();
    private static Lock lock = new ReentrantLock();
    /**
     * Null until setConfigParams is called; it is passed unchanged to every configurator built
     * afterwards.
     */
    private static ConfigParams configParams;

    /**
     * 配置一些初始参数
     *
     * @param configParams config parameters
     */
    public static void setConfigParams(ConfigParams configParams) {
        ApiManager.configParams = configParams;
    }

    public static synchronized ServiceFactory getServiceFactory(Class<? extends Configurator> config) {
        if (config == null) {
            throw new IllegalArgumentException("config can't be null");
        }
        String key = config.getCanonicalName();
        ServiceFactory serviceFactory = serviceCache.get(key);
        if (serviceFactory == null) {
            serviceFactory = new ServiceFactory(createRetrofit(config));
            lock.lock();
            serviceCache.put(key, serviceFactory);
            lock.unlock();
        }
        return serviceFactory;
    }

    /**
     * The config class needs an accessible no-argument constructor. Any failure while creating or
     * configuring it is only printed, and build then runs on whatever the builder holds, which
     * throws if no base URL was set.
     */
    private static Retrofit createRetrofit(@NonNull Class<? extends Configurator> config) {
        Retrofit.Builder builder = new Retrofit.Builder();
        try {
            Configurator configurator = config.newInstance();
            configurator.configure(builder, configParams);
        } catch (InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return builder.build();
    }

    /**
     * Drops every cached factory, so the next getServiceFactory call rebuilds with the current
     * params. Services handed out earlier keep their old Retrofit.
     */
    public static synchronized void clearCache() {
        serviceCache.clear();
    }

    public interface Configurator {
        void configure(Retrofit.Builder builder, ConfigParams configParams);
    }

    public static class ConfigParams {
        public boolean debug;//是否测试环境
        public boolean online;//是否是线上环境
        public String versionName;// versionName
        public String channel;//渠道号

        @Override
        public String toString() {
            return "ConfigParams{" +
                    "isDebug=" + debug +
                    ", isOnline=" + online +
                    ", versionName='" + versionName + '\'' +
                    ", channel='" + channel + '\'' +
                    '}';
        }
    }
}
