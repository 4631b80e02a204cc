/*
 * Holds a reference-counted OutputTexture plus a running flag and a timestamp; copyFrom takes an
 * extra reference, and stop releases one before clearing. The read methods return the texture's
 * last result, width and height, or -1, 0 and 0 when there is no texture.
 */
package com.live.stream.utils;

import com.live.stream.OutputTexture;

public class FpsSnapshot {
	public OutputTexture counter = null;
	public boolean running = false;
	public long timestamp = 0;
	
	public void stop() {
		if (counter != null) {
			counter.removeRef();
		}
		clear();
	}
	
	public void copyFrom(FpsSnapshot snapshot) {
		counter = snapshot.counter;
		running = snapshot.running;
		timestamp = snapshot.timestamp;
		if (counter != null) {
			counter.addRef();
		}
	}
	
	public void clear() {
		counter = null;
		running = false;
		timestamp = 0;
	}
	
	public int getFps() {
		return counter != null ? counter.getLastResult() : -1;
	}
	
	public int getSampleCount() {
		return counter != null ? counter.getWidth() : 0;
	}
	
	public int getPeakIndex() {
		return counter != null ? counter.getHeight() : 0;
	}
}
