/*
 * Three plain constants with no fields or methods of their own.
 */
package com.lanvenix.base.constants;

public enum LoadMode {
    Refresh, LoadMore, Normal
}
