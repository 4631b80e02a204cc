/*
 * Measures frame rate over windows of just over one second, fed by tick() once per frame. Each
 * measured rate is clamped into a 60-bucket histogram whose fullest bucket is tracked as the peak.
 * Both the current rate and the peak are pushed into Logs under this counter's type, and
 * printStats summarizes the histogram as percentages.
 */
package com.live.stream.utils;

public class FpsCounter {
	
	public interface FpsCallback {
		public void onFps(float fps, float avd);
	}
	
	private int type = 0;
	private FpsCallback callback = null;
	private long lastTime = 0;
	private int frameCount = 0;
	private float fps = 0;
	
	private static int SAMPLE_COUNT = 60;
	private int peakIndex = 0;
	private long[] counts = new long[SAMPLE_COUNT];
	
	public float getFps() { return fps; }
	
	public FpsCounter(FpsCallback callback, int type) {
		this.callback = callback;
		this.type = type;
		peakIndex = 0;
		for (int index = 0; index < SAMPLE_COUNT; index ++)
			counts[index] = 0;
		reset();
	}
	
	/**
	 * Clamps into 0..59 so the value can index counts; on a tie with the current peak the newer
	 * rate wins, because of >=.
	 */
	public void recordSample(int fps) {
		if (fps < 0)
			fps = 0;
		if (fps >= SAMPLE_COUNT)
			fps = SAMPLE_COUNT - 1;
		counts[fps] ++;
		Logs.updateTmFps(type, fps);
		if (counts[fps] >= counts[peakIndex]) {
			peakIndex = fps;
			Logs.updateFps(type, fps);
		}
	}
	
	public void reset() {
		lastTime = 0;
		frameCount = 0;
		fps = 0;
		Logs.updateTmFps(type, 0);
	}
	
	public void printStats() {
		int total = 0;
		for (int index = 0; index < SAMPLE_COUNT; index ++)
			total += counts[index];
		if (total == 0)
			return;
		String msg = "";
		long valid = 0;
		for (int index = 0; index < SAMPLE_COUNT; index ++) {
			// Reached only after at least one sample, so total is never 0 in this division.
			// Buckets under 10% are left out, e.g. "29:25,30:60".
			long rate = counts[index] * 100 / total;
			if (rate >= 10) {
				if (valid > 0)
					msg += ",";
				msg += "" + index + ":" + rate;
				valid ++;
			}
		}
		Logs.i("fps", msg);
	}
	
	public void tick() {
		// After construction or reset, the first call only starts the timing window.
		if (lastTime == 0)
			lastTime = System.nanoTime() / 1000000;
		long currentTime = System.nanoTime() / 1000000;
        if (currentTime - lastTime > 1000) {
            // avd scales the frame count to one second, e.g. 30 frames over 1010 ms gives avd ≈
            // 0.990 and fps ≈ 29.7, recorded in bucket 29.
            float avd = 1000.f / (currentTime - lastTime);
            fps = frameCount * avd;
            frameCount = 0;
            lastTime = currentTime;
            recordSample((int)fps);
            if (callback != null) {
            	callback.onFps(fps, avd);
            }
        } else {
            frameCount++;
        }
	}
}
