/*
 * Builds the display strings for this module. Most are sentences with one number colored through
 * Spannable.buildColoredKeywordText, using the application context and its resources.
 */
package com.cydezo.module.awesome.util;

import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.module.awesome.R;

/**
 * 生成各种业务上要显示的字符串
 */
public class TextHelper {

    public static Resources getResources2() {
        return BaseApplication.getContext().getResources();
    }

    public static String getStringRes(@StringRes int stringRes) {
        return getResources2().getString(stringRes);
    }

    /**
     * The keyword is the same formatCount output that is placed in the sentence, so the colored
     * part always matches the number shown. getIntimacyText does the same with 亲密度.
     */
    public static CharSequence getContributionText(long contribute) {
        return Spannable.buildColoredKeywordText(BaseApplication.getContext(), "贡献" + NumberFormatUtils.formatCount(contribute) + "星光", NumberFormatUtils.formatCount(contribute), R.color.showing_colorAccent);
    }

    public static CharSequence getIntimacyText(int intimacy) {
        return Spannable.buildColoredKeywordText(BaseApplication.getContext(), "贡献" + NumberFormatUtils.formatCount(intimacy) + "亲密度", NumberFormatUtils.formatCount(intimacy), R.color.showing_colorAccent);
    }

    public static CharSequence getRemainingDaysText(int remainingDays) {
        return "剩余" + remainingDays + "天";
    }

    /**
     * Gives the same text as getRemainingDaysText but with the day count colored. For example, 5
     * gives 剩余5天 with the 5 highlighted.
     */
    public static CharSequence getRemainingDaysSpan(int remainingDays) {
        return Spannable.buildColoredKeywordText(BaseApplication.getContext(), "剩余" + remainingDays + "天", remainingDays + "", R.color.rank_title_selected);
    }
}
