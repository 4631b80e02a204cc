/*
 * Holds a red packet setup: status, text and three sets of animation, md5 and version values.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

public class RedPacketConfigBean {
	public int status;
	public String des;
	public String md5;
	public String animation;
	public int ver;
	public String title;
	public String md5_tear;
	public int ver_after;
	public String md5_after;
	public String animation_tear;
	public String animation_after;
	public int ver_tear;

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Only status 1 counts as open; any other value gives false.
	 */
	public boolean isOpen() {
		return status == 1;
	}
}
