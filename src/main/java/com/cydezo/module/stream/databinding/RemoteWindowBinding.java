/*
 * Holds typed references to the include_remote_window layout's card, its video view and a
 * close-confirm view, with no variables, observed fields or binding expressions. The dirty-flag
 * cycle still runs: invalidateAll sets the single bit, hasPendingBindings reports it, and
 * executeBindings only clears it. The static inflate and bind helpers build an instance only after
 * checking the root view's tag, and each of them first lets PatchProxy supply the result.
 */
package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.stream.R;

import tv.danmaku.ijk.media.widget.TextureVideoView;

public class RemoteWindowBinding extends ViewDataBinding {

    public static ChangeQuickRedirect patchRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other layouts.
        sIncludes = null;
        // Both views with ids map to indexes 1 and 2. The root card takes index 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_confirm, 1);
        sViewsWithIds.put(R.id.remoteGLSurfaceViewA, 2);
    }

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextureVideoView remoteVideoView;
    /**
     * Held as a plain View, so callers must cast it to use anything more specific.
     */
    @Nullable
    public final View closeConfirmView;
    /**
     * Starts at -1, but the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public RemoteWindowBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // Zero observed local slots, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.closeConfirmView = (View) bindings[1];
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.remoteVideoView = (TextureVideoView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 14722, new Class[]{},
                void.class).isSupported) {
            return;
        }

        synchronized (this) {
            // 0x1 is the only bit this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No included bindings exist, so only this binding's own flag decides the result.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags makes hasPendingBindings false. There are no bound expressions, so no
        // view is touched.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static RemoteWindowBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 14725, new Class[]{LayoutInflater.class}, RemoteWindowBinding.class);
        if (proxy.isSupported) {
            return (RemoteWindowBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RemoteWindowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 14726, new Class[]{LayoutInflater.class, DataBindingComponent.class}, RemoteWindowBinding.class);
        if (proxy.isSupported) {
            return (RemoteWindowBinding) proxy.result;
        }
        // Inflates with no parent and without attaching. bind then checks the root tag.
        return bind(inflater.inflate(R.layout.include_remote_window, null, false), bindingComponent);
    }

    @NonNull
    public static RemoteWindowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 14723, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, RemoteWindowBinding.class);
        if (proxy.isSupported) {
            return (RemoteWindowBinding) proxy.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RemoteWindowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 14724, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, RemoteWindowBinding.class);
        if (proxy.isSupported) {
            return (RemoteWindowBinding) proxy.result;
        }
        return (RemoteWindowBinding) DataBindingUtil.inflate(inflater, R.layout.include_remote_window,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RemoteWindowBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 14727, new Class[]{View.class}, RemoteWindowBinding.class);
        if (proxy.isSupported) {
            return (RemoteWindowBinding) proxy.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RemoteWindowBinding bind(@NonNull View view,
                                           @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 14728, new Class[]{View.class, DataBindingComponent.class}, RemoteWindowBinding.class);
        if (proxy.isSupported) {
            return (RemoteWindowBinding) proxy.result;
        }
        // Only a root view tagged "layout/include_remote_window_0" is accepted. Any other tag, or
        // none, throws a RuntimeException.
        if (!"layout/include_remote_window_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RemoteWindowBinding(bindingComponent, view);
    }
}
