package la.ixlevel.live.http;

import java.util.Collections;
import java.util.List;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.schedulers.Schedulers;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.endpoint.DefaultConfigurator;

/**
 * The older screens' client of the main API host: the calls of {@link ApiInterface}, which return
 * RxJava 1 Observables running on the io scheduler.
 */
public class ApiClient {

    /**
     * The main API host with its common parameters, signature and reply handling, answering in
     * RxJava 1.
     */
    public static class Endpoint extends DefaultConfigurator {
        @Override
        public List<CallAdapter.Factory> createCallAdapterFactories() {
            return Collections.<CallAdapter.Factory>singletonList(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        }
    }

    private ApiClient() {
    }

    /** Drops the built services, so the next call builds them against the current environment. */
    public static void clear(android.content.Context context) {
        tv.fennevel.api.ApiManager.clearCache();
    }

    /** Points the services at the environment chosen in settings (local_data KEY_IS_DEBUG: test when true). */
    public static void init(android.content.Context context) {
        boolean debug = com.cydezo.lib.util.PreferenceUtil.getInstance("local_data").getBoolean("KEY_IS_DEBUG", false);
        tv.fennevel.api.impl.ApiFactory.init(context, !debug);
    }

    public static ApiInterface getInstance() {
        return ApiManager.getServiceFactory(Endpoint.class).getService(ApiInterface.class);
    }
}
