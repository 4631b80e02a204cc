/*
 * Lists five share kinds, with no behaviour attached to any constant.
 */
package com.util.share;

/**
 * 分享类型
 */
public enum UmengShareType {

    SHARE_TYPE_NORMAL,

    SHARE_TYPE_SCREENSHOT,

    SHARE_TYPE_BROWSER,

    SHARE_TYPE_DEFAULT,
    
    SHARE_TYPE_PIC
}
