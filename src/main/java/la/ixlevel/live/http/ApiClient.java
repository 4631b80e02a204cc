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

    public static ApiInterface getInstance() {
        return ApiManager.getServiceFactory(Endpoint.class).getService(ApiInterface.class);
    }
}
