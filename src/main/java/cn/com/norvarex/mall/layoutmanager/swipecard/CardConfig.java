package cn.com.norvarex.mall.layoutmanager.swipecard;

import android.content.Context;
import android.util.TypedValue;

/**
 * How a stack of cards looks: how many show at once, and how much smaller (SCALE_GAP) and lower
 * (TRANS_Y_GAP, 15dp once initConfig has run) each deeper card is.
 */
public final class CardConfig {
    public static int MAX_SHOW_COUNT = 3;
    public static float SCALE_GAP = 0.05f;
    public static int TRANS_Y_GAP = 15;

    private CardConfig() {
    }

    public static void initConfig(Context context) {
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }
}
