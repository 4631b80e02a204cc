/*
 * Builds an in-memory index of event ids off the main thread, then answers whether an id is
 * configured and which file declares it. The ids come from asset files whose names start with
 * events and end with .json. load() must run before lookups return anything; until it finishes,
 * both collections are empty and every lookup misses. The combined id list and the per-file map
 * are each replaced as whole objects, so a lookup never walks a half-built list.
 */
package tv.fennevel.analytics.events;

import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.engine.EventModelUtils;

/**
 * 维护一份事件 id 索引，便于快速查询是否有配置指定事件；
 * 该索引根据 assets 目录下以 events 开头的 .json 文件建立。
 */
public class EventIndex {

    private static EventIndex instance;

    private volatile List<String> eventIds;
    private volatile ArrayMap<String, List<String>> eventFiles;
    private Disposable loadDisposable;

    private EventIndex() {
        eventIds = new ArrayList<>();
        eventFiles = new ArrayMap<>();
    }

    public static EventIndex getInstance() {
        if (instance == null) {
            synchronized (EventIndex.class) {
                if (instance == null) {
                    instance = new EventIndex();
                }
            }
        }
        return instance;
    }

    public void load(AssetManager assetManager) {
        // Calling load again cancels the previous subscription before a new scan starts.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = Observable.just(assetManager)
                .map(manager -> {
                    // Only the root of the assets directory is listed, so files in subfolders are
                    // not indexed. A file for which readIds returns null contributes nothing.
                    String[] files = manager.list("");
                    List<String> allIds = new ArrayList<>();
                    ArrayMap<String, List<String>> idFiles = new ArrayMap<>();
                    for (String fileName : files) {
                        if (fileName.startsWith("events") && fileName.endsWith(".json")) {
                            InputStream inputStream = manager.open(fileName);
                            List<String> ids = EventModelUtils.readIds(inputStream);
                            if (ids != null) {
                                allIds.addAll(ids);
                                idFiles.put(fileName, ids);
                            }
                        }
                    }
                    // The fields are assigned only after every file has been read. An exception in
                    // the loop, which the empty error callback swallows, therefore leaves the
                    // previous index in place.
                    eventFiles = idFiles;
                    eventIds = allIds;
                    AnalyticsClient.getInstance().log("init id index, size = " + allIds.size());
                    return allIds;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(ids -> {

                }, throwable -> {

                });
    }

    public boolean containsId(String farmId) {
        return eventIds != null && eventIds.contains(farmId);
    }

    @Nullable
    public String findEventFile(String farmId) {
        if (farmId != null) {
            Iterator<Map.Entry<String, List<String>>> iterator = eventFiles.entrySet().iterator();
            Map.Entry<String, List<String>> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                List<String> value = entry.getValue();
                // Returns the first file in the map's iteration order whose list holds the id;
                // returns null for a null id or when nothing matches.
                if (value.contains(farmId)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

}
