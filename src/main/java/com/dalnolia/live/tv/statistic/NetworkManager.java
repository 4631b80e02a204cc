/*
 * Sends statistics maps as GET query strings to one fixed URL, one background worker at a time.
 * upload creates a single-thread executor the first time it is called and queues an UploadThread
 * per map. Each task calls requestGet, which creates one shared HttpClient on first use with
 * 20-second connect and read timeouts. requestGet then builds the query, executes it, drains the
 * response body, and returns true only for HTTP 200; the task ignores that result. The single
 * instance comes from a holder class, so it is built on first getInstance call.
 */
package com.dalnolia.live.tv.statistic;

import com.sylarix.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

class NetworkManager {

    private static final String ONLINE_URL = "http://stats.example/q.gif";//线上地址



    private HttpClient mHttpClient;

    private static final int TIME_CONN_TIMEOUT = 20 * 1000;
    private static final int TIME_SOCKET_TIMEOUT = 20 * 1000;

    /**
     * HttpGet 上报
     */
    private boolean requestGet(Map<String, String> map) {

        // Tasks queued by upload all run on the one executor thread, so on that path this creation
        // never races and later requests reuse the same client.
        if (mHttpClient == null) {
            mHttpClient = new DefaultHttpClient();
            mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_CONN_TIMEOUT);
            mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_SOCKET_TIMEOUT);
        }


        // A null map sends nothing and returns false. Keys are appended as given, values URL
        // encoded as UTF-8.
        if (map != null) {
            StringBuilder sb = new StringBuilder();
            sb
                    .append("?");
            Set<Map.Entry<String, String>> set = map.entrySet();
            for (Map.Entry<String, String> entry : set) {
                try {
                    // Values are URL encoded but keys are not; a null value becomes the text
                    // "null" through String.valueOf.
                    sb.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Drops the trailing '&'; e.g. {a="x y"} builds "?a=x+y&" and sends "?a=x+y". With an
            // empty map it drops the '?' instead, so the bare URL is requested.
            sb.deleteCharAt(sb.length() - 1);

            String url = ONLINE_URL + sb.toString();
            LogUtils.debug("_net_url:"+url);
            HttpGet httpGet = new HttpGet(url);

            try {
                HttpResponse httpResponse = mHttpClient.execute(httpGet);

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    // Draining the body frees the client's connection so the next request on the
                    // shared client can use it.
                    entity.consumeContent();
                }
                LogUtils.debug("_statusCode:"+statusCode);
                if (statusCode == HttpStatus.SC_OK) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for a null map, any status other than 200, or any exception during the request.
        return false;
    }

    private ExecutorService mExecutorService;

    /**
     * synchronized keeps concurrent callers from creating two executors; queued maps are sent one
     * after another in submission order.
     */
    public synchronized void upload(Map<String, String> map) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        mExecutorService.execute(new UploadThread(map));
    }


    class UploadThread implements Runnable {

        private Map<String, String> mMap;

        public UploadThread(Map<String, String> maps) {
            this.mMap = maps;
        }

        @Override
        public void run() {
            requestGet(mMap);
        }
    }


    private static final int BUFFER = 1024;


    /**
     * The JVM initializes Holder, and so builds the instance, on the first getInstance call and
     * does it only once.
     */
    private static class Holder {
        private static final NetworkManager instance = new NetworkManager();
    }

    public static NetworkManager getInstance() {
        return Holder.instance;
    }

    private NetworkManager() {

    }

}
