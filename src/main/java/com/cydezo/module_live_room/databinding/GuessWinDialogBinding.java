/*
 * Binds the guess-result dialog layout to a nullable win flag and a GuessWinDialog controller.
 * Each setter stores its value, sets a bit in dirtyFlags and requests a rebind; executeBindings
 * later takes and clears the bits and applies them to the views. The win flag picks the card
 * background color and the action button drawable. The controller is read only when a button is
 * clicked, and either button dismisses it. Bit 1 marks the controller, bit 2 the win flag and bit
 * 4 a full refresh. Instances come from the static inflate and bind methods, which require the
 * root's layout tag.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

public class GuessWinDialogBinding extends ViewDataBinding implements OnClickListener.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout awardContent;
    @NonNull
    public final FrameLayout awardTitle;
    @NonNull
    public final Button actionButton;
    @Nullable
    private Boolean win;
    @Nullable
    private com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog controller;
    @NonNull
    public final ImageButton closeButton;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 4 before any
     * binding runs.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    private final CardView rootCard;
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;
    @Nullable
    private final android.view.View.OnClickListener actionClickListener;

    static {
    	includedLayouts = null;
    	viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guess_award_title, 3);
        viewsWithIds.put(R.id.guess_award_content, 4);
        viewsWithIds.put(R.id.guess_result_list, 5);
    }
    
    public GuessWinDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable locals, the single slot 0 that setController registers.
        super(bindingComponent, root, 1);
        // Six slots: the root card, action button and close button, found by their layout tags,
        // fill 0 to 2, and the three id-mapped views fill 3 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.awardContent = (LinearLayout) bindings[4];
        this.awardTitle = (FrameLayout) bindings[3];
        this.actionButton = (Button) bindings[1];
        // The tags used to find views during mapping are cleared now that the fields hold the
        // views.
        this.actionButton.setTag(null);
        this.closeButton = (ImageButton) bindings[2];
        this.closeButton.setTag(null);
        this.resultList = (RecyclerView) bindings[5];
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // The ids given here, 2 for close and 1 for action, are the sourceId values that
        // _internalCallbackOnClick switches on.
        this.closeClickListener = new OnClickListener(this, 2);
        this.actionClickListener = new OnClickListener(this, 1);
        // Marks everything dirty, so the first pass sets both backgrounds and both click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Plain assignment replaces any pending bits with bit 4. Since 4 & 6 is nonzero, this
            // also covers the background branch.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // bits.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 16460, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (24 == variableId) {
            setWin((Boolean) variable);
        } else if (40 != variableId) {
            variableSet = false;
        } else {
            setController((com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog) variable);
        }
        return variableSet;
    }

    public void setWin(@Nullable Boolean Win) {
        if (PatchProxy.proxy(new Object[]{Win}, this, changeQuickRedirect, false, 16461, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.win = Win;
        synchronized (this) {
            // Bit 2 makes the next executeBindings recompute the card color and the button
            // drawable.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Nullable
    public Boolean getWin() {
        return this.win;
    }

    public void setController(@Nullable com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog Controller) {
        if (PatchProxy.proxy(new Object[]{Controller}, this, changeQuickRedirect, false, 16462, new Class[]{com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registers the controller as observable local 0, so its change notices come back through
        // onFieldChange; passing null drops the old registration.
        updateRegistration(0, Controller);
        this.controller = Controller;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog getController() {
        return this.controller;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, 16463, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (localFieldId != 0) {
            return false;
        } else {
            return onControllerChanged((com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog) object, fieldId);
        }
    }

    private boolean onControllerChanged(com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog Controller, int fieldId) {
        // Only field id 0 marks bit 1; other field ids report no change. Bit 1 on its own matches
        // neither 6 nor 4 in executeBindings, so no view is touched.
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
        Drawable androidDrawableGuessWinHorRoundBackgroundCont = null;
        int androidColorGuessWinBgRootCardBackgroundCo = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // The bits are copied and reset under the lock, so a setter that runs during this pass
            // sets fresh bits and requests a new rebind rather than being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean Win = this.win;
        com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog Controller = this.controller;
        if ((dirtyFlags2 & 6) != 0) {
            // safeUnbox turns a null win into false, so an unset flag gets the losing look.
            boolean safeUnbox = safeUnbox(Win);
            if ((dirtyFlags2 & 6) != 0) {
                if (safeUnbox) {
                    dirtyFlags2 |= 16;
                } else {
                    dirtyFlags2 |= 8;
                }
                if (safeUnbox) {
                    dirtyFlags2 |= 64;
                } else {
                    dirtyFlags2 |= 32;
                }
            }
            // Example: setWin(true) leaves bits = 2, and 2 & 6 selects guess_win_bg for the card
            // and background_guess_round_red for the button. false or null selects white and
            // background_guess_win_ver_round_red.
            if (safeUnbox) {
                androidColorGuessWinBgRootCardBackgroundCo = getColorFromResource(this.rootCard, R.color.guess_win_bg);
            } else {
                androidColorGuessWinBgRootCardBackgroundCo = getColorFromResource(this.rootCard, com.cydezo.biz.vod.R.color.white);
            }
            if (safeUnbox) {
                androidDrawableGuessWinHorRoundBackgroundCont = getDrawableFromResource(this.actionButton, R.drawable.background_guess_round_red);
            } else {
                androidDrawableGuessWinHorRoundBackgroundCont = getDrawableFromResource(this.actionButton, R.drawable.background_guess_win_ver_round_red);
            }
        }
        if ((dirtyFlags2 & 6) != 0) {
            ViewBindingAdapter.setBackground(this.actionButton, androidDrawableGuessWinHorRoundBackgroundCont);
            this.rootCard.setCardBackgroundColor(androidColorGuessWinBgRootCardBackgroundCo);
        }
        // Listeners are attached only on a full refresh, which the constructor ensures. A later
        // setWin with bits = 2 skips this block.
        if ((dirtyFlags2 & 4) != 0) {
            this.actionButton.setOnClickListener(this.actionClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        boolean controllerJavaLangObjectNull = true;
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), view}, this, changeQuickRedirect, false, 16465, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both buttons dismiss the dialog. If no controller is set, the click is ignored.
        switch (sourceId) {
            // Source 1 is the action button's listener.
            case 1:
                com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog Controller = this.controller;
                if (Controller == null) {
                    controllerJavaLangObjectNull = false;
                }
                if (controllerJavaLangObjectNull) {
                    Controller.dismiss();
                    return;
                }
                return;
            // Source 2 is the close button's listener.
            case 2:
                com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog Controller2 = this.controller;
                if (Controller2 == null) {
                    controllerJavaLangObjectNull = false;
                }
                if (controllerJavaLangObjectNull) {
                    Controller2.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @NonNull
    public static GuessWinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With no component given, the default binding component is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16466, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GuessWinDialogBinding.class);
        if (result.isSupported) {
            return (GuessWinDialogBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessWinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 16467, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GuessWinDialogBinding.class);
        if (result.isSupported) {
            return (GuessWinDialogBinding) result.result;
        }
        // DataBindingUtil inflates the layout, attaching it to root when asked, and returns the
        // binding made for it.
        return (GuessWinDialogBinding) DataBindingUtil.inflate(inflater, com.dalnolia.live.tv.R.layout.dialog_guess_win, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GuessWinDialogBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16468, new Class[]{LayoutInflater.class}, GuessWinDialogBinding.class);
        if (result.isSupported) {
            return (GuessWinDialogBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessWinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 16469, new Class[]{LayoutInflater.class, DataBindingComponent.class}, GuessWinDialogBinding.class);
        if (result.isSupported) {
            return (GuessWinDialogBinding) result.result;
        }
        // Inflates without a parent and passes the view to bind, which checks the root tag.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.dialog_guess_win, null, false), bindingComponent);
    }

    @NonNull
    public static GuessWinDialogBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16470, new Class[]{View.class}, GuessWinDialogBinding.class);
        if (result.isSupported) {
            return (GuessWinDialogBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuessWinDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 16471, new Class[]{View.class, DataBindingComponent.class}, GuessWinDialogBinding.class);
        if (result.isSupported) {
            return (GuessWinDialogBinding) result.result;
        } else if ("layout/dialog_guess_win_0".equals(view.getTag())) {
            return new GuessWinDialogBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }
}
