// Stand-in for DanmakuFlameMaster's DanmakuTimer: the play clock of a danmaku view.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currentMillisecond;

    public DanmakuTimer() {
    }

    public DanmakuTimer(long begin) {
        currentMillisecond = begin;
    }

    public long update(long curr) {
        long delta = curr - currentMillisecond;
        currentMillisecond = curr;
        return delta;
    }

    public long add(long mills) {
        return update(currentMillisecond + mills);
    }
}
