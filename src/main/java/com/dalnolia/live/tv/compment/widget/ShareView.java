/*
 * Single callback for copying the share link; AnimationShareView implements it and hands itself to
 * ShareHelper.
 */
package com.dalnolia.live.tv.compment.widget;

/**
 * 分享View接口
 *
 */
public interface ShareView {
    void CopyMessage();
    
}
