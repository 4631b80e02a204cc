package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalnolia.live.tv.R;

/**
 * Binding for activity_debug_tool: the url field and the debug buttons and texts.
 */
public class ActivityDebugToolBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_url, 1);
        sViewsWithIds.put(R.id.btn_open_url, 2);
        sViewsWithIds.put(R.id.btn_spare_one, 3);
        sViewsWithIds.put(R.id.btn_device_token, 4);
        sViewsWithIds.put(R.id.btn_spare_two, 5);
        sViewsWithIds.put(R.id.btn_h5_test, 6);
        sViewsWithIds.put(R.id.tv_device_info, 7);
        sViewsWithIds.put(R.id.tv_device_token, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText etUrl;
    @NonNull
    public final Button btnOpenUrl;
    @NonNull
    public final Button btnSpareOne;
    @NonNull
    public final Button btnDeviceToken;
    @NonNull
    public final Button btnSpareTwo;
    @NonNull
    public final Button btnH5Test;
    @NonNull
    public final TextView tvDeviceInfo;
    @NonNull
    public final TextView tvDeviceToken;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ActivityDebugToolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etUrl = (EditText) bindings[1];
        this.btnOpenUrl = (Button) bindings[2];
        this.btnSpareOne = (Button) bindings[3];
        this.btnDeviceToken = (Button) bindings[4];
        this.btnSpareTwo = (Button) bindings[5];
        this.btnH5Test = (Button) bindings[6];
        this.tvDeviceInfo = (TextView) bindings[7];
        this.tvDeviceToken = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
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
    }

    @NonNull
    public static ActivityDebugToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDebugToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.activity_debug_tool, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivityDebugToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugToolBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDebugToolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_debug_tool_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDebugToolBinding(bindingComponent, view);
    }
}
