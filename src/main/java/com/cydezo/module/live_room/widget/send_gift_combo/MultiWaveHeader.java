package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * Two moving waves that fill the view from the bottom up to the progress level (0..1).
 */
public class MultiWaveHeader extends View {
    private static final int[] WAVE_COLORS = {Color.parseColor("#80FFFFFF"), Color.parseColor("#B3FFFFFF")};
    private static final float[] WAVE_OFFSETS = {0f, 0.5f};
    // width of the view per second
    private static final float[] WAVE_SPEEDS = {0.6f, 0.9f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WavePathBuilder[] waves;
    private final float[] shifts = new float[WAVE_OFFSETS.length];
    private float progress;
    private long lastFrame;

    public MultiWaveHeader(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        waves = new WavePathBuilder[WAVE_OFFSETS.length];
        for (int i = 0; i < waves.length; i++) {
            // one wave length per view width, amplitude a tenth of the wave height
            waves[i] = new WavePathBuilder(w, h, (int) (WAVE_OFFSETS[i] * w), 1f, 0.1f, w, h, h / 4);
            shifts[i] = WAVE_OFFSETS[i] * w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (waves == null || w == 0 || h == 0 || progress <= 0f) {
            lastFrame = 0;
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = lastFrame == 0 ? 0 : now - lastFrame;
        lastFrame = now;
        int level = (int) (h * progress);
        for (int i = 0; i < waves.length; i++) {
            WavePathBuilder wave = waves[i];
            wave.update(w, level, h / 4);
            shifts[i] = (shifts[i] + WAVE_SPEEDS[i] * w * elapsed / 1000f) % w;
            paint.setColor(WAVE_COLORS[i]);
            canvas.save();
            // the path fills from its top edge down to the wave: flip it so it fills from the bottom
            canvas.scale(1f, -1f, 0f, h / 2f);
            canvas.translate(-shifts[i], 0f);
            canvas.drawPath(wave.wavePath, paint);
            canvas.restore();
        }
        postInvalidateOnAnimation();
    }
}
