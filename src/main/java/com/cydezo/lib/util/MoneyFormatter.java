package com.cydezo.lib.util;

import java.io.InputStream;
import java.math.BigDecimal;

/** Amounts in fen (1/100 yuan) as yuan text ("6.5", "10", "0.05"); also reads text files. */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    public static String format(long fen) {
        BigDecimal yuan = BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros();
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }

    public static String format(Long fen) {
        return format(fen == null ? 0L : fen.longValue());
    }

    public static String readString(InputStream in) {
        return StreamUtils.readString(in);
    }

    public static String readToString(InputStream in) {
        return StreamUtils.readString(in);
    }

    public static String streamToString(InputStream in) {
        return StreamUtils.readString(in);
    }
}
