/*
 * A popup panel of six beauty sliders and a filter radio group that sits above a live stream view
 * and reports each change to listeners as it happens. initView wires each SeekBar to its own key
 * from 0 to 5, which is passed to BeautyValueListener with a scaled float. show decides whether
 * the sliders are enabled and posts the real display to the parent view. dismiss stores the
 * current slider values, keyed the same way, as JSON in preferences, saves the filter type and
 * hands the JSON to BeautyStateListener. applyValues pushes a key-to-level map back onto the bars,
 * and the reset button uses it with BeautyConfig defaults.
 */
package com.cydezo.module.stream.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.SmoothDragSeekBar;
import com.cydezo.lib.widget.listener.SimpleSeekBarChangeListener;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.utils.BeautyConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Most methods open with a PatchProxy guard: when it reports isSupported, the patched result is
 * returned and the body is skipped.
 */
public class BeautyFacePopup extends BasePopupDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last levels per slider, kept boxed; they stay null until a bar reports a change with a value
     * listener set, or applyValues sets them.
     */
    private Integer blurValue;
    private Integer whiteValue;
    private Integer redValue;
    private Integer eyeValue;
    private Integer faceThinValue;
    private Integer faceSmallValue;
    private SmoothDragSeekBar blurBar;
    private SmoothDragSeekBar whiteBar;
    private SmoothDragSeekBar redBar;
    private SmoothDragSeekBar eyeBar;
    private SmoothDragSeekBar faceThinBar;
    private SmoothDragSeekBar faceSmallBar;

    private View rootView;

    private RadioGroup filterGroup;
    /**
     * Maps each filter radio button id to its filter type; built in initView and read both ways,
     * by id in onFilterChecked and by type in filterTypeFromId.
     */
    private SparseIntArray filterTypes;
    private TextView resetView;
    /**
     * Reused map that dismiss fills with keys 0 to 5 before turning it into JSON.
     */
    private HashMap<Integer, Integer> values = new HashMap<>();
    private BeautyStateListener stateListener;
    private BeautyValueListener valueListener;
    private FilterTypeListener filterListener;
    /**
     * Filter type taken from the checked radio button; starts at 0 (the "none" button) and is
     * saved by dismiss.
     */
    private int filterType = 0;

    public BeautyFacePopup(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public int getContentId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15243, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        // Landscape and portrait use different layouts, matching the size and gravity choices in
        // popupWidth, popupHeight and popupGravity.
        return isLandscape(mContext) ? R.layout.pop_beautyface_setting : R.layout.pop_beautyface_showing_setting;
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15244, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Created before the base init runs, so the array already exists when initView fills it.
        filterTypes = new SparseIntArray();
        super.init(context);
    }

    @Override
    public void initView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 15245, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Size is fixed here from the current orientation, so a later rotation does not resize an
        // existing popup.
        setWidth(popupWidth());
        setHeight(popupHeight());
        rootView = contentView;
        blurBar = ((SmoothDragSeekBar) contentView.findViewById(R.id.seek_bar_blur));
        whiteBar = ((SmoothDragSeekBar) contentView.findViewById(R.id.seek_bar_white));
        redBar = ((SmoothDragSeekBar) contentView.findViewById(R.id.seek_bar_red));
        eyeBar = ((SmoothDragSeekBar) contentView.findViewById(R.id.seek_bar_eye));
        faceThinBar = ((SmoothDragSeekBar) contentView.findViewById(R.id.seek_bar_face_thin));
        faceSmallBar = ((SmoothDragSeekBar) contentView.findViewById(R.id.seek_bar_face_small));
        resetView = ((TextView) contentView.findViewById(R.id.tv_reset));
        filterGroup = ((RadioGroup) contentView.findViewById(R.id.rgFilterGroup));
        resetView.setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        // The listener only forwards to onFilterChecked, which maps the button id to a filter
        // type.
        filterGroup.setOnCheckedChangeListener(new FilterCheckedListener(this));
        blurBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(value), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15260, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                Logger.log("zhangsan", (Object) ("磨皮 == " + value));
                // The level is stored only when a value listener is set, so with no listener the
                // field keeps its old value and dismiss saves that one.
                if (valueListener != null) {
                    blurValue = value;
                    // Key 1 is this bar's slot in the same scheme used by dismiss and applyValues;
                    // the scaled level is divided by 100, so a scaled 50 arrives as 0.5f.
                    valueListener.onBeautyValueChanged(1, BeautyConfig.scaleLevel(1, value) / 100.0F);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        whiteBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(value), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15261, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                Logger.log("zhangsan", (Object) ("美白 == " + value));
                if (valueListener != null) {
                    whiteValue = value;
                    valueListener.onBeautyValueChanged(2, BeautyConfig.scaleLevel(2, value) / 100.0F);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        redBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(value), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15262, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                Logger.log("zhangsan", (Object) ("红润 == " + value));
                if (valueListener != null) {
                    redValue = value;
                    // The red bar uses key 0, not the next number, so dismiss and applyValues must
                    // use 0 for it too.
                    valueListener.onBeautyValueChanged(0, BeautyConfig.scaleLevel(0, value) / 100.0F);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        eyeBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(value), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15263, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                Logger.log("zhangsan", (Object) ("大眼 == " + value));
                if (valueListener != null) {
                    eyeValue = value;
                    valueListener.onBeautyValueChanged(3, BeautyConfig.scaleLevel(3, value) / 100.0F);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        faceThinBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(value), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15264, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                Logger.log("zhangsan", (Object) ("瘦脸 == " + value));
                if (valueListener != null) {
                    faceThinValue = value;
                    valueListener.onBeautyValueChanged(4, BeautyConfig.scaleLevel(4, value) / 100.0F);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        faceSmallBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(value), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15265, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                Logger.log("Beauty", (Object) ("小脸 == " + value));
                if (valueListener != null) {
                    faceSmallValue = value;
                    valueListener.onBeautyValueChanged(5, BeautyConfig.scaleLevel(5, value) / 100.0F);
                    Logger.log("Beauty", (Object) ("mValueFaceSmall == " + faceSmallValue));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Type numbers do not follow button order: the nature button maps to 3 and the old-style
        // button to 2.
        filterTypes.put(R.id.itemFilterNone, 0);
        filterTypes.put(R.id.itemFilterSweet, 1);
        filterTypes.put(R.id.itemFilterNature, 3);
        filterTypes.put(R.id.itemFilterOld, 2);
        filterTypes.put(R.id.itemFilterSunShine, 4);
        filterTypes.put(R.id.itemFilterVivi, 5);
        // Turns the stored filter type back into a button id; check also fires the checked-change
        // listener, which sets filterType and notifies the filter listener.
        filterGroup.check(this.filterTypeFromId(BeautyConfig.getFilterType()));
    }

    /**
     * Called by FilterCheckedListener; an id missing from filterTypes yields the SparseIntArray
     * default of 0.
     */
    final void onFilterChecked(RadioGroup group, @IdRes int checkId) {
        filterType = this.filterTypes.get(checkId);
        this.notifyFilterType();
    }

    private int popupWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15246, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;

        // Landscape width is the screen width divided by 1.4 and truncated, so 1920 px gives 1371
        // px; portrait spans the full width.
        return isLandscape(mContext) ? (int) (ScreenUtils.getScreenWidth() / 1.4f) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private int popupHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15247, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        return isLandscape(mContext) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private int popupGravity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15248, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        // Landscape pins the panel to the bottom right corner, portrait to the bottom edge.
        return isLandscape(mContext) ? Gravity.RIGHT | Gravity.BOTTOM : Gravity.BOTTOM;
    }

    private static boolean isLandscape(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15249, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Reads the orientation of the context's current resources at call time.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Toggles the reset button and all six bars together.
     */
    private void setBeautyEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15250, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        this.resetView.setEnabled(enabled);
        this.resetView.setTextColor(enabled ? this.mContext.getResources().getColor(R.color.white) : this.mContext.getResources().getColor(R.color.white));
        this.setBarEnabled(enabled, this.blurBar);
        this.setBarEnabled(enabled, this.whiteBar);
        this.setBarEnabled(enabled, this.redBar);
        this.setBarEnabled(enabled, this.eyeBar);
        this.setBarEnabled(enabled, this.faceThinBar);
        this.setBarEnabled(enabled, this.faceSmallBar);
    }

    private void setBarEnabled(boolean enabled, SmoothDragSeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), seekBar}, this, changeQuickRedirect, false, 15251, new Class[]{Boolean.TYPE, SmoothDragSeekBar.class}, Void.TYPE).isSupported)
            return;
        seekBar.setEnabled(enabled);
        // The bounds are copied because the new drawable starts with none; reapplying them keeps
        // the track drawn at its current size.
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(enabled ? ContextCompat.getDrawable(this.mContext, R.drawable.seekbar_style_normal) : ContextCompat.getDrawable(this.mContext, R.drawable.seekbar_style_unable));
        seekBar.getProgressDrawable().setBounds(bounds);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15252, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        int id = v.getId();
        if (id == R.id.tv_reset) {
            // Defaults go through applyValues, so each bar's listener fires and the new levels are
            // sent out as well.
            Map<Integer, Integer> defaults = BeautyConfig.getDefaultLevels();
            if (defaults != null) {
                this.applyValues(defaults);
            }
        } else if (id == R.id.iv_close) {
            // Closing goes through dismiss, which saves the values before the popup closes.
            this.dismiss();
        }
    }

    private void notifyFilterType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15253, new Class[0], Void.TYPE).isSupported)
            return;
        Logger.log("zhangsan", (Object) ("typeFilter == " + filterType));
        if (filterListener != null) {
            // Sends the filterType field, so filterType must be set before this call, as
            // onFilterChecked does.
            filterListener.onFilterTypeChanged(filterType);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15254, new Class[0], Void.TYPE).isSupported)
            return;
        // Sliders are enabled only when the stored "beauty_face_type" is 2; a missing entry
        // defaults to 2, and dismiss always writes 2.
        this.setBeautyEnabled(PreferenceHelper.getDefault().getInt("beauty_face_type", 2) == 2);
        // Display is posted to the parent's message queue instead of shown here; ShowPopupTask
        // later calls showPopup.
        mParent.post(new ShowPopupTask(this));
        if (this.stateListener != null) {
            // The state listener gets true and an empty string on show, and false with the saved
            // JSON on dismiss.
            this.stateListener.onBeautyStateChanged(true, "");
        }
    }

    /**
     * Runs from ShowPopupTask; does nothing without a parent view.
     */
    final void showPopup() {
        if (mParent != null) {
            // An Activity that is finishing gets no popup; any other context shows it without that
            // check.
            if (mContext != null && mContext instanceof Activity) {
                if (!((Activity) mContext).isFinishing()) {
                    showAtLocation(mParent, popupGravity(), 0, 0);
                }
            } else {
                this.showAtLocation(this.mParent, this.popupGravity(), 0, 0);
            }
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15255, new Class[0], Void.TYPE).isSupported)
            return;
        // Keys match those sent to the value listener: red 0, blur 1, white 2, eye 3, face thin 4,
        // face small 5.
        this.values.put(1, this.blurValue);
        this.values.put(2, this.whiteValue);
        this.values.put(Integer.valueOf(0), this.redValue);
        this.values.put(Integer.valueOf(3), this.eyeValue);
        this.values.put(Integer.valueOf(4), this.faceThinValue);
        this.values.put(Integer.valueOf(5), this.faceSmallValue);
        String params = JsonUtils.toJson(this.values);
        // Values and filter type go into the named "Constant" preferences, while the enable flag
        // below goes into the default ones.
        PreferenceHelper.getNamed("Constant").putString("PARAMS_BEAUTY_FACE", params);
        PreferenceHelper.getNamed("Constant").putInt("PARAMS_BEAUTY_FILTER_TYPE", this.filterType);
        PreferenceHelper.getDefault().putInt("beauty_face_type", 2);
        if (this.stateListener != null) {
            this.stateListener.onBeautyStateChanged(false, params);
        }
        // The base dismiss runs last, after saving and notifying.
        super.dismiss();
    }

    /**
     * Needs initView to have run, since it writes to the bars directly. Only keys present in the
     * map are applied, so a partial map leaves the other bars unchanged. setProgress also fires
     * each bar's change listener, which sends the new level on.
     */
    public void applyValues(Map<Integer, Integer> values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 15256, new Class[]{Map.class}, Void.TYPE).isSupported)
            return;
        if (values.containsKey(1)) {
            blurValue = values.get(1);
            blurBar.setProgress(blurValue);
        }
        if (values.containsKey(2)) {
            whiteValue = values.get(2);
            whiteBar.setProgress(whiteValue);
        }
        if (values.containsKey(0)) {
            redValue = values.get(0);
            redBar.setProgress(redValue);
        }
        if (values.containsKey(3)) {
            eyeValue = values.get(3);
            eyeBar.setProgress(eyeValue);
        }
        if (values.containsKey(4)) {
            faceThinValue = values.get(4);
            faceThinBar.setProgress(faceThinValue);
        }
        if (values.containsKey(5)) {
            faceSmallValue = values.get(5);
            faceSmallBar.setProgress(faceSmallValue);
        }
    }

    /**
     * Despite the name, it takes a filter type and returns the button id whose value equals it,
     * scanning the whole array; type 3 gives the nature button's id.
     */
    private int filterTypeFromId(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 15257, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        for (int i = 0; i < filterTypes.size(); i++) {
            if (id == filterTypes.valueAt(i)) {
                return filterTypes.keyAt(i);
            }
        }
        // No button holds this type; RadioGroup.check(-1) then clears the selection.
        return -1;
    }

    public void setStateListener(BeautyStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setValueListener(BeautyValueListener valueListener) {
        this.valueListener = valueListener;
    }

    public void setFilterListener(FilterTypeListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        // ARGB colour: alpha 0xCC (204 of 255, about 80%) over black.
        return 0xCC000000;
    }

    public interface FilterTypeListener {
        void onFilterTypeChanged(int type);
    }

    /**
     * key is a slider number from 0 to 5, and value is the scaled level divided by 100.
     */
    public interface BeautyValueListener {
        void onBeautyValueChanged(int key, float value);
    }

    public interface BeautyStateListener {
        /**
         * enabled is true when the popup is shown and false when it is dismissed; value is the
         * saved JSON on dismiss and empty on show.
         */
        void onBeautyStateChanged(boolean enabled, String value);
    }
}
