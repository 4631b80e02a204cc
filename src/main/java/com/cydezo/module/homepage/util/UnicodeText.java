/*
 * Measures and cuts text by a width count in which a character with a nonzero high byte counts as
 * 2 and any other as 1. Both methods encode with Java's "Unicode" charset, big-endian UTF-16 with
 * a 2-byte BOM. They return 0 or null when text is null.
 */
package com.cydezo.module.homepage.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;

/**
 * 按Unicode计算字数
 */

public class UnicodeText {
    private String text;

    public UnicodeText(String text) {
        this.text = text;
    }

    /**
     * 按"Unicode"编码(含开头2字节BOM)后的字节数
     *
     * @return 字节数,出错时为0
     */
    public int getUnicodeLength() {
        int len = 0;
        try {
            byte[] originBytes = text.getBytes("Unicode");
            len = originBytes.length;
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return len;
    }

    public String getPrefixByCharCount(int count) {
        byte[] originBytes = null;
        try {
            originBytes = text.getBytes("Unicode");
            // 跳过开头2字节的BOM
            int i = 2;
            int charCount = 0;
            while (i < originBytes.length && charCount < count) {
                // After the BOM, even indexes hold high bytes and odd indexes hold low bytes.
                if (i % 2 == 1) {
                    // 低字节
                    ++charCount;
                } else {
                    // 高字节
                    byte value = originBytes[i];
                    //高字节为0的字符(如英文"a")只在低字节计数,算半个字数
                    if (value != 0) {
                        ++charCount;
                    }
                }
                ++i;
            }

            // With count 2 on "a" followed by U+4E2D, the bytes after the BOM are 00 61 4E 2D. The
            // loop stops at i 5 after counting the nonzero 4E, so i drops to 4 and only "a" is
            // returned.
            if (i % 2 == 1) {
                byte value = originBytes[i - 1];
                if (value != 0) {
                    //如果尾部高字节不为0，则舍去这半个字符
                    i--;
                } else {
                    //如果尾部高字节为0，则补上低字节
                    i++;
                }
            }
            return new String(originBytes, 0, i, "Unicode");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
