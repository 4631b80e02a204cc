package com.dalnolia.live.tv.utils;

/**
 * Video definitions of the room lines. A line's quality key (main_road) is the definition code
 * the server gives that quality, so the code is the key itself.
 */
public class VideoDefinitionUtils {

    public static Integer getDefinitionCode(int qualityKey) {
        return qualityKey;
    }
}
