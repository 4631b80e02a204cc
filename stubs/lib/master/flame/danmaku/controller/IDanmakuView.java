// Stand-in for DanmakuFlameMaster's IDanmakuView: what a danmaku view offers its owner.
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        default boolean onDanmakuLongClick(IDanmakus danmakus) {
            return false;
        }

        boolean onViewClick(IDanmakuView view);
    }

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void setCallback(DrawHandler.Callback callback);

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    void clearDanmakusOnScreen();

    IDanmakus getCurrentVisibleDanmakus();

    void start();

    void start(long position);

    void pause();

    void resume();

    void stop();

    void release();

    void seekTo(Long ms);

    void show();

    void hide();

    boolean isShown();

    long getCurrentTime();

    DanmakuContext getConfig();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    boolean isDanmakuDrawingCacheEnabled();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    OnDanmakuClickListener getOnDanmakuClickListener();

    View getView();

    int getWidth();

    int getHeight();

    void setVisibility(int visibility);

    void clear();
}
