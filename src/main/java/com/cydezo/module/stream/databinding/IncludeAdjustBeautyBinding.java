package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydezo.module.stream.R;

/**
 * Binding of include_adjust_beauty: three seek bars with their value labels.
 */
public class IncludeAdjustBeautyBinding extends ViewDataBinding {
    @NonNull
    public final SeekBar lowSeekBar;
    @NonNull
    public final SeekBar midSeekBar;
    @NonNull
    public final SeekBar highSeekBar;
    @NonNull
    public final TextView lowTextView;
    @NonNull
    public final TextView midTextView;
    @NonNull
    public final TextView highTextView;
    @Nullable
    private String mLowText;
    @Nullable
    private String mMidText;
    @Nullable
    private String mHighText;
    private boolean dirty = true;

    public IncludeAdjustBeautyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.lowSeekBar = root.findViewById(R.id.low_seek_bar);
        this.midSeekBar = root.findViewById(R.id.mid_seek_bar);
        this.highSeekBar = root.findViewById(R.id.high_seek_bar);
        this.lowTextView = root.findViewById(R.id.low_text);
        this.midTextView = root.findViewById(R.id.mid_text);
        this.highTextView = root.findViewById(R.id.high_text);
        setRootTag(root);
        invalidateAll();
    }

    public void setLowText(@Nullable String text) {
        mLowText = text;
        invalidateAll();
    }

    public void setMidText(@Nullable String text) {
        mMidText = text;
        invalidateAll();
    }

    public void setHighText(@Nullable String text) {
        mHighText = text;
        invalidateAll();
    }

    @Nullable
    public String getLowText() {
        return mLowText;
    }

    @Nullable
    public String getMidText() {
        return mMidText;
    }

    @Nullable
    public String getHighText() {
        return mHighText;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        lowTextView.setText(mLowText);
        midTextView.setText(mMidText);
        highTextView.setText(mHighText);
    }
}
