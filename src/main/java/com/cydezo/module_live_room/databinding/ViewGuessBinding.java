/*
 * Binds the view_guess layout, which is a root FrameLayout holding a LinearLayout, a ViewPager
 * found by id, and two included sub-layouts whose bindings are kept as fields. The constructor
 * maps all five slots in one mapBindings pass and links both included bindings to this one. It
 * then calls invalidateAll, which marks this binding and both children dirty and requests a
 * rebind. A change reported by either child reaches onFieldChange and sets that child's dirty bit,
 * and executeBindings clears the bits and runs both children's pending bindings. Every static
 * inflate and bind overload ends in a tag check on the root view before the constructor runs.
 */
package com.cydezo.module_live_room.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

public class ViewGuessBinding extends ViewDataBinding {
    // Hot-patch hook; when a patch is installed, PatchProxy routes the calls below to it.
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Describes the five binding slots and, through setIncludes, which slot holds each included
     * layout and which slot its binding is stored in.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Views that carry no binding tag are found through this map of view id to slot index.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final LinearLayout guessLayout;
    @Nullable
    public final GuessRechargeBinding rechargeBinding;
    @Nullable
    public final GuessTopBarBinding topBarBinding;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Bit 1 marks a recharge change, bit 2 a top bar change, and 4 is written by invalidateAll.
     * The initial -1 sets every bit, so hasPendingBindings is true from construction.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // The top bar include sits inside the view in slot 1 (guessLayout), and its binding is
        // stored in slot 2.
        includedLayouts.setIncludes(1, new String[]{"include_guess_top_bar"}, new int[]{2}, new int[]{R.layout.include_guess_top_bar});
        // The recharge include sits directly inside the root view in slot 0, and its binding is
        // stored in slot 3.
        includedLayouts.setIncludes(0, new String[]{"include_guess_recharge"}, new int[]{3}, new int[]{R.layout.include_guess_recharge});
        viewIdMap = new SparseIntArray();
        // The ViewPager has no binding tag, so it is found by id and placed in slot 4.
        viewIdMap.put(R.id.guess_viewPage, 4);
    }

    public ViewGuessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of locally observed fields, matching localFieldId 0 (recharge) and 1
        // (top bar) in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns the slot array built from includedLayouts and viewIdMap: root at 0, guessLayout
        // at 1, top bar binding at 2, recharge binding at 3, ViewPager at 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.guessLayout = (LinearLayout) bindings[1];
        // Clears the binding tag that mapBindings used to locate this view, leaving the tag free
        // for other use.
        this.guessLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[4];
        this.rechargeBinding = (GuessRechargeBinding) bindings[3];
        // Makes this binding the container of the included binding, so the child is tied into this
        // binding's rebind cycle.
        setContainedBinding(this.rechargeBinding);
        this.topBarBinding = (GuessTopBarBinding) bindings[2];
        setContainedBinding(this.topBarBinding);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Has to run after both child bindings are assigned, because invalidateAll dereferences
        // them and would throw a NullPointerException otherwise.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16541, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single value 4.
                this.dirtyFlags = 4;
            }
            // The included bindings are invalidated too, so that the next rebind refreshes their
            // views as well as this one.
            this.topBarBinding.invalidateAll();
            this.rechargeBinding.invalidateAll();
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16542, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // This binding's own flags are read under the lock first; the children are asked only if
        // none of its own bits are set.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.topBarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.rechargeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, patchRedirect, false, 16543, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            // Forwards the owner to both included bindings so that they observe against the same
            // lifecycle as this binding.
            super.setLifecycleOwner(lifecycleOwner);
            this.topBarBinding.setLifecycleOwner(lifecycleOwner);
            this.rechargeBinding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, 16544, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // localFieldId 0 is the recharge binding and 1 is the top bar binding; any other id is not
        // observed and returns false.
        switch (localFieldId) {
            case 0:
                return onRechargeChanged((GuessRechargeBinding) object, fieldId);
            case 1:
                return onTopBarChanged((GuessTopBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onRechargeChanged(GuessRechargeBinding GuessRechargeBinding, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id returns false, meaning no rebind is
        // needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // ORs the bit into the flags so that bits already pending for the other child are
            // kept.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onTopBarChanged(GuessTopBarBinding GuessTopBarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16545, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // The flags are read and reset inside one lock, so a change that arrives while the
                // children execute sets fresh bits for the next pass.
                long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            // Runs any pending bindings of the top bar include now, then does the same for the
            // recharge include.
            executeBindingsOn(this.topBarBinding);
            executeBindingsOn(this.rechargeBinding);
        }
    }

    @NonNull
    public static ViewGuessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Static calls pass null as the receiver and true for the static flag, unlike the instance
        // methods.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 16546, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewGuessBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessBinding) proxyResult.result;
        }
        // Falls back to the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 16547, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ViewGuessBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessBinding) proxyResult.result;
        }
        // DataBindingUtil inflates the layout and creates the binding class registered for it. The
        // parent is used for layout params and is attached only when attachToRoot is true.
        return (ViewGuessBinding) DataBindingUtil.inflate(inflater, com.dalnolia.live.tv.R.layout.view_guess, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewGuessBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 16548, new Class[]{LayoutInflater.class}, ViewGuessBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 16549, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ViewGuessBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessBinding) proxyResult.result;
        }
        // Inflates with no parent and without attaching, then goes through bind so that the
        // root-tag check still applies.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.view_guess, null, false), bindingComponent);
    }

    @NonNull
    public static ViewGuessBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 16550, new Class[]{View.class}, ViewGuessBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGuessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 16551, new Class[]{View.class, DataBindingComponent.class}, ViewGuessBinding.class);
        if (proxyResult.isSupported) {
            return (ViewGuessBinding) proxyResult.result;
        }
        // The root view must carry exactly this layout tag. Any other tag, including a null tag,
        // ends in the RuntimeException below.
        if ("layout/view_guess_0".equals(view.getTag())) {
            return new ViewGuessBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
