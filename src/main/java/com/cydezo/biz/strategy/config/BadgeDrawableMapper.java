package com.cydezo.biz.strategy.config;

import android.support.annotation.DrawableRes;

import com.cydezo.biz.strategy.R;

/**
 * Maps a pretty-number type (User.noType) to its badge art. Types 1 to 3 and 5 have a badge; type
 * 4, zero and unknown types have none, and every getter then returns -1.
 */
public class BadgeDrawableMapper {

    /** Badge shown beside a name in chat lists, danmu and profiles. */
    @DrawableRes
    public static int getBadgeDrawable(int noType) {
        switch (noType) {
            case 1:
                return R.drawable.biz_strategy_img_no_type_1;
            case 2:
                return R.drawable.biz_strategy_img_no_type_2;
            case 3:
                return R.drawable.biz_strategy_img_no_type_3;
            case 5:
                return R.drawable.biz_strategy_img_no_type_5;
            default:
                return -1;
        }
    }

    @DrawableRes
    public static int getBadgeRes(int noType) {
        return getBadgeDrawable(noType);
    }

    @DrawableRes
    public static int getBadgeDmuDrawable(int noType) {
        return getBadgeDrawable(noType);
    }

    @DrawableRes
    public static int getIconRes(int noType) {
        return getBadgeDrawable(noType);
    }

    /** The large badge of the pretty-number room entrance. */
    @DrawableRes
    public static int getBadgeJcMaxDrawable(int noType) {
        switch (noType) {
            case 1:
                return R.drawable.biz_strategy_img_no_type_large_1;
            case 2:
                return R.drawable.biz_strategy_img_no_type_large_2;
            case 3:
                return R.drawable.biz_strategy_img_no_type_large_3;
            case 5:
                return R.drawable.biz_strategy_img_no_type_large_5;
            default:
                return -1;
        }
    }
}
