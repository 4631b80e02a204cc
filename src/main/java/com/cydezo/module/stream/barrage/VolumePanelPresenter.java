/*
 * Drives three seek bars on an IncludeAdjustBeautyBinding, each tied to one float gain shown in an
 * "L:", "W:" or "R:" label. The constructor first seeds each label and bar from the fields. It
 * then gives each bar a touch listener that stops the parent intercepting the drag, and a change
 * listener that rewrites that bar's field and label on every progress step. When a drag ends,
 * applyVolume is called, once per gesture rather than once per step. Progress maps to gain by
 * dividing by 100.
 */
package com.cydezo.module.stream.barrage;

import android.support.v4.app.FragmentActivity;
import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.databinding.IncludeAdjustBeautyBinding;

import javax.annotation.Nonnull;

/**
 * 用三个 Seek Bar 调节 L、W、R 数值的控制器
 */
public final class VolumePanelPresenter extends BaseBindingPresenter<IncludeAdjustBeautyBinding> {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "a";
    /**
     * Current low gain as a fraction. The low bar's progress is this value times 100, and the low
     * change listener overwrites it on every step.
     */
    private float lowGain = 0.65f;
    private float midGain = 0.4f;
    private float highGain = 0.5f;

    public VolumePanelPresenter(@Nonnull FragmentActivity activity, @Nonnull IncludeAdjustBeautyBinding binding) {
        super(activity, binding);
        // The labels are set directly because the setProgress calls below run before any change
        // listener is attached, so they cannot update the text.
        binding.setLowText("L: " + lowGain);
        binding.setMidText("W: " + midGain);
        binding.setHighText("R: " + highGain);

        // intValue truncates rather than rounds. For example, 0.5 times 100 gives 50, and a
        // product landing just under a whole number would drop by one.
        binding.lowSeekBar.setProgress(Float.valueOf(lowGain * 100).intValue());
        binding.midSeekBar.setProgress(Float.valueOf(midGain * 100).intValue());
        binding.highSeekBar.setProgress(Float.valueOf(highGain * 100).intValue());
        // 拖动时阻止父布局拦截触摸事件
        binding.lowSeekBar.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return v.onTouchEvent(event);
        });
        binding.lowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Each anonymous listener declares its own static patch field, separate from the
            // presenter's and from the other bars' listeners.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The boolean is boxed as a Byte of 1 or 0 while the type array lists
                // Boolean.TYPE. An isSupported result skips the field and label update.
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14331, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // fromUser is not checked, so a programmatic setProgress made after this point
                // also changes the gain. Progress 37 gives 0.37 and the label "L: 0.37".
                lowGain = progress / (float) 100;
                VolumePanelPresenter.this.binding.setLowText("L: " + lowGain);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, patchRedirect, false, 14332, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The change goes to applyVolume only on release, so a drag that passes through
                // many values triggers it once.
                applyVolume();
            }
        });

        // Same as for the low bar: the disallow request repeats on every event, and returning the
        // bar's own onTouchEvent result keeps normal seeking.
        binding.midSeekBar.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return v.onTouchEvent(event);
        });
        binding.midSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14333, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Same mapping as the low bar: progress 40 gives 0.4 and the label "W: 0.4".
                midGain = progress / (float) 100;
                VolumePanelPresenter.this.binding.setMidText("W: " + midGain);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, patchRedirect, false, 14334, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fires once per finished drag on the middle bar, after onProgressChanged has
                // already stored midGain.
                applyVolume();
            }
        });

        // Without this request, a scrolling parent could take over a horizontal drag partway
        // through and stop the bar from tracking it.
        binding.highSeekBar.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return v.onTouchEvent(event);
        });
        binding.highSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14335, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress 100 would give 1.0 and "R: 1.0". The top of the range depends on the
                // bar's max, which this code does not set.
                highGain = progress / (float) 100;
                VolumePanelPresenter.this.binding.setHighText("R: " + highGain);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, patchRedirect, false, 14336, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Called with all three fields current, since each bar's field is kept up to date
                // during its own drag.
                applyVolume();
            }
        });
    }


    private void applyVolume() {
    }
}
