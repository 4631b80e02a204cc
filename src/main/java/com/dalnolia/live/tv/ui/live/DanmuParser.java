/*
 * Builds a danmaku collection that holds one white item of type 1 at 100 ms. Its size comes from
 * the map's "size" entry, scaled by display density. Any failure yields an empty collection.
 */
package com.dalnolia.live.tv.ui.live;

import android.graphics.Color;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmuParser extends BaseDanmakuParser {

    protected Map<String, Object> _dataSource;
    public int index = 0;

    public DanmuParser(Map<String, Object> dataSource) {
        _dataSource = dataSource;
    }

    @Override
    public void release() {
        // After release, parse() passes null, and the caught exception leaves an empty collection.
        _dataSource = null;
        super.releaseDataSource();
    }

    @Override
    public Danmakus parse() {
        return parse(_dataSource);
    }

    public Danmakus parse(Map<String, Object> dataSource) {
        Danmakus danmakus = new Danmakus();

        int type = 1;
        long time = 100;
        int color = Color.WHITE;

        try {
            // A missing or non-numeric "size" throws here and is caught, so nothing is added.
            int textSize = Integer.parseInt(dataSource.get("size").toString());
            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type, mContext);
            if (item != null) {
                item.time = time;
                // For example, size 25 at density 2.0 gives 25 × 1.4 = 35.
                item.textSize = textSize * (mDispDensity - 0.6f);
                item.textColor = color;
                // As ints, WHITE is -1 and BLACK is the more negative 0xFF000000, so the test is
                // false and the shadow is black.
                item.textShadowColor = color <= Color.BLACK ? Color.WHITE : Color.BLACK;
                item.index = index++;
                item.setTimer(mTimer);
                danmakus.addItem(item);
            }
        } catch (Exception e) {
        }

        return danmakus;
    }
}
