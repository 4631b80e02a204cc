/*
 * Groups a batch of danmu entries by their timeOffset so a player can fetch the entries for a
 * given time value. handFlutterDanmu must run first: it clears the map, sorts the batch and stores
 * one list per run of equal offsets. getFlutterDanmuList then looks a time up in that map. One
 * lazily created instance holds the map for all callers, so each new batch replaces the previous
 * one.
 */
package com.cydezo.module.vod.danmu;

import com.cydezo.module.vod.model.VodDanmuFlutterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FlutterDanmuManager {
    private static final String TAG = "FlutterDanmuManager";
    private HashMap<Integer, List<VodDanmuFlutterModel.DataBean>> mDanmuHashMap = new HashMap<>();
    private static FlutterDanmuManager mInstance;
    private List<VodDanmuFlutterModel.DataBean> mNewMapValueList = new ArrayList<>();

    private FlutterDanmuManager() {
    }

    public static FlutterDanmuManager getInstance() {
        if (mInstance == null) {
            synchronized (FlutterDanmuManager.class) {
                if (mInstance == null) {
                    mInstance = new FlutterDanmuManager();
                }
            }
        }
        return mInstance;
    }

    public void handFlutterDanmu(VodDanmuFlutterModel data) {
        mDanmuHashMap.clear();
        if (data == null || data.data == null || data.data.size() == 0) {
            return;
        }
        List<VodDanmuFlutterModel.DataBean> datas = data.data;
        // Sorts the caller's list in place using DataBean's own compareTo, so the model passed in
        // is reordered too; only adjacent equal offsets end up in the same list.
        Collections.sort(datas, (Object t1, Object t2) -> ((VodDanmuFlutterModel.DataBean) t1).compareTo(((VodDanmuFlutterModel.DataBean) t2)));
        int flag = -1;
        for (int i = 0; i < datas.size(); i++) {
            // Example with offsets 3,3,5: index 0 stores the list held so far under key -1 and
            // starts [a] for 3; index 1 adds b; index 2 stores [a,b] under 3 and starts [c]; the
            // last index stores [c] under 5.
            if (flag == datas.get(i).timeOffset) {
                mNewMapValueList.add(datas.get(i));
            } else {
                mDanmuHashMap.put(flag, mNewMapValueList);
                flag = datas.get(i).timeOffset;
                mNewMapValueList = new ArrayList<>();
                mNewMapValueList.add(datas.get(i));
            }
            // The loop never sees a change of offset after the final entry, so the last run is
            // stored here.
            if (i == datas.size() - 1) {
                mDanmuHashMap.put(flag, mNewMapValueList);
            }
        }
    }

    public List<VodDanmuFlutterModel.DataBean> getFlutterDanmuList(int time) {
        // Returns null for a time with no stored entries; otherwise the stored list itself is
        // returned.
        return mDanmuHashMap.get(time);
    }
}
