/*
 * Binds the camera preview layout: a WindowInsetsFrameLayout root holding a GLSurfaceView preview,
 * a focus image, a gift view, a text view and two frames that each hold an include_remote_window
 * binding. Invalidation, pending-binding checks, the lifecycle owner and binding execution are
 * passed on to the two RemoteWindowBinding children, top before bottom. Its dirtyFlags record
 * changes reported for the two includes and the view model, but executeBindings only clears them
 * and then runs the children's bindings, so no view of this layout is set from previewTitle or
 * viewModel. The static inflate and bind methods build instances from include_camera_preview, and
 * most public methods first offer the call to PatchProxy.
 */
package com.cydezo.module.stream.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.inset.WindowInsetsFrameLayout;

public class CameraPreviewBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;

    public static ChangeQuickRedirect patchRedirect;
    static {
        // Twelve slots; setIncludes places include_remote_window inside slot 2 (bottomFrame) as
        // binding slot 4, and inside slot 1 (topFrame) as binding slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(2, new String[] {"include_remote_window"}, new int[] {4}, new int[] { com.cydezo.module.stream.R.layout.include_remote_window});
        includedLayouts.setIncludes(1, new String[] {"include_remote_window"}, new int[] {3}, new int[] { com.cydezo.module.stream.R.layout.include_remote_window});
        // Slots 5 to 11 are found by view id rather than by binding tag.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(com.cydezo.module.stream.R.id.cameraPreview_layout, 5);
        viewIds.put(com.dalnolia.live.tv.R.id.cameraPreview_surfaceView, 6);
        viewIds.put(com.cydezo.module.stream.R.id.camera_preview_top, 7);
        viewIds.put(com.cydezo.module.stream.R.id.camera_preview_bottom, 8);
        viewIds.put(com.cydezo.module.stream.R.id.gift_pk_view, 9);
        viewIds.put(com.cydezo.module.stream.R.id.image_focus, 10);
        viewIds.put(com.cydezo.module.stream.R.id.link_about_to_start, 11);
    }

    @NonNull
    public final View previewBottom;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final GLSurfaceView previewSurface;

    @NonNull
    public final View previewTop;

    @NonNull
    public final WindowInsetsFrameLayout rootLayout;

    @NonNull
    public final com.cydezo.biz.giftpk.GiftPkView giftPkView;

    @NonNull
    public final ImageView focusImage;

    @NonNull
    public final TextView linkAboutToStart;

    /**
     * The include's binding inside bottomFrame, taken from slot 4 in the constructor;
     * invalidation, pending checks, lifecycle owner and execution all reach it.
     */
    @Nullable
    public final RemoteWindowBinding remoteWindowBottom;

    @NonNull
    public final FrameLayout bottomFrame;

    /**
     * The include's binding inside topFrame, taken from slot 3 in the constructor; it is always
     * handled before the bottom one.
     */
    @Nullable
    public final RemoteWindowBinding remoteWindowTop;

    @NonNull
    public final FrameLayout topFrame;

    // bits 0-2: local fields 0-2, bit 4: invalidate all
    private long dirtyFlags = -1L;

    /**
     * Held only for the getter; no binding step reads it.
     */
    @Nullable
    private String previewTitle;
    @Nullable
    private com.cydezo.module.stream.barrage.CameraPreviewController viewModel;

    /**
     * The 3 passed to super counts observable local fields: 0 top include, 1 bottom include, 2
     * viewModel, matching the cases in onFieldChange.
     */
    public CameraPreviewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // The two include slots come back as RemoteWindowBinding objects, not plain views, which
        // is why slots 3 and 4 are cast to that type.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIds);
        this.previewBottom = (View) bindings[8];
        this.previewLayout = (FrameLayout) bindings[5];
        this.previewSurface = (GLSurfaceView) bindings[6];
        this.previewTop = (View) bindings[7];
        this.rootLayout = (WindowInsetsFrameLayout) bindings[0];
        // Tags are cleared only on the root and the two frames, the views located by tag; views
        // found by id keep theirs.
        this.rootLayout.setTag(null);
        this.giftPkView = (com.cydezo.biz.giftpk.GiftPkView) bindings[9];
        this.focusImage = (ImageView) bindings[10];
        this.linkAboutToStart = (TextView) bindings[11];
        this.remoteWindowBottom = (RemoteWindowBinding) bindings[4];
        // Makes this binding the container of the include, so the child's rebind work is handled
        // together with this binding's pass.
        setContainedBinding(this.remoteWindowBottom);
        this.bottomFrame = (FrameLayout) bindings[2];
        this.bottomFrame.setTag(null);
        this.remoteWindowTop = (RemoteWindowBinding) bindings[3];
        setContainedBinding(this.remoteWindowTop);
        this.topFrame = (FrameLayout) bindings[1];
        this.topFrame.setTag(null);
        // Ties this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Replaces the field's initial -1 with 0x10 and invalidates both includes before the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Only the invalidate-all bit stays set; any earlier bits are dropped here.
                dirtyFlags = 0x10L;
        }
        // Children are invalidated too, so the next pass rewrites their views as well as handling
        // this binding's flags.
        remoteWindowTop.invalidateAll();
        remoteWindowBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14674, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks its own flags first, then each include in turn; any pending work anywhere makes
        // the answer true.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (remoteWindowTop.hasPendingBindings()) {
            return true;
        }
        if (remoteWindowBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        Object[] objArr = new Object[]{new Integer(variableId), variable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14675, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 31: previewTitle, 40: viewModel
        boolean variableSet = true;
        // Id 31 routes to previewTitle and 40 to viewModel; any other id returns false.
        if (31 == variableId) {
            setPreviewTitle((String) variable);
        }
        else if (40 == variableId) {
            setViewModel((com.cydezo.module.stream.barrage.CameraPreviewController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set and no rebind is requested, so nothing on screen
     * changes.
     */
    public void setPreviewTitle(@Nullable String previewTitle) {
        this.previewTitle = previewTitle;
    }

    @Nullable
    public String getPreviewTitle() {
        return this.previewTitle;
    }

    /**
     * Only stores the value; unlike a registered field it is not observed here, and no dirty bit
     * or rebind follows.
     */
    public void setViewModel(@Nullable com.cydezo.module.stream.barrage.CameraPreviewController viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public com.cydezo.module.stream.barrage.CameraPreviewController getViewModel() {
        return this.viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, patchRedirect, false, 14676, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class gets the owner first, then both includes, so all three observe with the
        // same owner.
        super.setLifecycleOwner(lifecycleOwner);
        remoteWindowTop.setLifecycleOwner(lifecycleOwner);
        remoteWindowBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Object[] objArr = new Object[]{new Integer(localFieldId), object, new Integer(fieldId)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14677, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Slots match the constructor count: 0 and 1 are the includes, 2 is the view model;
        // returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onRemoteWindowTopChanged((RemoteWindowBinding) object, fieldId);
            case 1 :
                return onRemoteWindowBottomChanged((RemoteWindowBinding) object, fieldId);
            case 2 :
                return onViewModelChanged((com.cydezo.module.stream.barrage.CameraPreviewController) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 (the whole include binding changed) counts; it sets bit 0x1 and other ids
     * return false.
     */
    private boolean onRemoteWindowTopChanged(RemoteWindowBinding RemoteWindowTop, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the bottom include, recorded as bit 0x2.
     */
    private boolean onRemoteWindowBottomChanged(RemoteWindowBinding RemoteWindowBottom, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x4; other property ids are not tracked and return false.
     */
    private boolean onViewModelChanged(com.cydezo.module.stream.barrage.CameraPreviewController ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flags are copied and cleared together under the lock; beyond the clearing, this pass
        // does not test them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs any pending bindings of each include, top before bottom, as the only view updates
        // of this pass.
        executeBindingsOn(remoteWindowTop);
        executeBindingsOn(remoteWindowBottom);
    }

    /**
     * Convenience form: uses the default binding component, then takes the four-argument path.
     */
    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14679, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CameraPreviewBinding.class);
        if (result.isSupported) {
            return (CameraPreviewBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object[] objArr = new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14680, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, android.databinding.DataBindingComponent.class}, CameraPreviewBinding.class);
        if (result.isSupported) {
            return (CameraPreviewBinding) result.result;
        }
        // DataBindingUtil inflates include_camera_preview under the given parent and returns its
        // binding for this layout.
        return android.databinding.DataBindingUtil.<CameraPreviewBinding>inflate(inflater, com.cydezo.module.stream.R.layout.include_camera_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        Object[] objArr = new Object[]{inflater};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14681, new Class[]{LayoutInflater.class}, CameraPreviewBinding.class);
        if (result.isSupported) {
            return (CameraPreviewBinding) result.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object[] objArr = new Object[]{inflater, bindingComponent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14682, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, CameraPreviewBinding.class);
        if (result.isSupported) {
            return (CameraPreviewBinding) result.result;
        }
        // Inflates without a parent and without attaching, then binds the new root through the tag
        // check in bind.
        return bind(inflater.inflate(com.cydezo.module.stream.R.layout.include_camera_preview, null, false), bindingComponent);
    }
    @NonNull
    public static CameraPreviewBinding bind(@NonNull View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14683, new Class[]{View.class}, CameraPreviewBinding.class);
        if (result.isSupported) {
            return (CameraPreviewBinding) result.result;
        }
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CameraPreviewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object[] objArr = new Object[]{view, bindingComponent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14684, new Class[]{View.class, android.databinding.DataBindingComponent.class}, CameraPreviewBinding.class);
        if (result.isSupported) {
            return (CameraPreviewBinding) result.result;
        }
        // The root must carry this layout's tag; otherwise a RuntimeException reports the tag
        // actually found.
        if (!"layout/include_camera_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new CameraPreviewBinding(bindingComponent, view);
    }
}
