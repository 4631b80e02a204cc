/*
 * Extracts the raw query from a URL string: the text between the first '?' after the scheme colon
 * and the next '#', with no decoding.
 */
package com.cydezo.bridge.msg.parse;

public class UrlUtils {
    public static String getQueryString(String urlString) {
        int queryStart;
        int fragmentStart;
        // find the scheme
        int schemeEnd = indexOfScheme(urlString);
        // Ignore anything after fragment identifier
        queryStart = urlString.indexOf('?', schemeEnd);
        // With no colon, schemeEnd is -1, and indexOf treats that as 0, so the whole string is
        // searched.
        fragmentStart = indexOfFragment(urlString, schemeEnd);
        if (queryStart == -1) {
            return null;
        }
        if (fragmentStart == -1) {
            return urlString.substring(queryStart + 1);
        } else {
            // A '#' before the '?' puts the '?' inside the fragment, so there is no query.
            if (fragmentStart < queryStart) {
                return null;
            }
            return urlString.substring(queryStart + 1, fragmentStart);
        }
    }

    private static int indexOfScheme(String url) {
        return url.indexOf(':');
    }

    private static int indexOfFragment(String url, int fromIndex) {
        return url.indexOf('#', fromIndex);
    }
}
