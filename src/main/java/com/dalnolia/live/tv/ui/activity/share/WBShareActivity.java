/*
 * Reuses Umeng's Weibo share callback activity unchanged, adding no members.
 */
package com.dalnolia.live.tv.ui.activity.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
