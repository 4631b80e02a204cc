package zlc.season.rxdownload.function;

import java.util.Locale;

/** RxDownload's helpers: byte counts as text. */
public final class Utils {

    private Utils() {
    }

    /** e.g. 512 gives "512B", 1536 gives "1.50KB", 5242880 gives "5.00MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
