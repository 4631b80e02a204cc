/*
 * Data-binding class for the biz_widget_layout_baoxiang layout. It maps the inflated view tree
 * once into typed fields for the root layout, the image, the SVGA animation view, the count text
 * and the text view. No binding variables are kept, so the dirty flag only tracks whether a rebind
 * is pending, and executeBindings just clears it. The static inflate overloads create the views,
 * and bind checks the root's layout tag before constructing the binding.
 */
package com.cydezo.biz.widget.baoxiang;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.qmtv.ut.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.opensource.svgaplayer.SVGAImageView;

public class BaoxiangBinding extends ViewDataBinding {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * No included layouts are declared, so mapBindings finds none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIdToIndex = new SparseIntArray();

    @NonNull
    public final TextView countView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final SVGAImageView svgView;
    @NonNull
    public final TextView textView;

    /**
     * Starts at -1, with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Two ids come from cm.qmtv.ut.R and two from com.cydezo.biz.widget.R. The slot numbers
        // here must match the casts in the constructor.
        sparseIdToIndex.put(R.id.image, 1);
        sparseIdToIndex.put(com.cydezo.biz.widget.R.id.svg_baoxiang_view, 2);
        sparseIdToIndex.put(com.cydezo.biz.widget.R.id.count, 3);
        sparseIdToIndex.put(R.id.text, 4);
    }

    public BaoxiangBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus the four mapped ids. Each slot holds the view found
        // for that index.
        Object[] bindings = mapBindings(
                bindingComponent,
                root,
                5, includedLayouts, sparseIdToIndex
        );
        this.countView = (TextView) bindings[3];
        this.imageView = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the layout marker now that the root has been mapped.
        this.rootLayout.setTag(null);
        this.svgView = (SVGAImageView) bindings[2];
        this.textView = (TextView) bindings[4];
        // setRootTag stores this binding on the root view so that DataBindingUtil can find it
        // again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When a hot-fix patch is registered for this method, PatchProxy runs it and the body is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // 0x1 marks the one pending rebind. requestRebind schedules executeBindings, which
            // reads and clears the flag.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, means a rebind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. An invalidateAll that arrives after
        // this point sets the flag again and schedules another pass. With no variables, nothing is
        // applied after the copy.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static BaoxiangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is passed to PatchProxy as the byte 1 or 0.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : 0}, null, patchRedirect, true, 5415, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BaoxiangBinding.class);
        if (patchProxyResult.isSupported) {
            return (BaoxiangBinding) patchProxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaoxiangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : 0, bindingComponent}, null, patchRedirect, true, 5416, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, BaoxiangBinding.class);
        if (patchProxyResult.isSupported) {
            return (BaoxiangBinding) patchProxyResult.result;
        }
        // DataBindingUtil inflates the layout under root and attaches it only when attachToRoot is
        // true. The default-component overload above forwards here.
        return (BaoxiangBinding)DataBindingUtil.inflate(inflater, com.cydezo.biz.widget.R.layout.biz_widget_layout_baoxiang, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BaoxiangBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 5417, new Class[]{LayoutInflater.class}, BaoxiangBinding.class);
        if (patchProxyResult.isSupported) {
            return (BaoxiangBinding) patchProxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaoxiangBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 5418, new Class[]{LayoutInflater.class, DataBindingComponent.class}, BaoxiangBinding.class);
        if (patchProxyResult.isSupported) {
            return (BaoxiangBinding) patchProxyResult.result;
        }
        // The layout is inflated with no parent and not attached, then passed through bind, so its
        // tag is checked the same way as for a view supplied from outside.
        return (BaoxiangBinding)bind(inflater.inflate(com.cydezo.biz.widget.R.layout.biz_widget_layout_baoxiang, null, false), bindingComponent);
    }

    @NonNull
    public static BaoxiangBinding bind(@NonNull View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 5419, new Class[]{View.class}, BaoxiangBinding.class);
        if (patchProxyResult.isSupported) {
            return (BaoxiangBinding) patchProxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaoxiangBinding bind(@NonNull View view,
                                       @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 5420, new Class[]{View.class, DataBindingComponent.class}, BaoxiangBinding.class);
        if (patchProxyResult.isSupported) {
            return (BaoxiangBinding) patchProxyResult.result;
        }
        // The root must carry the tag for this layout. A view inflated from any other layout
        // throws RuntimeException naming the tag it found.
        if (!"layout/biz_widget_layout_baoxiang_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaoxiangBinding(bindingComponent, view);
    }

}
