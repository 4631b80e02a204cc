/*
 * Maps category and label codes to icons, colors and backgrounds for home page views through
 * static methods. applyGradientBackground calls getColorByCode when no usable color pair is given
 * and paints that single color as a flat two-stop gradient. isAndroidPlatform checks a
 * comma-separated platform list. Every method first offers its call to the patch proxy, whose
 * result, when supported, is returned instead.
 */
package com.cydezo.module.homepage.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomePageStyles {
    public static ChangeQuickRedirect patchRedirect;

    /***************************** 分类标签样式  *****************************/
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;


    /**
     * Named aliases for true and false, for call sites that pass a badge flag.
     */
    public static final boolean SHOW_BADGE = true;
    public static final boolean HIDE_BADGE = false;

    public static final String PLATFORM_ANDROID = "ANDROID";

    public static Drawable getCategoryIcon(int type, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), context}, null, patchRedirect, true, 7476, new Class[]{Integer.TYPE, Context.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // TYPE_1, TYPE_4, TYPE_6 and any unknown number fall to the default, which is the same
        // drawable as TYPE_7.
        switch (type) {
            case TYPE_2:
                return context.getResources().getDrawable(R.drawable.module_homepage_img_recommend);
            case TYPE_3:
                return context.getResources().getDrawable(R.drawable.module_homepage_img_raffle);
            case TYPE_5:
                return context.getResources().getDrawable(R.drawable.module_homepage_img_guess);
            case TYPE_7:
                return context.getResources().getDrawable(R.drawable.module_homepage_img_super);
            case TYPE_8:
                return context.getResources().getDrawable(R.drawable.module_homepage_img_videoplaying);
            case TYPE_9:
                return context.getResources().getDrawable(R.drawable.module_homepage_img_videoplayback);
            default:
                return context.getResources().getDrawable(R.drawable.module_homepage_img_super);
        }
    }

    public static void applyGradientBackground(List<String> tagColor, TextView view, String labelName, String LabelType, boolean isRounded) {
        if (PatchProxy.proxy(new Object[]{tagColor, view, labelName, LabelType, new Byte(isRounded ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 7477, new Class[]{List.class, TextView.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception below is swallowed, such as a malformed color string or a null LabelType
        // reaching getColorByCode's switch. The view then keeps its old background and text.
        try {
            // A null list or fewer than two colors falls back to the code color; a lone entry in
            // tagColor is ignored.
            if (tagColor == null || tagColor.size() <= 1) {
                String colorStr = getColorByCode(LabelType);
                // Both gradient stops get the same color, so the result is a solid fill.
                int[] colors = new int[]{Color.parseColor(colorStr), Color.parseColor(colorStr)};
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                if (isRounded) {
                    // Radii come in x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, in pixels. Rounded makes every corner 50; otherwise only the
                    // left side is rounded.
                    gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
                } else {
                    gd.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0, 50, 50});
                }
                view.setBackground(gd);
            } else {
                // Only the first two colors are used. If either is empty, the method returns
                // before setting the background or the text.
                if (TextUtils.isEmpty(tagColor.get(0)) || TextUtils.isEmpty(tagColor.get(1))) return;
                int[] colors = new int[]{Color.parseColor(tagColor.get(0)), Color.parseColor(tagColor.get(1))};
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                if (isRounded) {
                    gd.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
                } else {
                    gd.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0, 50, 50});
                }
                view.setBackground(gd);
            }
            view.setText(labelName);
        } catch (Exception e) {

        }
    }

    public static boolean isAndroidPlatform(String platForm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platForm}, null, patchRedirect, true, 7478, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Each comma-separated entry must equal ANDROID exactly. "IOS,ANDROID" gives true,
            // while "IOS, ANDROID" gives false because of the space, and "android" gives false
            // because of case.
            String[] split = platForm.split(",");
            List<String> platforms = new ArrayList<>();
            platforms.addAll(Arrays.asList(split));
            if (platforms.contains("ANDROID")) {
                return true;
            }
        } catch (Exception e) {

        }

        // A null platForm throws inside the try and ends here as false.
        return false;
    }

    public static String getColorByCode(String color) {
        String backgroundColor;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, null, patchRedirect, true, 7479, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Switching on a null string throws. Codes outside 1 through 5 get the same color as code
        // 1.
        switch (color) {
            case "1":
                backgroundColor = "#f01148";
                break;
            case "2":
                backgroundColor = "#ff7f13";
                break;
            case "3":
                backgroundColor = "#fd6b80";
                break;
            case "4":
                backgroundColor = "#5A82E4";
                break;
            case "5":
                backgroundColor = "#7135fb";
                break;
            default:
                backgroundColor = "#f01148";
                break;
        }
        return backgroundColor;
    }

}
