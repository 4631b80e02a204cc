// Stand-in for the ijkplayer example module's VideoSizeChangeListener: hears the decoded video size.
package tv.danmaku.ijk.media.widget;

public interface VideoSizeChangeListener {
    void onVideoSizeChanged(int width, int height);
}
