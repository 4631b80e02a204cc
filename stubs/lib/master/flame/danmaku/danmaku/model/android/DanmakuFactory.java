// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes danmaku items of a given type.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, null);
    }

    public BaseDanmaku createDanmaku(final int type, DanmakuContext context) {
        return new BaseDanmaku() {
            @Override
            public int getType() {
                return type;
            }
        };
    }
}
