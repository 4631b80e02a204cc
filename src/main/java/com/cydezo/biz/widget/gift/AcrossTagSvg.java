/*
 * Declares an onEnd callback, and a player that registers one and receives integer progress.
 */
package com.cydezo.biz.widget.gift;

public interface AcrossTagSvg {

    interface EndListener {
        void onEnd();
    }

    interface SvgaPlayer {
        void setAcrossTagSvgaEndListener(EndListener endListener);

        void onProgress(int progress);
    }
}
