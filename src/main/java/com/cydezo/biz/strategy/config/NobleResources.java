/*
 * Translates a noble level id into the Android resources that depict that level: medal drawables
 * in several sizes and variants, entry and welcome backgrounds, tip images, tint colour ids and a
 * hex colour string. Every method is a static, stateless switch over ids drawn from 50, 100, 200,
 * 300, 400, 500 and 600. No method calls another, so each can be used on its own. Ids outside a
 * method's cases get that method's default: the level-50 image for the two Drawable loaders, 0 for
 * every drawable-id lookup, white for the two colour lookups and an empty string for the string
 * lookups. Three methods first offer the call to PatchProxy and return its result when that result
 * is marked supported.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.R;

/**
 * Maps noble level ids (50, 100, 200, ... 600) to their resources.
 */
public class NobleResources {

    /**
     * Set from outside this class; PatchProxy consults it in the three guarded methods to decide
     * whether a call is diverted away from the switch below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads the live-room medal for a level as a Drawable resolved through the given context, so
     * the context must be usable for resource lookup when this is called.
     */
    public static Drawable getMedalDrawable(Context context, int newGuizuId) {
        // Arguments are boxed into an Object array with a parallel Class array so the proxy can
        // forward them; the receiver is null because the method is static.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(newGuizuId)}, null,
                changeQuickRedirect, true, 4718, new Class[]{Context.class, int.class}, Drawable.class);
        // A supported result replaces the whole lookup and is cast to Drawable, so a redirect
        // returning any other type makes this line throw ClassCastException.
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        Drawable drawable;
        // Only exact ids match; there is no range check, so an id such as 250 that lies between
        // two levels is not rounded down to 200 and instead falls to the default.
        switch (newGuizuId) {
            case 50:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_medal_live);
                break;
            case 100:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_zijue_medal_live);
                break;
            case 200:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_bojue_medal_live);
                break;
            case 300:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_houjue_medal_live);
                break;
            case 400:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_gongjue_medal_live);
                break;
            case 500:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_guowang_medal_live);
                break;

            case 600:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_dadi_medal_live);
                break;
            // Any id outside the seven levels, e.g. 0 or 150, gets the level-50 medal rather than
            // nothing, so an unknown level still shows the lowest medal.
            default:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_medal_live);
                break;
        }

        return drawable;
    }

    /**
     * Same lookup as getMedalDrawable but for the small medal set; the parameters come in the
     * opposite order, id first, and the compiler catches a swapped call only because the two types
     * differ.
     */
    public static Drawable getSmallMedalDrawable(int newGuizuId, Context context) {
        // The Class array lists int before Context to mirror this signature; it has to stay in
        // step with the parameters for the redirect to match the call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(newGuizuId), context}, null,
                changeQuickRedirect, true, 4719, new Class[]{int.class, Context.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        Drawable drawable;
        switch (newGuizuId) {
            case 50:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_small);
                break;
            case 100:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_zijue_small);
                break;
            case 200:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_bojue_small);
                break;
            case 300:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_houjue_small);
                break;
            case 400:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_gongjue_small);
                break;
            case 500:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_guowang_small);
                break;

            case 600:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_dadi_small);
                break;
            // Unknown ids again fall back to the level-50 image, here the small one.
            default:
                drawable = ContextCompat.getDrawable(context, R.drawable.br_guizu_qishi_small);
                break;
        }
        return drawable;
    }

    /**
     * Returns a drawable resource id rather than a loaded Drawable; shadow picks the shadowed
     * variant of the same medal, e.g. (300, true) gives br_guizu_houjue_medal_shadow and (300,
     * false) gives br_guizu_houjue_medal.
     */
    @DrawableRes
    public static int getMedalResId(int nobleId, boolean shadow) {
        // There is no default case, so 0 survives for unknown ids; 0 is not a valid resource id,
        // and callers must test for it before resolving the result.
        int result = 0;
        switch (nobleId) {
            case 50:
                result = shadow ? R.drawable.br_guizu_qishi_medal_shadow : R.drawable.br_guizu_qishi_medal;
                break;
            case 100:
                result = shadow ? R.drawable.br_guizu_zijue_medal_shadow : R.drawable.br_guizu_zijue_medal;
                break;
            case 200:
                result = shadow ? R.drawable.br_guizu_bojue_medal_shadow : R.drawable.br_guizu_bojue_medal;
                break;
            case 300:
                result = shadow ? R.drawable.br_guizu_houjue_medal_shadow : R.drawable.br_guizu_houjue_medal;
                break;
            case 400:
                result = shadow ? R.drawable.br_guizu_gongjue_medal_shadow : R.drawable.br_guizu_gongjue_medal;
                break;
            case 500:
                result = shadow ? R.drawable.br_guizu_guowang_medal_shadow : R.drawable.br_guizu_guowang_medal;
                break;
            case 600:
                result = shadow ? R.drawable.br_guizu_dadi_medal_shadow : R.drawable.br_guizu_dadi_medal;
                break;
        }
        return result;
    }

    /**
     * Gives a colour resource id, not an ARGB value, so callers still resolve it, e.g. with
     * ContextCompat.getColor; only levels 300 to 600 get a tint, and lower or unknown ids such as
     * 50 or 200 stay white.
     */
    public static int getEnterBgColorResId(int nobleId) {
        int result = R.color.white;
        switch (nobleId) {
            case 300:
                result = R.color.color_ECF7FF;
                break;
            case 400:
                result = R.color.color_FFFAF1;
                break;
            case 500:
                result = R.color.color_F3F0FF;
                break;
            case 600:
                result = R.color.color_FFEFEC;
                break;
        }
        return result;
    }

    /**
     * Border counterpart of getEnterBgColorResId, covering the same ids 300 to 600 so the two stay
     * aligned by level; white covers every other id.
     */
    public static int getNobleBorderColorResId(int nobleId) {
        int result = R.color.white;
        switch (nobleId) {
            case 300:
                result = R.color.color_A8DDFF;
                break;
            case 400:
                result = R.color.color_FFDEA6;
                break;
            case 500:
                result = R.color.color_D1C8FF;
                break;
            case 600:
                result = R.color.color_FFD0C4;
                break;
        }
        return result;
    }

    /**
     * Entry background for each of the seven levels; any other id, e.g. 250, returns 0.
     */
    @DrawableRes
    public static int getNobleEnterBgResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 50:
                result = R.drawable.biz_resource_img_noble_enter_bg_qishi;
                break;
            case 100:
                result = R.drawable.biz_resource_img_noble_enter_bg_zijue;
                break;
            case 200:
                result = R.drawable.biz_resource_img_noble_enter_bg_bojue;
                break;
            case 300:
                result = R.drawable.biz_resource_img_noble_enter_bg_houjue;
                break;
            case 400:
                result = R.drawable.biz_resource_img_noble_enter_bg_gongjue;
                break;
            case 500:
                result = R.drawable.biz_resource_img_noble_enter_bg_guowang;
                break;
            case 600:
                result = R.drawable.biz_resource_img_noble_enter_bg_dadi;
                break;
        }
        return result;
    }

    /**
     * Entry medal for each of the seven levels, 0 for anything else.
     */
    @DrawableRes
    public static int getNobleEnterMedalResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 50:
                result = R.drawable.biz_resource_img_noble_enter_medal_qishi;
                break;
            case 100:
                result = R.drawable.biz_resource_img_noble_enter_medal_zijue;
                break;
            case 200:
                result = R.drawable.biz_resource_img_noble_enter_medal_bojue;
                break;
            case 300:
                result = R.drawable.br_guizu_houjue_small;
                break;
            case 400:
                result = R.drawable.biz_resource_img_noble_enter_medal_gongjue;
                break;
            case 500:
                result = R.drawable.biz_resource_img_noble_enter_medal_guowang;
                break;
            case 600:
                result = R.drawable.biz_resource_img_noble_enter_medal_dadi;
                break;
        }
        return result;
    }

    /**
     * Large medal variant for each level from 50 to 600, 0 for any other id.
     */
    @DrawableRes
    public static int getLargeMedalResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 50:
                result = R.drawable.br_guizu_qishi_large;
                break;
            case 100:
                result = R.drawable.br_guizu_zijue_large;
                break;
            case 200:
                result = R.drawable.br_guizu_bojue_large;
                break;
            case 300:
                result = R.drawable.br_guizu_houjue_large;
                break;
            case 400:
                result = R.drawable.br_guizu_gongjue_large;
                break;
            case 500:
                result = R.drawable.br_guizu_guowang_large;
                break;
            case 600:
                result = R.drawable.br_guizu_dadi_large;
                break;
        }
        return result;
    }

    /**
     * Yields exactly what getMedalResId(nobleId, false) yields for every id, including 0 for
     * unknown ids, so the two tables must be edited together when a medal changes.
     */
    @DrawableRes
    public static int getMedalIconResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 50:
                result = R.drawable.br_guizu_qishi_medal;
                break;
            case 100:
                result = R.drawable.br_guizu_zijue_medal;
                break;
            case 200:
                result = R.drawable.br_guizu_bojue_medal;
                break;
            case 300:
                result = R.drawable.br_guizu_houjue_medal;
                break;
            case 400:
                result = R.drawable.br_guizu_gongjue_medal;
                break;
            case 500:
                result = R.drawable.br_guizu_guowang_medal;
                break;
            case 600:
                result = R.drawable.br_guizu_dadi_medal;
                break;
        }
        return result;
    }

    /**
     * Only 400 yields a colour value, "#ECB651", in the usual hex form read by Color.parseColor;
     * every other id leaves the string empty, so test it with TextUtils.isEmpty before parsing.
     */
    public static String getNobleColor(int nobleId) {
        // Guarded by PatchProxy like the Drawable loaders, so a redirect can return any String in
        // place of this table.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(nobleId)}, null,
                changeQuickRedirect, true, 4720, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String color = "";
        switch (nobleId) {
            case 300:
                color = "";
                break;
            case 400:
                color = "#ECB651";
                break;
            case 500:
                color = "";
                break;
            case 600:
                color = "";
                break;
        }
        return color;
    }

    /**
     * Gift-list icon for each of the seven levels; an id outside those seven returns 0.
     */
    @DrawableRes
    public static int getGiftListIconResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 50:
                result = R.drawable.biz_resource_img_noble_gift_list_qishi;
                break;
            case 100:
                result = R.drawable.biz_resource_img_noble_gift_list_zijue;
                break;
            case 200:
                result = R.drawable.biz_resource_img_noble_gift_list_bojue;
                break;
            case 300:
                result = R.drawable.biz_resource_img_noble_gift_list_houjue;
                break;
            case 400:
                result = R.drawable.biz_resource_img_noble_gift_list_gongjue;
                break;
            case 500:
                result = R.drawable.biz_resource_img_noble_gift_list_king;
                break;
            case 600:
                result = R.drawable.biz_resource_img_noble_gift_list_huang;
                break;
        }
        return result;
    }

    public static String getNobleTitle(int nobleId) {
        String result = "";
        switch (nobleId) {
            case 100:
                result = "";
                break;
            case 200:
                result = "";
                break;
            case 300:
                result = "";
                break;
            case 400:
                result = "";
                break;
            case 500:
                result = "";
                break;
            case 600:
                result = "";
                break;
        }
        return result;
    }

    public static String getNobleLabel(int nobleId) {
        String result = "";
        switch (nobleId) {
            case 50:
                result = "";
                break;
            case 100:
                result = "";
                break;
            case 200:
                result = "";
                break;
            case 300:
                result = "";
                break;
            case 400:
                result = "";
                break;
            case 500:
                result = "";
                break;
            case 600:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Covers all seven levels and returns 0 for any other id, like getMineMedalResId below.
     */
    @DrawableRes
    public static int getMineRightResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 50:
                result = R.drawable.br_guizu_qishi_mine_right;
                break;
            case 100:
                result = R.drawable.br_guizu_zijue_mine_right;
                break;
            case 200:
                result = R.drawable.br_guizu_bojue_mine_right;
                break;
            case 300:
                result = R.drawable.br_guizu_houjue_mine_right;
                break;
            case 400:
                result = R.drawable.br_guizu_gongjue_mine_right;
                break;
            case 500:
                result = R.drawable.br_guizu_guowang_mine_right;
                break;
            case 600:
                result = R.drawable.br_guizu_dadi_mine_right;
                break;
        }
        return result;
    }

    @DrawableRes
    public static int getMineMedalResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 50:
                result = R.drawable.br_guizu_qishi_medal_mine;
                break;
            case 100:
                result = R.drawable.br_guizu_zijue_medal_mine;
                break;
            case 200:
                result = R.drawable.br_guizu_bojue_medal_mine;
                break;
            case 300:
                result = R.drawable.br_guizu_houjue_medal_mine;
                break;
            case 400:
                result = R.drawable.br_guizu_gongjue_medal_mine;
                break;
            case 500:
                result = R.drawable.br_guizu_guowang_medal_mine;
                break;
            case 600:
                result = R.drawable.br_guizu_dadi_medal_mine;
                break;
        }
        return result;
    }

    /**
     * A welcome background exists only for 400, 500 and 600; lower levels get 0 just as unknown
     * ids do, so the return value alone cannot tell them apart and callers should skip the image
     * on 0.
     */
    @DrawableRes
    public static int getWelcomeBgResId(int nobleId) {
        int result = 0;
        switch (nobleId) {
            case 400:
                result = R.drawable.biz_resource_noble_welcome_bg_gongjue;
                break;
            case 500:
                result = R.drawable.biz_resource_noble_welcome_bg_guowang;
                break;
            case 600:
                result = R.drawable.biz_resource_noble_welcome_bg_dadi;
                break;
        }
        return result;
    }


    /**
     * 获取贵族开放tips
     */
    @DrawableRes
    public static int getOpenTipsResId(int nobleId) {
        // Only levels 500 and 600 have tips; every other id, including 50 to 400, returns 0.
        int result = 0;
        switch (nobleId) {
            case 500:
                result = R.drawable.biz_resource_noble_guowang_open_tips;
                break;
            case 600:
                result = R.drawable.biz_resource_noble_dadi_open_tips;
                break;
        }
        return result;
    }

    @DrawableRes
    public static int getRoundNobleEnterBgResId(int nobleId) {
        // Cases return directly instead of assigning a result; only 100, 200 and 300 have a round
        // background, so 50 and every level above 300 get 0 from the default like unknown ids.
        switch (nobleId) {
            case 100:
                return R.drawable.biz_resource_img_round_noble_enter_bg_zijue;
            case 200:
                return R.drawable.biz_resource_img_round_noble_enter_bg_bojue;
            case 300:
                return R.drawable.biz_resource_img_round_noble_enter_bg_houjue;
            default:
                return 0;
        }
    }
}
