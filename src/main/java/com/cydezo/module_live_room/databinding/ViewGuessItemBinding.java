/*
 * Binds the view_guess_item layout: a root FrameLayout and six child views, all found by id and
 * exposed as fields. It holds one variable, a GuessItemView, which is accepted through setVariable
 * or setItem and read back with getItem. No fields are observed, so onFieldChange returns false.
 * The dirty flags are set by the constructor's invalidateAll and cleared by executeBindings
 * without touching any view. Every static inflate and bind overload ends in a root-tag check
 * before the binding is constructed.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.controller.guess.widget.GuessItemView;
import com.cydezo.module_live_room.R;

public class ViewGuessItemBinding extends ViewDataBinding {
    // Hot-patch hook; when a patch is installed, PatchProxy routes the calls below to it.
    public static ChangeQuickRedirect patchRedirect = null;
    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps each of the six child view ids to slots 1 to 6; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final TextView descText;
    /**
     * The initial -1 sets every bit, so hasPendingBindings reports true until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1;
    /**
     * Holds the value passed to setItem or setVariable; the binding stores it and hands it back
     * through getItem.
     */
    @Nullable
    private GuessItemView item;
    @NonNull
    public final TextView maskText;
    @NonNull
    public final TextView oddsText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout progressLayout;
    @NonNull
    public final TextView stakeText;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        viewIdMap.put(R.id.guess_item_desc, 1);
        viewIdMap.put(R.id.guess_item_odds, 2);
        viewIdMap.put(R.id.guess_item_progress_layout, 3);
        viewIdMap.put(R.id.guess_item_progress, 4);
        viewIdMap.put(R.id.guess_item_stake, 5);
        viewIdMap.put(R.id.guess_item_mask, 6);
    }

    public ViewGuessItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0);
        // Fills seven slots: the root at 0 and the six id-mapped children at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.descText = (TextView) bindings[1];
        this.maskText = (TextView) bindings[6];
        this.oddsText = (TextView) bindings[2];
        this.progressBar = (ProgressBar) bindings[4];
        this.progressLayout = (FrameLayout) bindings[3];
        this.stakeText = (TextView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root's binding tag is cleared, since the children were found by id rather than
        // by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once its fields are assigned, so the first frame runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16552, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Assigns 2 in place of the current flags, which makes hasPendingBindings true
                // until executeBindings resets them to 0.
                this.dirtyFlags = 2;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Unlike most methods here, this one is not routed through PatchProxy and reads the flags
        // directly under the lock.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, 16553, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 40 is the BR id of the item variable
        if (40 != variableId) {
            // Any other id returns false, which tells the caller that this binding has no variable
            // with that id.
            return false;
        }
        // A null variable passes the cast; an object of another type throws ClassCastException.
        setItem((GuessItemView) variable);
        return true;
    }

    /**
     * Only stores the reference. No dirty bit is set and no rebind is requested.
     */
    public void setItem(@Nullable GuessItemView item) {
        this.item = item;
    }

    @Nullable
    public GuessItemView getItem() {
        return this.item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Reads and clears the flags under the same lock used by invalidateAll, so a
            // concurrent invalidateAll is never half-applied.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewGuessItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Static calls pass null as the receiver and true for the static flag before falling
        // through to the real inflate.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 16554, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewGuessItemBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessItemBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 16555, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ViewGuessItemBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessItemBinding) proxyResult.result;
        }
        // DataBindingUtil inflates view_guess_item and creates its registered binding, attaching
        // it to root only when attachToRoot is true.
        return (ViewGuessItemBinding) DataBindingUtil.inflate(inflater, com.dalnolia.live.tv.R.layout.view_guess_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewGuessItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 16556, new Class[]{LayoutInflater.class}, ViewGuessItemBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessItemBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 16557, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ViewGuessItemBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessItemBinding) proxyResult.result;
        }
        // Inflates without a parent and without attaching, then passes the view to bind so the
        // root-tag check still applies.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.view_guess_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewGuessItemBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 16558, new Class[]{View.class}, ViewGuessItemBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessItemBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 16559, new Class[]{View.class, DataBindingComponent.class}, ViewGuessItemBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessItemBinding) proxyResult.result;
        }
        // Only a root tagged exactly with this layout tag is accepted. A missing or different tag
        // raises the RuntimeException below, whose message shows the tag found.
        if ("layout/view_guess_item_0".equals(view.getTag())) {
            return new ViewGuessItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
