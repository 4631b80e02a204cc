/*
 * Holds the views of the guess recharge panel and wires their clicks to a GuessView. Callers build
 * it through the static inflate or bind factories, then call setGuessView (or setVariable with id
 * 40). Each set marks a dirty bit and requests a rebind, and executeBindings later attaches
 * listeners according to the bits it took. The four chip buttons and the icon get listener objects
 * that forward to the current GuessView. The two action buttons share callback objects that route
 * back into _internalCallbackOnClick by source id 1 or 2. Most entry points first offer the call
 * to the PatchProxy hook, which may answer in their place.
 */
package com.cydezo.module_live_room.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.controller.guess.widget.GuessView;

public class GuessRechargeBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Patch hook read by the PatchProxy.proxy calls in this class. Whenever the hook reports a
     * call as handled, that method returns the hook's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Fills slots 8 to 13 of the bindings array with views looked up by id. Slots 0 to 7 are
        // the root and the views found through their binding tags, which are the ones
        // executeBindings writes to.
        sViewsWithIds.put(R.id.exchange_back_btn, 8);
        sViewsWithIds.put(com.cydezo.module_live_room.R.id.guess_gold_ingot, 9);
        sViewsWithIds.put(com.cydezo.module_live_room.R.id.spend_diamond, 10);
        sViewsWithIds.put(com.cydezo.module_live_room.R.id.surplus_diamond, 11);
        sViewsWithIds.put(com.cydezo.module_live_room.R.id.give_chips, 12);
        sViewsWithIds.put(com.cydezo.module_live_room.R.id.current_chips, 13);
    }
    @Nullable
    private final android.view.View.OnClickListener onClickListener1;
    @Nullable
    private final android.view.View.OnClickListener onClickListener2;
    // views
    @NonNull
    public final TextView currentChips;
    @NonNull
    public final Button button100;
    @NonNull
    public final Button button500;
    @NonNull
    public final Button button1000;
    @NonNull
    public final Button button10000;
    @NonNull
    public final ImageButton exchangeBackButton;
    @NonNull
    public final LinearLayout rechargeLayout;
    @NonNull
    public final TextView giveChips;
    @NonNull
    public final TextView guessGoldIngot;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final Button firstActionButton;
    @NonNull
    public final Button secondActionButton;
    @NonNull
    public final TextView spendDiamond;
    @NonNull
    public final TextView surplusDiamond;
    // variables
    @Nullable
    private GuessView guessView;
    // listeners
    private GuessClickListener guessClickListener;
    /**
     * Created lazily in executeBindings on first need and then reused, with setGuessView swapping
     * the target on each rebind. guessClickListener above serves the icon; this one serves the
     * four chip buttons.
     */
    private RechargeClickListener rechargeClickListener;


    /**
     * Dirty bits, following the flag mapping near the end of the class: 0x1 means guessView
     * changed and 0x2 means a full rebind. The field starts with all bits set, and the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Pulls all 14 views from the inflated root in one pass and clears the binding tags on the
     * bound views. It then creates the two action callbacks and queues a first full binding.
     */
    public GuessRechargeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, sViewsWithIds);
        this.currentChips = (TextView) bindings[13];
        this.button100 = (Button) bindings[2];
        // Overwrites the layout's binding tag with this string, so each chip button carries its
        // own number string as its tag. selectChip receives the clicked button as its view
        // argument.
        this.button100.setTag("100");
        this.button500 = (Button) bindings[3];
        this.button500.setTag("500");
        this.button1000 = (Button) bindings[4];
        this.button1000.setTag("1000");
        this.button10000 = (Button) bindings[5];
        this.button10000.setTag("10000");
        this.exchangeBackButton = (ImageButton) bindings[8];
        this.rechargeLayout = (LinearLayout) bindings[0];
        this.rechargeLayout.setTag(null);
        this.giveChips = (TextView) bindings[12];
        this.guessGoldIngot = (TextView) bindings[9];
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.firstActionButton = (Button) bindings[6];
        this.firstActionButton.setTag(null);
        this.secondActionButton = (Button) bindings[7];
        this.secondActionButton.setTag(null);
        this.spendDiamond = (TextView) bindings[10];
        this.surplusDiamond = (TextView) bindings[11];
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        // listeners
        onClickListener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The source id passed here is the case number that _internalCallbackOnClick switches on:
        // 1 for firstActionButton and 2 for secondActionButton, as attached in executeBindings.
        onClickListener2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Runs after both callback fields are assigned, because the queued full binding attaches
        // them to the action buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with the full-rebind bit 0x2 rather than ORing it in, then schedules
        // executeBindings. That bit alone is enough, since 0x2 falls inside the 0x3 test that
        // rebinds the chip and icon listeners too.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16486, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized on this, the same lock the setters and executeBindings use on mDirtyFlags,
        // so a bit set on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        Object[] args = new Object[2];
        args[0] = new Integer(variableId);
        args[1] = variable;
        // The argument array packs variableId and variable for the hook. Without a hook, only id
        // 40 is accepted, and the value is cast to GuessView, so a value of another type under
        // that id throws ClassCastException. Any other id returns false with nothing stored.
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 16487, new Class[]{Integer.TYPE, Object.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean variableSet = true;
        if (40 == variableId) {
            setGuessView((GuessView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view first and then ORs bit 0x1 under the lock, so a rebind that reads the flags
     * sees the new value. Passing null is allowed: the next rebind removes the chip and icon
     * listeners, and action-button clicks then do nothing.
     */
    public void setGuessView(@Nullable GuessView GuessView) {
        if (PatchProxy.proxy(new Object[] {GuessView}, this, changeQuickRedirect, false, 16488, new Class[] {GuessView.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.guessView = GuessView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, which is a BaseObservable, that the property under
        // id 40 changed.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public GuessView getGuessView() {
        return guessView;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16489, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Takes and zeroes the dirty bits in one locked step. A set that lands while binding runs
        // therefore leaves a bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GuessView guessView = this.guessView;

        // Either bit in 0x3 rebinds the GuessView-backed listeners. With a null GuessView, both
        // listeners resolve to null, which removes click handling from the chips and icon.
        // Otherwise the cached listener object is pointed at the current view and reused.
        android.view.View.OnClickListener iconClickListener = (dirtyFlags & 0x3L) != 0 ? ((guessView) == null) ? null : ((guessClickListener == null) ? (guessClickListener = new GuessClickListener()) : guessClickListener).setGuessView(guessView) : null;
        android.view.View.OnClickListener chipClickListener = (dirtyFlags & 0x3L) != 0 ? ((guessView) == null) ? null : ((rechargeClickListener == null) ? (rechargeClickListener = new RechargeClickListener()) : rechargeClickListener).setGuessView(guessView) : null;
        if ((dirtyFlags & 0x3L) != 0) {
            this.button100.setOnClickListener(chipClickListener);
            this.button500.setOnClickListener(chipClickListener);
            this.button1000.setOnClickListener(chipClickListener);
            this.button10000.setOnClickListener(chipClickListener);
            this.iconImage.setOnClickListener(iconClickListener);
        }
        // Only a full rebind (0x2) attaches the action-button callbacks, since those read
        // guessView at click time and need no update when it changes. Example: the constructor
        // leaves 0x2 and setGuessView makes it 0x3, so one pass sets all seven listeners. A later
        // setGuessView alone gives 0x1 and touches only the chips and icon.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstActionButton.setOnClickListener(onClickListener1);
            this.secondActionButton.setOnClickListener(onClickListener2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), view}, this, changeQuickRedirect, false, 16490, new Class[]{Integer.TYPE,
                android.view.View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Each case copies the field into a local and null-checks it once, so a concurrent set to
        // null cannot slip in between the check and the call. A click with no GuessView set does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // guessView != null
                boolean guessViewNotNull = false;
                // guessView
                GuessView guessView = this.guessView;

                guessViewNotNull = (guessView) != (null);
                if (guessViewNotNull) {
                    guessView.showRechargeDialog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // guessView != null
                boolean guessViewNotNull = false;
                // guessView
                GuessView guessView = this.guessView;

                guessViewNotNull = (guessView) != (null);
                if (guessViewNotNull) {
                    guessView.redeem();
                }
                break;
            }
        }
    }
    @NonNull
    public static GuessRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent and delegates to the four-argument form.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16491, new Class[]{LayoutInflater.class, ViewGroup.class,
                Boolean.TYPE},
                GuessRechargeBinding.class);
        if (proxyResult.isSupported) {
            return (GuessRechargeBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuessRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 16492, new Class[]{LayoutInflater.class, ViewGroup.class,
                Boolean.TYPE, android.databinding.DataBindingComponent.class},
                GuessRechargeBinding.class);
        if (proxyResult.isSupported) {
            return (GuessRechargeBinding) proxyResult.result;
        }
        // DataBindingUtil inflates the layout under root, attaching only when attachToRoot is
        // true, and returns the binding it creates for that layout.
        return android.databinding.DataBindingUtil.<GuessRechargeBinding>inflate(inflater, com.cydezo.module_live_room.R.layout.include_guess_recharge, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GuessRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16493, new Class[]{LayoutInflater.class},
                GuessRechargeBinding.class);
        if (proxyResult.isSupported) {
            return (GuessRechargeBinding) proxyResult.result;
        }
        // Supplies the default DataBindingComponent and delegates to the two-argument form.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuessRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 16494, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class},
                GuessRechargeBinding.class);
        if (proxyResult.isSupported) {
            return (GuessRechargeBinding) proxyResult.result;
        }
        // Inflates with no parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(com.cydezo.module_live_room.R.layout.include_guess_recharge, null, false), bindingComponent);
    }
    @NonNull
    public static GuessRechargeBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16495, new Class[]{View.class},
                GuessRechargeBinding.class);
        if (proxyResult.isSupported) {
            return (GuessRechargeBinding) proxyResult.result;
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GuessRechargeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 16496, new Class[]{View.class, android.databinding.DataBindingComponent.class},
                GuessRechargeBinding.class);
        if (proxyResult.isSupported) {
            return (GuessRechargeBinding) proxyResult.result;
        }
        // Accepts only a view whose tag is this layout's binding tag, and any other view throws
        // RuntimeException. The constructor clears that tag on the root, so binding the same view
        // a second time also throws.
        if (!"layout/include_guess_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessRechargeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): guessView
        flag 1 (0x2L): null
    flag mapping end*/
    // listener class
    public static class GuessClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GuessView guessView;
        /**
         * Returns null when given null, and executeBindings uses that return value as the
         * listener. It only calls this with a non-null view, so the stored guessView is never null
         * once the listener is attached.
         */
        public GuessClickListener setGuessView(GuessView value) {
            this.guessView = value;
            return this.guessView == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16497, new Class[]{android.view.View.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Forwards the clicked view to toggleGuessDialog on the GuessView most recently bound.
            this.guessView.toggleGuessDialog(view);
        }
    }
    // listener class
    public static class RechargeClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GuessView guessView;
        public RechargeClickListener setGuessView(GuessView value) {
            this.guessView = value;
            return this.guessView == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16498, new Class[]{android.view.View.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Forwards the clicked chip button, whose tag is its number string, to selectChip.
            this.guessView.selectChip(view);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super constructor gets a count of 0, so
        // there is no field change to react to.
        return false;
    }
}
