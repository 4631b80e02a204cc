/*
 * Exposes the views of the guess top bar, found by id in the inflated layout, for callers to
 * configure directly. It binds no variables and attaches no listeners, so executeBindings only
 * clears the dirty flag that invalidateAll sets. Callers get an instance from the inflate or bind
 * factories, which check the root's layout tag before building it.
 */
package com.cydezo.module_live_room.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

public class GuessTopBarBinding extends android.databinding.ViewDataBinding {
    /**
     * Patch hook read by the PatchProxy.proxy calls in this class. When the hook reports a call as
     * handled, that method returns the hook's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Fills slots 1 to 5 of the bindings array with views looked up by id. Slot 0 is the root,
        // found through its binding tag.
        sViewsWithIds.put(R.id.guess_tabLayout, 1);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.guess_help_btn, 2);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.guess_rich_info, 3);
        sViewsWithIds.put(R.id.guess_chips, 4);
        sViewsWithIds.put(R.id.exchange_guess_rich, 5);
    }
    // views
    @NonNull
    public final TextView exchangeGuessRich;
    @NonNull
    public final TextView guessChips;
    @NonNull
    public final ImageButton guessHelpButton;
    @NonNull
    public final LinearLayout guessRichInfo;
    @NonNull
    public final TabLayout guessTabLayout;
    /**
     * The same view as root. It is kept so the constructor can clear its binding tag.
     */
    @NonNull
    private final FrameLayout rootLayout;


    /**
     * A single bit, 0x1, marks a pending full rebind. The field starts with all bits set, and the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public GuessTopBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 6 covers the root plus the five id-mapped slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.exchangeGuessRich = (TextView) bindings[5];
        this.guessChips = (TextView) bindings[4];
        this.guessHelpButton = (ImageButton) bindings[2];
        this.guessRichInfo = (LinearLayout) bindings[3];
        this.guessTabLayout = (TabLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16499, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
                // Sets 0x1, the only flag this binding defines, and schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as invalidateAll and executeBindings, so a flag set on another thread
        // is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id, since the binding holds no variables.
        return true;
    }

    @Override
    public void executeBindings() {
        // There is no hook check and nothing to bind. Taking and zeroing the flags under the lock
        // is what makes hasPendingBindings report false after a rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static GuessTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16500, new Class[]{LayoutInflater.class, ViewGroup.class,
                Boolean.TYPE},
                GuessTopBarBinding.class);
        if (proxyResult.isSupported) {
            return (GuessTopBarBinding) proxyResult.result;
        }
        // Supplies the default DataBindingComponent and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuessTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 16501, new Class[]{LayoutInflater.class, ViewGroup.class,
                Boolean.TYPE, android.databinding.DataBindingComponent.class},
                GuessTopBarBinding.class);
        if (proxyResult.isSupported) {
            return (GuessTopBarBinding) proxyResult.result;
        }
        // DataBindingUtil inflates the layout under root, attaching only when attachToRoot is
        // true, and returns the binding it creates.
        return android.databinding.DataBindingUtil.<GuessTopBarBinding>inflate(inflater, R.layout.include_guess_top_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GuessTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16502, new Class[]{LayoutInflater.class},
                GuessTopBarBinding.class);
        if (proxyResult.isSupported) {
            return (GuessTopBarBinding) proxyResult.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuessTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 16503, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class},
                GuessTopBarBinding.class);
        if (proxyResult.isSupported) {
            return (GuessTopBarBinding) proxyResult.result;
        }
        // Inflates with no parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.include_guess_top_bar, null, false), bindingComponent);
    }
    @NonNull
    public static GuessTopBarBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16504, new Class[]{View.class},
                GuessTopBarBinding.class);
        if (proxyResult.isSupported) {
            return (GuessTopBarBinding) proxyResult.result;
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuessTopBarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 16505, new Class[]{View.class, android.databinding.DataBindingComponent.class},
                GuessTopBarBinding.class);
        if (proxyResult.isSupported) {
            return (GuessTopBarBinding) proxyResult.result;
        }
        // Only a view tagged with this layout's binding tag is accepted. The constructor clears
        // that tag, so binding the same view twice throws RuntimeException.
        if (!"layout/include_guess_top_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessTopBarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super constructor gets a count of 0, so a
        // field change is never handled.
        return false;
    }
}
