/*
 * Binds the view_guess_betting layout to typed view fields under a FrameLayout root: a
 * RecyclerView, a TextView, three Buttons and an EditText. Every static inflate and bind overload
 * ends in bind(view, component), which checks the root's layout tag and then runs the constructor;
 * the constructor takes the views from mapBindings by slot index. The layout binds no variables,
 * so the dirty flag only records the one pass that invalidateAll requests, and executeBindings
 * just clears it. invalidateAll and the factories first call PatchProxy and return its result
 * whenever it reports the call as supported.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GuessBettingViewBinding extends ViewDataBinding {
    /**
     * Passed as the redirect to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guess_bet_recycler, 1);
        // This id comes from the module's own R class, while the others come from
        // com.dalnolia.live.tv.R. Both must resolve to the ids used in view_guess_betting.
        sViewsWithIds.put(com.cydezo.module_live_room.R.id.tv_guess_betting, 2);
        // The constructor casts slots 3 to 6 to three Buttons and then an EditText, so the view
        // behind each id must have that type or the cast throws.
        sViewsWithIds.put(R.id.guess_bet_amount_1, 3);
        sViewsWithIds.put(R.id.guess_bet_amount_2, 4);
        sViewsWithIds.put(R.id.guess_bet_amount_3, 5);
        sViewsWithIds.put(R.id.guess_bet_amount_4, 6);
    }

    @NonNull
    public final Button amount1Button;
    @NonNull
    public final Button amount2Button;
    @NonNull
    public final Button amount3Button;
    @NonNull
    public final EditText customAmountInput;
    @NonNull
    public final RecyclerView betRecycler;
    @NonNull
    public final TextView bettingTitle;
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Starts at -1 so that every bit reads as dirty until the constructor's invalidateAll narrows
     * it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public GuessBettingViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots are the root plus the six ids in sViewsWithIds; the indexes read below must
        // match the values put in that map.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.amount1Button = (Button) bindings[3];
        this.amount2Button = (Button) bindings[4];
        this.amount3Button = (Button) bindings[5];
        this.customAmountInput = (EditText) bindings[6];
        this.betRecycler = (RecyclerView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // mapBindings found the root by its binding tag; once read, the tag is reset to null.
        this.mboundView0.setTag(null);
        this.bettingTitle = (TextView) bindings[2];
        // Stores this binding on the root view so that DataBindingUtil can later look it up from
        // the view.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16534, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this) {
            // A single bit is enough because the layout has no bound variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a rebind was requested that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under one lock, so a request that arrives after the read
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static GuessBettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attach flag is boxed as a Byte so it fits the Object[] argument array: 1 for true, 0
        // for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 16535, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                GuessBettingViewBinding.class);
        if (proxyResult.isSupported) {
            return (GuessBettingViewBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessBettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0),
                bindingComponent}, null, changeQuickRedirect, true, 16536,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                GuessBettingViewBinding.class);
        if (proxyResult.isSupported) {
            return (GuessBettingViewBinding) proxyResult.result;
        }
        // DataBindingUtil inflates against the given parent, so the root gets layout params from
        // it even when attachToRoot is false.
        return (GuessBettingViewBinding) android.databinding.DataBindingUtil.<GuessBettingViewBinding>inflate(inflater,
                R.layout.view_guess_betting, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static GuessBettingViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16537,
                new Class[]{LayoutInflater.class}, GuessBettingViewBinding.class);
        if (proxyResult.isSupported) {
            return (GuessBettingViewBinding) proxyResult.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static GuessBettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect,
                true, 16538, new Class[]{LayoutInflater.class, DataBindingComponent.class}, GuessBettingViewBinding.class);
        if (proxyResult.isSupported) {
            return (GuessBettingViewBinding) proxyResult.result;
        }
        // The view is inflated with no parent, so it gets no LayoutParams from a container; bind
        // then checks its tag.
        return bind(inflater.inflate(R.layout.view_guess_betting, null, false), bindingComponent);
    }


    @NonNull
    public static GuessBettingViewBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16539,
                new Class[]{View.class}, GuessBettingViewBinding.class);
        if (proxyResult.isSupported) {
            return (GuessBettingViewBinding) proxyResult.result;
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessBettingViewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect,
                true, 16540, new Class[]{View.class, DataBindingComponent.class}, GuessBettingViewBinding.class);
        if (proxyResult.isSupported) {
            return (GuessBettingViewBinding) proxyResult.result;
        }
        // The tag marks a root inflated from view_guess_betting. A view from any other layout, or
        // one with no tag, throws here before the constructor can cast its children.
        if (!"layout/view_guess_betting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessBettingViewBinding(bindingComponent, view);
    }
}
