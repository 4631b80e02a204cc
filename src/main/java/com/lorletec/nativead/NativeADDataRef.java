/*
 * Read-only accessors for an ad's text, image, icon and media details.
 */
package com.lorletec.nativead;

public interface NativeADDataRef {
	String getTitle();
	String getDesc();
	String getImgUrl();
	String getIconUrl();
	boolean isMedia();
	String getMediaUrl();
}
