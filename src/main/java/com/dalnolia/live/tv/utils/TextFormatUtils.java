/*
 * Formats numeric strings for display: one puts a comma before every third digit from the right,
 * the other two scale values of ten thousand or more to one decimal with a W or 万 suffix. Each
 * returns the input unchanged when it cannot be parsed or is below its threshold.
 */
package com.dalnolia.live.tv.utils;

import java.math.BigDecimal;

public class TextFormatUtils {
    /**
     * 数字前以k为单位格式化
     */
    public static String textToKFormat(String text) {
        String returnstr = "";
        returnstr += text;
        try {
            if (text.length() > 3) {
                StringBuffer sb = new StringBuffer(text);
                int count = 0;
                // Insert positions are walked from the right so the lower indexes stay valid; for
                // "1234567" commas go in at index 4 then 1, giving "1,234,567".
                for (int i = text.length(); i > 0; i--) {
                    if (count % 3 == 0
                            && i != 0
                            && i != text.length()) {
                        sb.insert(i, ",");
                    }
                    count++;
                }
                returnstr = sb.toString();
            }

        } catch (Exception e) {

        }
        return returnstr;
    }

    /**
     * 数字转W
     */
    public static String textToWFormat(String text) {
        String returnstr = "";
        returnstr += text;
        try {
            int view = Integer.parseInt(text);
            // The test is strictly greater, so 10000 stays "10000"; 12345 rounds half-up to 1.2
            // and becomes "1.2W".
            if (view > 10000) {
                BigDecimal b1 = new BigDecimal(view);
                BigDecimal b2 = new BigDecimal(10000);
                returnstr = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W";
            }
        } catch (Exception e) {

        }
        return returnstr;
    }

    /**
     * 数字转中文W
     */
    public static String textToZHWFormat(String text)
    {
        String returnstr = "";
        returnstr += text;
        try {
            double view = Double.parseDouble(text);
            // Unlike the W variant, this accepts decimal input and turns 10000 itself into "1.0万".
            if (view >= 10000) {
                BigDecimal b1 = new BigDecimal(view);
                BigDecimal b2 = new BigDecimal(10000);
                returnstr = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
            }
        } catch (Exception e) {

        }
        return returnstr;
    }
}
