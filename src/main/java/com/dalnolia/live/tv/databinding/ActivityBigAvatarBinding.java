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
import com.dalnolia.live.tv.R;
import com.facebook.drawee.view.SimpleDraweeView;
import la.ixlevel.live.ui.activities.BigAvatarActivity;

/**
 * Binding for activity_big_avatar: the avatar (a tap closes the screen) and, in edit mode, the
 * camera and gallery buttons, else the view button; all call the activity (the self variable).
 */
public class ActivityBigAvatarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.camera_button, 2);
        sViewsWithIds.put(R.id.gallery_button, 3);
        sViewsWithIds.put(R.id.view_button, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final Button cameraButton;
    @NonNull
    public final Button galleryButton;
    @NonNull
    public final Button viewButton;
    @Nullable
    private BigAvatarActivity mSelf;
    /** One bit per variable (self first), bit 2 a full rebind. */
    private long mDirtyFlags = -1;

    public ActivityBigAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.cameraButton = (Button) bindings[2];
        this.galleryButton = (Button) bindings[3];
        this.viewButton = (Button) bindings[4];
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
        if (50 == variableId) {
            setSelf((BigAvatarActivity) variable);
            return true;
        }
        return false;
    }

    public void setSelf(@Nullable BigAvatarActivity self) {
        this.mSelf = self;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public BigAvatarActivity getSelf() {
        return mSelf;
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
        if ((dirtyFlags & 2L) != 0) {
            this.avatar.setOnClickListener(view -> {
                BigAvatarActivity self = mSelf;
                if (self != null) {
                    self.finish();
                }
            });
            this.cameraButton.setOnClickListener(view -> {
                BigAvatarActivity self = mSelf;
                if (self != null) {
                    self.requestCamera();
                }
            });
            this.galleryButton.setOnClickListener(view -> {
                BigAvatarActivity self = mSelf;
                if (self != null) {
                    self.pickFromGallery();
                }
            });
            this.viewButton.setOnClickListener(view -> {
                BigAvatarActivity self = mSelf;
                if (self != null) {
                    self.viewImage();
                }
            });
        }
        if ((dirtyFlags & 3L) != 0) {
            BigAvatarActivity self = mSelf;
            boolean edit = self != null && self.isEditMode();
            this.cameraButton.setVisibility(edit ? View.VISIBLE : View.GONE);
            this.galleryButton.setVisibility(edit ? View.VISIBLE : View.GONE);
            this.viewButton.setVisibility(edit ? View.GONE : View.VISIBLE);
        }
    }

    @NonNull
    public static ActivityBigAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBigAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.activity_big_avatar, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivityBigAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBigAvatarBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBigAvatarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_big_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBigAvatarBinding(bindingComponent, view);
    }
}
