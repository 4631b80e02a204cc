package com.util.share;

/** The push-setting screen's share data: the anchor's nick, avatar and room number. */
public class ShareData extends UmengShareData {
}
