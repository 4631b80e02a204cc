package com.dalnolia.live.tv.data;

import com.base.protocal.http.HttpTool;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.data.model.AdsSlot;
import com.dalnolia.live.tv.data.model.AppAds;
import com.dalnolia.live.tv.data.model.HomeRoomData;
import com.dalnolia.live.tv.utils.Urls;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The home page's data as Observables: each subscription GETs its URL (with the shared cookies)
 * when subscribed and parses the reply; a failed request or an unreadable reply ends in onError.
 */
public class DataRepository {

    private static final DataRepository INSTANCE = new DataRepository();

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    private DataRepository() {
    }

    public Observable<AppAds> getAppAds() {
        return get(Urls.HOME_ADVERT_URL, AppAds.class);
    }

    public Observable<AdsSlot> getAdsSlot() {
        return get(Urls.ADSLOT, AdsSlot.class);
    }

    public Observable<HomeRoomData> getHomeData() {
        // The minute stamp as the query string, as RecommendHomeDataReqMsg sends it.
        return get(Urls.m_home_recommend_ads + "?" + new SimpleDateFormat("MMddHHmm", Locale.US).format(new Date()),
                HomeRoomData.class);
    }

    private <T> Observable<T> get(final String url, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String text = HttpTool.execute("GET", url, null, null, HttpTool.getCookieStore());
                if (text == null) {
                    throw new IOException("request failed: " + url);
                }
                T data = FastJSONHelper.parseToObject(text, type);
                if (data == null) {
                    throw new IOException("unreadable reply: " + url);
                }
                return data;
            }
        });
    }
}
