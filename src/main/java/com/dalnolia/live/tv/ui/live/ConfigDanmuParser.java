/*
 * Builds a danmaku collection that holds one item: type 1, at 100 ms, white text with a red
 * shadow, empty text, and the size given to the constructor. Any exception leaves the collection
 * empty.
 */
package com.dalnolia.live.tv.ui.live;

import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

public class ConfigDanmuParser extends BaseDanmakuParser {

    public int index = 0;
    /**
     * The default is overwritten by the only constructor.
     */
    private float textSize = 50;

    public ConfigDanmuParser(float size) {
        textSize = size;
    }

    @Override
    public void release() {
        super.releaseDataSource();
    }

    @Override
    public Danmakus parse() {
        Danmakus danmakus = new Danmakus();

        int type = 1;
        long time = 100;
        int color = Color.WHITE;

        try {
            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type, mContext);
            if (item != null) {
                item.time = time;
                item.textSize = textSize ;
                item.textColor = color;
                item.textShadowColor = Color.RED;
                DanmakuUtils.fillText(item, "");
                // The counter grows with each parse, so successive items get distinct indexes.
                item.index = index++;
                item.setTimer(mTimer);
                danmakus.addItem(item);
            }
        } catch (Exception e) {
        }

        return danmakus;
    }
}
