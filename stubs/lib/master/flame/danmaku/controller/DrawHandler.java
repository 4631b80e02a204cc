// Stand-in for DanmakuFlameMaster's DrawHandler: here only its Callback, which the view reports to.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        default void danmakuShown(BaseDanmaku danmaku) {
        }

        default void drawingFinished() {
        }
    }
}
