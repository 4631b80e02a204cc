/*
 * True for a null or empty list, which spares callers a separate null check.
 */
package com.cydezo.module.homepage.util;

import java.util.List;

public class ListUtils {
    public static boolean isListEmpty(List list) {
        return list == null || list.size() <= 0;
    }
}
