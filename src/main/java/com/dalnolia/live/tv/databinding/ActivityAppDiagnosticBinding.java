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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dalnolia.live.tv.R;

/**
 * Binding for activity_app_diagnostic: the status line (status variable), the scrolling log and
 * the upload button.
 */
public class ActivityAppDiagnosticBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_text, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.log_text, 3);
        sViewsWithIds.put(R.id.upload_button, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView logText;
    @NonNull
    public final Button uploadButton;
    @Nullable
    private String mStatus;
    /** One bit per variable, bit 2 a full rebind. */
    private long mDirtyFlags = -1;

    public ActivityAppDiagnosticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.scrollView = (ScrollView) bindings[2];
        this.logText = (TextView) bindings[3];
        this.uploadButton = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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

    public void setStatus(@Nullable String status) {
        this.mStatus = status;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getStatus() {
        return mStatus;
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
        String status = mStatus;
        if ((dirtyFlags & 3L) != 0) {
            this.statusText.setText(status);
        }
    }

    @NonNull
    public static ActivityAppDiagnosticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppDiagnosticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.activity_app_diagnostic, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivityAppDiagnosticBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppDiagnosticBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppDiagnosticBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_app_diagnostic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAppDiagnosticBinding(bindingComponent, view);
    }
}
