/*
 * Holds a lazily created, process-wide helper that looks up a gamble task by id in a config object
 * stored in preferences. getTaskById reads the config from the named preference store whenever the
 * in-memory cache is empty. It then scans the config's data list for a matching taskId string and
 * remembers the match in selectedTask.
 */
package com.cydezo.biz.strategy.gamble;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.model.GambleTaskConfigListDtaModel;
import com.dalnolia.live.tv.model.GambleTaskConfigModel;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;

public class GambleTaskConfigHolder {
    private static final String TAG = "a";
    private static GambleTaskConfigHolder instance;

    GambleTaskConfigListDtaModel selectedTask;
    private HashMap<String, GambleTaskConfigListDtaModel> cache = new HashMap<>();
    private List<GambleTaskConfigListDtaModel> tasks;
    private GambleTaskConfigModel config;
    private Context context;

    private GambleTaskConfigHolder(Context context) {
        this.context = context;
    }

    public static GambleTaskConfigHolder getInstance() {
        // Double-checked creation builds the single instance with the application context rather
        // than any caller's context.
        if (instance == null) {
            synchronized (GambleTaskConfigHolder.class) {
                if (instance == null) {
                    instance = new GambleTaskConfigHolder(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    public GambleTaskConfigListDtaModel getTaskById(int taskId) {
        // Reload the stored config while nothing is cached.
        if (cache.size() == 0) {
            config = PreferenceHelper.getInstance("com.dalnolia.live.tv").getObject("gambleconfig", (new TypeToken<GambleTaskConfigModel>() {
            }));
        }
        if (config != null) {
            for (int i = 0; i < config.data.size(); i++) {
                // Ids are compared as strings, so 7 matches "7" but not "07"; the last matching
                // entry wins, and with no match the previously selected task is returned.
                if (TextUtils.equals(config.data.get(i).taskId, "" + taskId)) {
                    selectedTask = config.data.get(i);
                }
            }
        }
        return selectedTask;
    }
}
