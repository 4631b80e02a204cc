/*
 * Builds a closed Path whose bottom edge is a sine wave over two periods; the constructor and
 * update() both set the width and amplitude inputs, then rebuild wavePath through buildPath for
 * callers to read.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.graphics.Path;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WavePathBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    Path wavePath;
    int waveWidth;
    int waveHeight;
    private float waveAmplitude;
    private float waveFactor;
    float viewWidth;
    float viewHeight;
    float viewDepth;

    WavePathBuilder(int widthSizesFromXml,
                    int heightSizesFromXml,
                    int x, float waveLength,
                    float waveAmplitude, int size, int maxPathHeight, int baseGuide) {
        // Example: waveLength 1.5 and size 100 give a path width of 300 pixels.
        this.waveWidth = (int) (2 * waveLength * size);
        this.waveHeight = baseGuide;
        this.waveFactor = waveLength;
        this.waveAmplitude = waveAmplitude;
        this.viewWidth = widthSizesFromXml;
        this.viewHeight = heightSizesFromXml;
        this.viewDepth = x;
        this.wavePath = buildPath(this.waveWidth, maxPathHeight);
    }

    public void update(int new_width, int max_height, int base_y) {
        if (PatchProxy.proxy(new Object[]{new Integer(new_width), new Integer(max_height), new Integer(base_y)}, this, changeQuickRedirect, false, 12506,
                new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // A positive waveHeight from the constructor is kept; only when it is zero or negative
        // does half of base_y replace it.
        this.waveHeight = (this.waveHeight > 0) ? this.waveHeight : (base_y / 2);
        this.waveWidth = (int) (waveFactor * 2 * new_width);
        this.wavePath = buildPath(this.waveWidth, max_height);
    }

    private Path buildPath(int totalWidth, int maxHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(totalWidth), new Integer(maxHeight)}, this, changeQuickRedirect, false, 12507,
                new Class[]{int.class, int.class}, Path.class);
        if (result.isSupported) {
            return (Path) result.result;
        }
        // Samples every 1 dp; the clamp prevents a zero step, which would never advance the loop,
        // on densities where 1 dp truncates to 0.
        int step = DimenUtils.dpToPx(1);
        if (step < 1) {
            step = 1;
        }
        int waveAmpPx = (int) (waveAmplitude * waveHeight);

        Path wavePath = new Path();

        wavePath.moveTo(0, 0);
        // Example: waveAmplitude 0.5 and waveHeight 40 give 20 pixels; with maxHeight 100 the
        // baseline is 80 and the wave runs between y 60 and 100, so its lowest point is exactly
        // maxHeight.
        float baseY = maxHeight - waveAmpPx;
        wavePath.lineTo(0, baseY);

        // two full sine periods across the path width
        for (int i = step; i < totalWidth; i += step) {
            wavePath.lineTo(
                    i,
                    baseY - (float) waveAmpPx *
                            (float) Math.sin(i * (4 * Math.PI) / totalWidth));
        }

        // If totalWidth is no more than step the loop never runs and the shape is a plain
        // rectangle, so the division by totalWidth is never reached at zero.
        wavePath.lineTo(totalWidth, baseY);
        wavePath.lineTo(totalWidth, 0);
        wavePath.close();
        return wavePath;
    }
}
