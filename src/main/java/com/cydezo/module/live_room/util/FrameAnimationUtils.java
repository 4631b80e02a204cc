package com.cydezo.module.live_room.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Frames of a cached banner animation: one picture file a frame in a folder.
 */
public class FrameAnimationUtils {

    /**
     * The paths of the files in dir in frame order (numbered names by number, e.g. 2.png before
     * 10.png, other names by name). A missing or unreadable folder gives an empty list.
     */
    public static ArrayList<String> listFramePaths(File dir) {
        ArrayList<String> paths = new ArrayList<>();
        if (dir == null || !dir.isDirectory()) {
            return paths;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new FrameOrder());
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(".")) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private static final class FrameOrder implements Comparator<File> {
        @Override
        public int compare(File a, File b) {
            long na = frameNumber(a.getName());
            long nb = frameNumber(b.getName());
            if (na >= 0 && nb >= 0 && na != nb) {
                return na < nb ? -1 : 1;
            }
            return a.getName().compareTo(b.getName());
        }

        private static long frameNumber(String name) {
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            StringBuilder digits = new StringBuilder();
            for (int i = base.length() - 1; i >= 0 && Character.isDigit(base.charAt(i)); i--) {
                digits.insert(0, base.charAt(i));
            }
            if (digits.length() == 0 || digits.length() > 18) {
                return -1;
            }
            return Long.parseLong(digits.toString());
        }
    }
}
