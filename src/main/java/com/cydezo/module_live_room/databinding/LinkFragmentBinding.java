/*
 * Binds the link fragment layout: a card with a cover image, a remote video texture view and an
 * included loading layout whose binding this class holds. The LinkFragment variable is read only
 * when the cover image is clicked, and then its showQuitDialog is called. setLinkText only stores
 * text, and executeBindings does not read it. Dirty bit 1 marks a change reported by the loading
 * binding, bit 4 the fragment and bit 8 a full refresh. Invalidation, pending checks, the
 * lifecycle owner and binding execution are all passed on to the loading binding, so the two
 * refresh together.
 */
package com.cydezo.module_live_room.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.inset.WindowInsetsFrameLayout;
import com.cydezo.module.live_room.controller.link.LinkFragment;
import com.cydezo.module_live_room.R;

public class LinkFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final WindowInsetsFrameLayout root;
    @Nullable
    public final LinkLoadingBinding loadingInclude;
    @NonNull
    private final ImageView coverImage;
    @Nullable
    private LinkFragment linkFragment;
    private long dirtyFlags = -1;
    @Nullable
    private String linkText;
    @NonNull
    public final TextureView remoteTextureView;
    @NonNull
    public final CardView cardView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    static {
        // Five binding slots. The include_link_loading include sits inside the view at slot 1, the
        // card, and its binding fills slot 3.
        includedLayouts = new IncludedLayouts(5);
        includedLayouts.setIncludes(1, new String[]{"include_link_loading"}, new int[]{3}, new int[]{R.layout.include_link_loading});
        viewsWithIds = new SparseIntArray();
        // The view with id remoteGLSurfaceViewA is taken at slot 4 as a TextureView.
        viewsWithIds.put(R.id.remoteGLSurfaceViewA, 4);
    }

    public LinkFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local, which onFieldChange treats as the loading binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.root = (WindowInsetsFrameLayout) bindings[0];
        this.root.setTag(null);
        this.loadingInclude = (LinkLoadingBinding) bindings[3];
        // Makes the loading binding a contained binding of this one.
        setContainedBinding(this.loadingInclude);
        this.coverImage = (ImageView) bindings[2];
        this.coverImage.setTag(null);
        this.remoteTextureView = (TextureView) bindings[4];
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        // Full refresh, so the first pass attaches the cover image's click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Replaces pending bits with 8, and invalidates the included binding too so it also
            // rebinds.
            this.dirtyFlags = 8;
        }
        this.loadingInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16473, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, so a caller waiting on this
        // also waits for the loading view.
        if (this.loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 16474, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (31 == variableId) {
            setLinkText((String) variable);
        } else if (40 != variableId) {
            variableSet = false;
        } else {
            setLinkFragment((LinkFragment) variable);
        }
        return variableSet;
    }

    public void setLinkText(@Nullable String LinkText) {
        this.linkText = LinkText;
    }

    @Nullable
    public String getLinkText() {
        return this.linkText;
    }

    public void setLinkFragment(@Nullable LinkFragment LinkFragment) {
        if (PatchProxy.proxy(new Object[]{LinkFragment}, this, changeQuickRedirect, false, 16475, new Class[]{LinkFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        this.linkFragment = LinkFragment;
        synchronized (this) {
            // Bit 4 is set, but executeBindings acts only on bit 8, so a new fragment changes no
            // view. The click handler reads the field when the click happens.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public LinkFragment getLinkFragment() {
        return this.linkFragment;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 16476, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included layout, so both bindings use one lifecycle.
        this.loadingInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, 16477, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (localFieldId != 0) {
            return false;
        } else {
            return onLoadingChanged((LinkLoadingBinding) object, fieldId);
        }
    }

    private boolean onLoadingChanged(LinkLoadingBinding loading, int fieldId) {
        // Only field id 0 from the loading binding sets bit 1; other ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change made during this pass
            // sets fresh bits.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LinkFragment LinkFragment = this.linkFragment;
        // Only a full refresh attaches the listener; bits 1 or 4 alone leave this view unchanged.
        if ((dirtyFlags2 & 8) != 0) {
            this.coverImage.setOnClickListener(this.clickListener);
        }
        // Runs the included binding's pending work on every pass, whatever the bits.
        executeBindingsOn(this.loadingInclude);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // sourceId is not checked, since the cover image is the only listener source. With no
        // fragment set, the click does nothing.
        boolean linkFragmentJavaLangObjectNull = true;
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), view}, this, changeQuickRedirect, false, 16479, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinkFragment LinkFragment = this.linkFragment;
        if (LinkFragment == null) {
            linkFragmentJavaLangObjectNull = false;
        }
        if (linkFragmentJavaLangObjectNull) {
            LinkFragment.showQuitDialog();
        }
    }

    @NonNull
    public static LinkFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16480, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, LinkFragmentBinding.class);
        if (result.isSupported) {
            return (LinkFragmentBinding) result.result;
        }
        // With no component given, the default binding component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LinkFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 16481, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, LinkFragmentBinding.class);
        if (result.isSupported) {
            return (LinkFragmentBinding) result.result;
        }
        // DataBindingUtil inflates fragment_link, attaching it to root when asked, and returns its
        // binding.
        return (LinkFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_link, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16482, new Class[]{LayoutInflater.class}, LinkFragmentBinding.class);
        if (result.isSupported) {
            return (LinkFragmentBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LinkFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 16483, new Class[]{LayoutInflater.class, DataBindingComponent.class}, LinkFragmentBinding.class);
        if (result.isSupported) {
            return (LinkFragmentBinding) result.result;
        }
        // Inflates without a parent and passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_link, null, false), bindingComponent);
    }

    @NonNull
    public static LinkFragmentBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16484, new Class[]{View.class}, LinkFragmentBinding.class);
        if (result.isSupported) {
            return (LinkFragmentBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LinkFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 16485, new Class[]{View.class, DataBindingComponent.class}, LinkFragmentBinding.class);
        if (result.isSupported) {
            return (LinkFragmentBinding) result.result;
        } else if ("layout/fragment_link_0".equals(view.getTag())) {
            // The root must carry the tag layout/fragment_link_0; otherwise a RuntimeException
            // names the tag it found.
            return new LinkFragmentBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }
}
