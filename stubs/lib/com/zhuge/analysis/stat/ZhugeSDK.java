// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis.stat.ZhugeSDK): no analytics server here; keeps the tracked events.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();
    private final List<Object[]> events = new ArrayList<>();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void track(Context context, String eventName, JSONObject properties) {
        events.add(new Object[]{eventName, properties == null ? null : properties.toString()});
    }
}
