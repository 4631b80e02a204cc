package la.ixlevel.live.media;

/**
 * 推流统计回调：采集帧率、编码帧率、音频帧率、重连次数、美颜类型和设备信息。
 */
public interface PushStatsListener {

    void onPushStats(int captureFps, int encodeFps, int audioFps, int reconnects, int beautyType, String device);
}
