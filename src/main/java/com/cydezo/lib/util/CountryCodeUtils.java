/*
 * Builds phone-number strings that carry a country code, leaving numbers that need none unchanged,
 * and formats a country label using bracket strings from resources.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydezo.lib.widget.R;

public class CountryCodeUtils {

    // country code that is empty or equals this one both represents china
    public static final String DEFAULT_COUNTRY_CODE = "86";
    private static final String SEPARATOR = "-";

    /**
     * 给手机号码拼上国家码，  不符合规则不处理  符合规则：
     * 1.手机号码中不含有“-”
     * 2.countryCode不为空
     * 3.countryCode不等于中国区号86
     *
     * @param phoneNumber 手机号码
     * @param countryCode 国家码
     * @return 拼上国家码后的手机号码或者原号码
     */
    @NonNull
    public static String prependCountryCode(@NonNull String phoneNumber, @NonNull String countryCode) {
        // The checks run in order and any match returns the number untouched. For example,
        // ("5551234", "1") yields "1-5551234", while the code "86", an empty code, or a number
        // already containing "-" is returned as is.
        if (TextUtils.isEmpty(countryCode)) {
            return phoneNumber;
        }
        if (isDefaultCountryCode(countryCode)) {
            return phoneNumber;
        }
        if (phoneNumber.contains(SEPARATOR)) {
            return phoneNumber;
        }
        return countryCode + SEPARATOR + phoneNumber;
    }

    public static boolean isDefaultCountryCode(@NonNull String countryCode) {
        return DEFAULT_COUNTRY_CODE.equals(countryCode);
    }

    /**
     * For example, ("Japan", "81") gives Japan, then the left bracket string, then "+81", then the
     * right bracket string.
     */
    public static String formatCountryCodeLabel(String countryName, String code) {
        Context context = AppUtils.getContext();
        return countryName + context.getString(R.string.bracket_left) + "+" + code + context.getString(R.string.bracket_right);
    }

}
