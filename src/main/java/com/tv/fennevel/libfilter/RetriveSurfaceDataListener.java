/*
 * Callback receiving a byte buffer with its MediaCodec.BufferInfo.
 */
package com.tv.fennevel.libfilter;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface RetriveSurfaceDataListener {
	void retrieveData(ByteBuffer buffer, MediaCodec.BufferInfo info);
}
