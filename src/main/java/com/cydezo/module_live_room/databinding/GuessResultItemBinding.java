/*
 * Binds item_guess_result, a LinearLayout row of three TextViews, to two variables. A GuessAward
 * supplies the title, description and award amount, and a Boolean win chooses the text colors.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings then
 * takes a snapshot of the bits and updates only what changed: the texts for the award and the
 * colors for win. invalidateAll sets a third bit that both masks match, so the first pass fills
 * every view. The factories lead into bind(view, component), which checks the layout tag, and most
 * entry points first defer to PatchProxy whenever it reports the call as supported.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.GuessAward;

public class GuessResultItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView awardText;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * May be null: a null award leaves the title and description null and shows the amount as 0.
     */
    private GuessAward mGuessAward;
    private long mDirtyFlags = -1L;
    /**
     * May be null: safeUnbox turns null into false, which gives the non-winning colors.
     */
    private Boolean mWin;

    public GuessResultItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the title at 1, the description at 2 and the award at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.descText = (TextView) bindings[2];
        // Each tag is reset to null after mapBindings has used it to find the view.
        this.descText.setTag(null);
        this.awardText = (TextView) bindings[3];
        this.awardText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16516, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this) {
            // Bit 0x4 belongs to no variable but matches both the 0x5 and 0x6 masks in
            // executeBindings, so the texts and the colors are all refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this,
                changeQuickRedirect, false, 16517, new Class[]{int.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean variableSet = true;
        // 26 and 24 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller that the variable is not part of this layout.
        if (26 == variableId) {
            setGuessAward((GuessAward) variable);
        } else if (24 == variableId) {
            setWin((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGuessAward(@Nullable GuessAward GuessAward) {
        if (PatchProxy.proxy(new Object[]{GuessAward}, this, changeQuickRedirect, false, 16518,
                new Class[]{GuessAward.class}, void.class).isSupported) {
            return;
        }
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also reads the new award.
        this.mGuessAward = GuessAward;
        synchronized (this) {
            // OR-ing keeps any bits other setters set since the last pass; 0x1 on its own triggers
            // only the text block.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Nullable
    public GuessAward getGuessAward() {
        return mGuessAward;
    }

    public void setWin(@Nullable Boolean Win) {
        if (PatchProxy.proxy(new Object[]{Win}, this, changeQuickRedirect, false, 16519,
                new Class[]{Boolean.class}, void.class).isSupported) {
            return;
        }
        this.mWin = Win;
        synchronized (this) {
            // 0x2 on its own triggers only the color block in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Nullable
    public Boolean getWin() {
        return mWin;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16520, new Class[0], void.class).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen under one lock, so a setter running during the pass
            // leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer guessAwardAward = null;
        java.lang.String guessAwardAward1 = null;
        java.lang.String guessAwardDesc = null;
        int awardTextandroidColorGuessWinAward = 0;
        java.lang.String guessAwardDescAwardValueOf = null;
        GuessAward guessAward = mGuessAward;
        java.lang.Boolean win = mWin;
        boolean win1 = false;
        int winTextViewAndroidColorWhiteTextViewAndroidColorGuessWinVerItemText = 0;
        int descTextViewAndroidColorWhiteTextViewAndroidColorGuessWinVerItemText = 0;

        // Mask 0x5 is the award bit plus the invalidateAll bit. For example, after setGuessAward
        // alone the flags are 0x1: this block runs and the 0x6 block below is skipped.
        if ((dirtyFlags & 0x5L) != 0) {


            // With no award, all three values stay null.
            if (guessAward != null) {
                // read guessAward.award
                guessAwardAward = guessAward.award;
                // read guessAward.desc
                guessAwardDesc = guessAward.desc;
                // read guessAward.title
                guessAwardAward1 = guessAward.title;
            }


            // safeUnbox turns a null amount into 0, so the award view shows 0 rather than null; an
            // award of 150 shows 150.
            guessAwardDescAwardValueOf = String.valueOf(safeUnbox(guessAwardAward));
        }
        // Mask 0x6 is the win bit plus the invalidateAll bit. After setWin alone the flags are
        // 0x2, so only the colors are recomputed.
        if ((dirtyFlags & 0x6L) != 0) {


            // read win
            win1 = safeUnbox(win);
            if ((dirtyFlags & 0x6L) != 0) {
                if (win1) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }


            // When win is true, the title and description use white (from com.cydezo.biz.vod.R)
            // and the award uses guess_win_award. When win is false or null, the title and
            // description use guess_win_ver_item_text and the award uses guess_win_ver_award.
            winTextViewAndroidColorWhiteTextViewAndroidColorGuessWinVerItemText = win1 ? getColorFromResource(this.titleText, com.cydezo.biz.vod.R.color.white) : getColorFromResource(this.titleText, R.color.guess_win_ver_item_text);
            descTextViewAndroidColorWhiteTextViewAndroidColorGuessWinVerItemText = win1 ? getColorFromResource(this.descText, com.cydezo.biz.vod.R.color.white) : getColorFromResource(this.descText, R.color.guess_win_ver_item_text);
            awardTextandroidColorGuessWinAward = win1 ? getColorFromResource(this.awardText, R.color.guess_win_award) : getColorFromResource(this.awardText, R.color.guess_win_ver_award);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The texts are written only when the award or invalidateAll bit was set; a call to
            // setWin alone leaves them as they were.
            TextViewBindingAdapter.setText(this.descText, guessAwardDesc);
            TextViewBindingAdapter.setText(this.awardText, guessAwardDescAwardValueOf);
            TextViewBindingAdapter.setText(this.titleText, guessAwardAward1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The colors are applied only when the win or invalidateAll bit was set, so a new
            // award keeps the current colors.
            this.descText.setTextColor(descTextViewAndroidColorWhiteTextViewAndroidColorGuessWinVerItemText);
            this.awardText.setTextColor(awardTextandroidColorGuessWinAward);
            this.titleText.setTextColor(winTextViewAndroidColorWhiteTextViewAndroidColorGuessWinVerItemText);
        }
    }

    @NonNull
    public static GuessResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attach flag is boxed as a Byte for the argument array: 1 for true, 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 16521, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                GuessResultItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessResultItemBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0),
                bindingComponent}, null, changeQuickRedirect, true, 16522,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                GuessResultItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessResultItemBinding) proxyResult.result;
        }
        // The layout is inflated against the given parent, so the root gets layout params from it
        // even when attachToRoot is false.
        return (GuessResultItemBinding) android.databinding.DataBindingUtil.<GuessResultItemBinding>inflate(inflater,
                com.dalnolia.live.tv.R.layout.item_guess_result, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static GuessResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16523,
                new Class[]{LayoutInflater.class}, GuessResultItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessResultItemBinding) proxyResult.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static GuessResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect,
                true, 16524, new Class[]{LayoutInflater.class, DataBindingComponent.class}, GuessResultItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessResultItemBinding) proxyResult.result;
        }
        // The view is inflated with no parent, so it has no container LayoutParams; bind then
        // checks the tag.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.item_guess_result, null, false), bindingComponent);
    }


    @NonNull
    public static GuessResultItemBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16525,
                new Class[]{View.class}, GuessResultItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessResultItemBinding) proxyResult.result;
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessResultItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect,
                true, 16526, new Class[]{View.class, DataBindingComponent.class}, GuessResultItemBinding.class);
        if (proxyResult.isSupported) {
            return (GuessResultItemBinding) proxyResult.result;
        }
        // Only a root inflated from item_guess_result carries this tag; any other view throws
        // before the constructor reads its children.
        if (!"layout/item_guess_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuessResultItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): guessAward
        flag 1 (0x2L): win
        flag 2 (0x4L): null
    flag mapping end*/
}
