/*
 * Formats a double with exactly two decimals, so 3.456 gives "3.46".
 */
package com.sylarix.utils;

import java.text.DecimalFormat;

public class FormatUtils {
    public static final String getDoubleFooter(double value) {
        DecimalFormat df = new DecimalFormat("######0.00");
        // Adding 0.0 turns negative zero into positive zero before formatting.
        String str = "" + df.format(value + 0.0);
        return str;
    }


}
