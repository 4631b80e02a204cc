package la.ixlevel.live.http;

import static org.junit.Assert.assertEquals;

import com.dalnolia.live.tv.model.SplashAdsModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The app's splash-ad call (ApiInterfaceAds.loadSplashAds) goes to the backend stand-in and reads the slot it holds. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsFromBackendTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void splashSlotComesFromTheBackend() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            store.addAd(4012, new Store.Creative(backend.url() + "img/ad/spring.png", backend.url() + "act/spring", "Spring week", 3));
            EnvConfig.setBackend(backend.url());

            SplashAdsModel model = ApiFactory.create(ApiInterfaceAds.class).loadSplashAds(4012).blockingFirst();

            assertEquals(backend.url() + "act/spring", model.getAdsList().get(0).getMaterial().get(0).getLn());
        }
    }
}
