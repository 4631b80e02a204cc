package com.lanvenix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenix.R;

/**
 * Binding for claw_item_display_top_view: the showcase's figures; setLevel fills them.
 */
public class ClawItemDisplayTopViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.total_text, 1);
        sViewsWithIds.put(R.id.sun_text, 2);
        sViewsWithIds.put(R.id.moon_text, 3);
        sViewsWithIds.put(R.id.star_text, 4);
        sViewsWithIds.put(R.id.medal_text, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView totalText;
    @NonNull
    public final android.widget.TextView sunText;
    @NonNull
    public final android.widget.TextView moonText;
    @NonNull
    public final android.widget.TextView starText;
    @NonNull
    public final android.widget.TextView medalText;
    @Nullable
    private com.prinonix.lib.sdk.bean.display.WwLevelModel mLevel;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ClawItemDisplayTopViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.totalText = (android.widget.TextView) bindings[1];
        this.sunText = (android.widget.TextView) bindings[2];
        this.moonText = (android.widget.TextView) bindings[3];
        this.starText = (android.widget.TextView) bindings[4];
        this.medalText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void setLevel(@Nullable com.prinonix.lib.sdk.bean.display.WwLevelModel level) {
        this.mLevel = level;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public com.prinonix.lib.sdk.bean.display.WwLevelModel getLevel() {
        return mLevel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prinonix.lib.sdk.bean.display.WwLevelModel level = mLevel;
        if ((dirtyFlags & 1L) != 0 && level != null) {
            totalText.setText("共抓中" + level.getTotal() + "个娃娃");
            sunText.setText(String.valueOf(level.getSun()));
            moonText.setText(String.valueOf(level.getMoon()));
            starText.setText(String.valueOf(level.getStar()));
            medalText.setText(String.valueOf(level.getMedal()));
        }
    }

    @NonNull
    public static ClawItemDisplayTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemDisplayTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(R.layout.claw_item_display_top_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ClawItemDisplayTopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClawItemDisplayTopViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemDisplayTopViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/claw_item_display_top_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemDisplayTopViewBinding(bindingComponent, view);
    }
}
