// Stand-in for the ijkplayer example module's media-player listener (obfuscated widget.b_2 in the callers).
package tv.danmaku.ijk.media.widget;

public interface MediaPlayerListener {
    void onError(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onCompletion();

    void onRenderStarting();

    void onBufferingStart();

    void onBufferingEnd();

    void onPrepared();

    void onSeekComplete();

    void onConnected();
}
