/*
 * Holds fan medal configurations and resolves, for a room and a user level, which medal picture
 * and color to use. initConfigs copies the list and builds one level-bucket map per config.
 * getMedalBean then picks the highest-weighted config that lists the room, or a default one, looks
 * up the bucket for the level, and caches the result per room and level. The lists, the default
 * index and the cache are guarded by a lock on the class object, and a reload clears the cache so
 * results built from older configs are dropped. A single process-wide instance is created lazily.
 */
package com.cydezo.biz.spannable;

import android.content.Context;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.FansMedalConfigBean;
import com.dalnolia.live.tv.model.FansMedalId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansMedalConfigManager {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "FansMedalConfigManager";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FansMedalConfigManager instance;

    //粉丝牌配置
    private List<FansMedalConfigBean> configs = new ArrayList<>();
    //用户等级对应的粉丝牌
    private List<HashMap<String, FansMedalBean>> medalsPerConfig = new ArrayList<>();

    private Context context;

    /**
     * Position in configs used when no config lists the requested room; set by loadConfigs.
     */
    private int defaultConfigIndex;
    /**
     * Resolved medals keyed by room and level, including placeholder beans from failed lookups, so
     * a failing pair is not recomputed until the next reload.
     */
    private HashMap<FansMedalId, FansMedalBean> cache;

    private FansMedalConfigManager(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.cache = new HashMap<>(100);
    }

    public static FansMedalConfigManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4263, new Class[0], FansMedalConfigManager.class);
        if (proxyResult.isSupported) {
            return (FansMedalConfigManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (FansMedalConfigManager.class) {
                if (instance == null) {
                    instance = new FansMedalConfigManager(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }


    public void initConfigs(List<FansMedalConfigBean> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, patchRedirect, false, 4264, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.info(TAG, "init");
        // A null or empty list is rejected here and leaves any previously loaded configs in place.
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "configs == null");
            return;
        }
        loadConfigs(configs);
    }

    public boolean isConfigEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4265, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        synchronized (FansMedalConfigManager.class) {
            // True before the first successful load; after one, both lists have the same length,
            // one bucket map per config.
            return configs.isEmpty() || medalsPerConfig.isEmpty();
        }
    }

    public FansMedalBean getMedalBean(Integer roomId, Integer level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomId, level}, this, patchRedirect, false, 4266, new Class[]{Integer.class, Integer.class}, FansMedalBean.class);
        if (proxyResult.isSupported) {
            return (FansMedalBean) proxyResult.result;
        }
        // A null or zero room or level gives null rather than a placeholder; a negative level
        // continues and, because its bucket key is empty, ends as a placeholder.
        if (roomId == null || roomId == 0 || level == null || level == 0) {
            return null;
        }

        synchronized (FansMedalConfigManager.class) {
            FansMedalBean medal = cache.get(buildMedalKey(roomId, level));
            if (medal != null) {
                Logger.debug(TAG, "return cache, %s", cache.size());
                return medal;
            } else {
                Logger.debug(TAG, "return new, %s", cache.size());
            }

            try {
                //collect the configs whose room list contains this room
                List<FansMedalConfigBean> tempConfigs = new ArrayList<>();
                for (int i = 0; i < configs.size(); i++) {
                    FansMedalConfigBean config = configs.get(i);
                    // Room lists are pipe-separated strings compared as text, so room 12 matches
                    // "3|12|40" but not "012"; a null room list throws and is caught below.
                    String[] rooms = config.getRoom().split("\\|");
                    for (int j = 0; j < rooms.length; j++) {
                        if (rooms[j].equals("" + roomId)) {
                            // Records the config's index in configs so the weight pass can map
                            // back to it; this writes to the shared config object.
                            config.position = i;
                            tempConfigs.add(config);
                            break;
                        }
                    }
                }

                int configIndex = defaultConfigIndex;
                // Highest weight seen so far, starting at 0, so only strictly positive weights can
                // replace the default, and the first config with the top weight wins ties. For
                // example, matches weighted 3 and 5 select the one with 5, while a single match
                // weighted 0 keeps defaultConfigIndex.
                int maxWeightIndex = 0;
                if (tempConfigs.size() > 0) {
                    for (int j = 0; j < tempConfigs.size(); j++) {
                        FansMedalConfigBean config = tempConfigs.get(j);
                        int weight = Integer.parseInt(config.getWeight());
                        if (weight > maxWeightIndex) {
                            maxWeightIndex = weight;
                            configIndex = config.position;
                        }
                    }
                }

                // With no configs loaded this index is out of range, and the exception path
                // returns a placeholder, which is also cached.
                FansMedalConfigBean config = configs.get(configIndex);

                // Level 17, for instance, maps to bucket "4"; if that config lacks the bucket, the
                // result is null and then a placeholder.
                medal = medalsPerConfig.get(configIndex).get(getLevelKey(level));
                if (medal != null) {
                    // The bean comes straight from medalsPerConfig, so the config's size is
                    // written into the stored object itself.
                    medal.width = Integer.parseInt(config.getWidth());
                    medal.height = Integer.parseInt(config.getHeight());
                } else {
                    medal = new FansMedalBean(true);
                }
            } catch (Exception e) {
                medal = new FansMedalBean(true);
            }
            // Real and placeholder results are both cached, so later calls for this pair return
            // before the room scan.
            cache.put(buildMedalKey(roomId, level), medal);
            return medal;
        }
    }

    /**
     * Maps levels to eight background drawables in bands of five: 1–5 gives the first, 36–40 and
     * anything above 40 give the eighth, and 0 or below returns 0 instead of a drawable. For
     * example, level 23 returns the fifth.
     */
    public int getMedalBackground(int level) {
        if (level > 0 && level <= 5) {
            return R.drawable.br_fans_medal_bg_1;
        }else if (level >= 6 && level <= 10) {
            return R.drawable.br_fans_medal_bg_2;
        }else if (level >= 11 && level <= 15) {
            return R.drawable.br_fans_medal_bg_3;
        }else if (level >= 16 && level <= 20) {
            return R.drawable.br_fans_medal_bg_4;
        }else if (level >= 21 && level <= 25) {
            return R.drawable.br_fans_medal_bg_5;
        }else if (level >= 26 && level <= 30) {
            return R.drawable.br_fans_medal_bg_6;
        }else if (level >= 31 && level <= 35) {
            return R.drawable.br_fans_medal_bg_7;
        }else if (level >= 36 && level <= 40) {
            return R.drawable.br_fans_medal_bg_8;
        }else if (level <= 0) {
            return 0;
        }else {
            return R.drawable.br_fans_medal_bg_8;
        }
    }

    /**
     * Same five-level bands as getMedalBackground, here choosing one of eight font color
     * resources, with 0 for levels of 0 or below.
     */
    public int getMedalFontColor(int level) {
        if (level > 0 && level <= 5) {
            return R.color.fans_medal_font_color_1;
        }else if (level >= 6 && level <= 10) {
            return R.color.fans_medal_font_color_2;
        }else if (level >= 11 && level <= 15) {
            return R.color.fans_medal_font_color_3;
        }else if (level >= 16 && level <= 20) {
            return R.color.fans_medal_font_color_4;
        }else if (level >= 21 && level <= 25) {
            return R.color.fans_medal_font_color_5;
        }else if (level >= 26 && level <= 30) {
            return R.color.fans_medal_font_color_6;
        }else if (level >= 31 && level <= 35) {
            return R.color.fans_medal_font_color_7;
        }else if (level >= 36 && level <= 40) {
            return R.color.fans_medal_font_color_8;
        }else if (level <= 0) {
            return 0;
        }else {
            return R.color.fans_medal_font_color_8;
        }
    }

    private void loadConfigs(List<FansMedalConfigBean> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, patchRedirect, false, 4267, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats the empty check so that a null or empty list never reaches the clearing below.
        if (configs == null || configs.isEmpty()) {
            Logger.error(TAG, "fetch fans medal data failed: configs == null");
            return;
        }

        // Clearing and rebuilding happen under one lock, so getMedalBean and isConfigEmpty never
        // see configs and medalsPerConfig at different lengths.
        synchronized (FansMedalConfigManager.class) {
            this.configs.clear();

            this.configs.addAll(configs);

            // Cached medals were built from the old configs, so they are dropped together with the
            // old bucket maps.
            this.cache.clear();
            this.medalsPerConfig.clear();
            this.defaultConfigIndex = 0;

            for (int i = 0; i < configs.size(); i++) {
                FansMedalConfigBean config = configs.get(i);
                // Ends as the index of the last config whose num is "1". If no config matches, it
                // stays 0.
                if ("1".equals(config.getNum())) {
                    defaultConfigIndex = i;
                }

                // Keys "1" to "8" match the bucket strings from getLevelKey; a slot is stored only
                // when both its picture and its color are non-empty, so gaps yield placeholders at
                // lookup.
                HashMap<String, FansMedalBean> map = new HashMap<>();
                if (!TextUtils.isEmpty(config.getPic1()) && !TextUtils.isEmpty(config.getColor1())) {
                    map.put("1", new FansMedalBean(config.getPic1(), config.getColor1()));
                }
                if (!TextUtils.isEmpty(config.getPic2()) && !TextUtils.isEmpty(config.getColor2())) {
                    map.put("2", new FansMedalBean(config.getPic2(), config.getColor2()));
                }
                if (!TextUtils.isEmpty(config.getPic3()) && !TextUtils.isEmpty(config.getColor3())) {
                    map.put("3", new FansMedalBean(config.getPic3(), config.getColor3()));
                }

                if (!TextUtils.isEmpty(config.getPic4()) && !TextUtils.isEmpty(config.getColor4())) {
                    map.put("4", new FansMedalBean(config.getPic4(), config.getColor4()));
                }
                if (!TextUtils.isEmpty(config.getPic5()) && !TextUtils.isEmpty(config.getColor5())) {
                    map.put("5", new FansMedalBean(config.getPic5(), config.getColor5()));
                }
                if (!TextUtils.isEmpty(config.getPic6()) && !TextUtils.isEmpty(config.getColor6())) {
                    map.put("6", new FansMedalBean(config.getPic6(), config.getColor6()));
                }

                if (!TextUtils.isEmpty(config.getPic7()) && !TextUtils.isEmpty(config.getColor7())) {
                    map.put("7", new FansMedalBean(config.getPic7(), config.getColor7()));
                }
                if (!TextUtils.isEmpty(config.getPic8()) && !TextUtils.isEmpty(config.getColor8())) {
                    map.put("8", new FansMedalBean(config.getPic8(), config.getColor8()));
                }
                // Added even when empty, which keeps medalsPerConfig index-aligned with configs.
                this.medalsPerConfig.add(map);
            }
        }

        Logger.info(TAG, "fetch fans medal data finished! ");
    }

    private FansMedalId buildMedalKey(int roomId, int level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomId, level}, this, patchRedirect, false, 4268, new Class[]{int.class, int.class}, FansMedalId.class);
        if (proxyResult.isSupported) {
            return (FansMedalId) proxyResult.result;
        }
        return new FansMedalId(roomId, level);
    }

    /**
     * Buckets levels in steps of five, 1–5 to "1" up to 36–40 to "8"; levels above 40 reuse "8",
     * and 0 or below gives an empty key that no bucket map holds.
     */
    private String getLevelKey(int level) {
        if (level > 0 && level <= 5) {
            return "1";
        }
        if (level > 5 && level <= 10) {
            return "2";
        }
        if (level > 10 && level <= 15) {
            return "3";
        }
        if (level > 15 && level <= 20) {
            return "4";
        }
        if (level > 20 && level <= 25) {
            return "5";
        }
        if (level > 25 && level <= 30) {
            return "6";
        }
        if (level > 30 && level <= 35) {
            return "7";
        }
        if (level > 35 && level <= 40) {
            return "8";
        }
        if (level <= 0) {
            return "";
        } else {
            return "8";
        }
    }

    public int getMedalWidth() {
        return 146;
    }

    public int getMedalHeight() {
        return 57;
    }
}
