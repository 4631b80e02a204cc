/*
 * Turns one map describing a single chat message into a Danmakus collection holding at most one
 * right-to-left scrolling item. The map is handed over at construction and read by the no-argument
 * parse(), and release() drops it. Each successful parse stamps its item with the next value of
 * the public index counter.
 */
package com.dalnolia.live.tv.live;

import android.util.Log;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

public class DanmuParser extends BaseDanmakuParser {

    protected Map<String, Object> _dataSource;
    public int index = 0;
    public DanmuParser(Map<String, Object> dataSource) {
        _dataSource = dataSource;
    }
    @Override
    public void release() {
        _dataSource = null;
        super.releaseDataSource();
    }

    @Override
    public Danmakus parse() {
        return parse(_dataSource);
    }
    public Danmakus parse(Map<String, Object> dataSource) {
        Danmakus danmakus = new Danmakus();
        try {

            int size=Integer.parseInt(dataSource.get("borderColor").toString());
                // ORing in 0xff000000 forces full alpha, so a parsed value such as 16711680
                // becomes the opaque colour 0xFFFF0000.
                size=size|0xff000000;
            int showSize=size;
            Log.e("parser",dataSource.get("size").toString());
            int fontsize = Integer.parseInt(dataSource.get("size").toString());
            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mContext);

            if(item != null) {
                item.time = 100;
                // Size is scaled by display density minus 0.6; for example size 20 at density 2.0
                // gives 20 × 1.4 = 28.
                item.textSize = fontsize * (mDispDensity - 0.6f);
                item.textColor = showSize;
                // Opaque black text gets a -1 (white) shadow; any other colour gets -16777216 (0xFF000000).
                item.textShadowColor = showSize <= -16777216 ? -1 : -16777216;
                DanmakuUtils.fillText(item, dataSource.get("text").toString());
                item.index = index++;
                item.setTimer(mTimer);
                danmakus.addItem(item);
            }
        } catch (Exception e) {
        }
        // A missing key or non-numeric value throws inside the try and is swallowed, so the caller
        // then gets an empty collection.
        return danmakus;
    }

}
