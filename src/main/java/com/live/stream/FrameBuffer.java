/*
 * Plain holder for a frame's dimensions, pixel bytes and shared reference count.
 */
package com.live.stream;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class FrameBuffer {
	public int width = 0;
	public int height = 0;
	public ByteBuffer buffer = null;
	public AtomicInteger refCount = null;
}
