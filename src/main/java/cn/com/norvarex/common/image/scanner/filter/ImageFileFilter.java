package cn.com.norvarex.common.image.scanner.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts JPEG and PNG files.
 */
public class ImageFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
