/*
 * Keeps a shared set of regular expressions and decides whether a URL should be blocked.
 * shouldBlock lowercases the URL and returns true on the first pattern found anywhere in it, and
 * it blocks nothing for a null or empty URL or an empty set. The single instance is built when
 * InstanceHolder is first used, and it reads its logger from BridgeConfig at that point.
 */
package com.cydezo.bridge.msg.filter;

import android.support.annotation.NonNull;

import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.common.Logger;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class MessageFilter {
    private static final String FILTER_LOG_PREFIX = "--Filter--";

    private Logger logger;
    /**
     * Pattern does not override equals, so adding the same expression twice keeps two entries.
     */
    private Set<Pattern> patterns;

    private MessageFilter() {
        logger = BridgeConfig.BridgeConfigHolder.getInstance().getLoggerProvider().get();
        patterns = new HashSet<>();
    }

    /**
     * URLs are lowercased before matching, so a pattern with uppercase letters never matches
     * unless it turns on case-insensitive mode.
     */
    public void addPattern(@NonNull String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        patterns.add(pattern);
    }

    public void addPatterns(@NonNull Set<Pattern> patterns) {
        this.patterns.addAll(patterns);
    }

    public boolean shouldBlock(String url) {
        if (url == null || url.isEmpty()) return false;

        if (patterns == null) return false;

        String lowercaseUrl = url.toLowerCase(Locale.ROOT);

        for (Pattern pattern : patterns) {
            if (pattern.matcher(lowercaseUrl).find()) {
                logger.debug("JsBridge", FILTER_LOG_PREFIX + "filter matched, url: " + url);
                return true;
            }
        }

        logger.debug("JsBridge", FILTER_LOG_PREFIX + "filter no matched, url: " + url);
        return false;
    }

    public static class InstanceHolder {
        private static MessageFilter instance = new MessageFilter();

        public static MessageFilter getInstance() {
            return instance;
        }
    }
}
