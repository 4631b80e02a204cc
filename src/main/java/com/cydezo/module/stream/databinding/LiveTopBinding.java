/*
 * Connects the include_live_top layout to a LiveTopPresenter2: each view is exposed as a public
 * field, the presenter's online count and title text are shown, and seven click sources are routed
 * to presenter actions. Setting the presenter, or a property change it notifies, ORs bits into
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose mask bits are set. The included avatar binding is
 * invalidated, rebound and given the lifecycle owner together with this one. Most methods first
 * ask PatchProxy, and when it reports support, the result it returns replaces the method body.
 */
package com.cydezo.module.stream.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.RollingSubtitlesScrollView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.LiveTopPresenter2;

/**
 * Implements the callback Listener so that each of the seven OnClickListener objects calls back
 * into _internalCallbackOnClick with its own source id.
 */
public class LiveTopBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Static redirect passed to every PatchProxy.proxy call in this class, so it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Has 17 slots, matching the array size given to mapBindings. Slot 1 (titleContainer)
        // holds the included item_live_avatar layout, whose binding is placed at index 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1,
                new String[]{"item_live_avatar"},
                new int[]{10},
                new int[]{R.layout.item_live_avatar});
        // These views have ids but no binding expression. They map to indexes 11 to 16 so that
        // mapBindings still places them in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 11);
        sViewsWithIds.put(R.id.scrollViewTitle, 12);
        sViewsWithIds.put(R.id.textViewHint, 13);
        sViewsWithIds.put(R.id.textViewPoint, 14);
        sViewsWithIds.put(R.id.live_users_layout, 15);
        sViewsWithIds.put(R.id.live_recyclerview_users, 16);
    }

    @NonNull
    public final android.widget.ImageView liveBackground;
    @NonNull
    public final android.support.v7.widget.RecyclerView usersRecyclerView;
    @NonNull
    public final android.widget.LinearLayout usersLayout;
    @NonNull
    public final android.widget.LinearLayout titleLayout;
    @NonNull
    public final android.widget.ImageView shareButton;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.TextView pointText;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @Nullable
    public final ItemLiveAvatarBinding liveAvatarBinding;
    @NonNull
    public final android.widget.RelativeLayout pointLayout;
    @NonNull
    public final android.widget.TextView liveNameText;
    @NonNull
    public final android.widget.TextView viewCountText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout titleContainer;
    @NonNull
    public final android.widget.TextView moreText;
    @NonNull
    public final RollingSubtitlesScrollView scrollViewTitle;
    // variables
    @Nullable
    private LiveTopPresenter2 presenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListenerOne;
    @Nullable
    private final android.view.View.OnClickListener clickListenerFour;
    @Nullable
    private final android.view.View.OnClickListener clickListenerTwo;
    @Nullable
    private final android.view.View.OnClickListener clickListenerSix;
    @Nullable
    private final android.view.View.OnClickListener clickListenerFive;
    @Nullable
    private final android.view.View.OnClickListener clickListenerSeven;
    @Nullable
    private final android.view.View.OnClickListener clickListenerThree;
    /**
     * Bits: 0x1 means the avatar binding changed, 0x2 the presenter was replaced or changed
     * entirely, 0x4 presenter field 45 changed, 0x8 presenter field 34 changed, and 0x10 a full
     * invalidate that also attaches the click listeners. It starts at -1, but the constructor's
     * invalidateAll overwrites it with 0x10.
     */
    private long dirtyFlags = -1;

    public LiveTopBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 2 is the number of observable local slots: slot 0 is the avatar binding and slot 1
        // the presenter, the same ids that onFieldChange switches on.
        super(bindingComponent, root, 2);
        // Indexes 0 to 9 are tagged views, and their tags are cleared with setTag(null) once
        // captured. Indexes 11 to 16 come from sViewsWithIds, and index 10 is the included
        // binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.liveBackground = (android.widget.ImageView) bindings[7];
        this.liveBackground.setTag(null);
        this.liveAvatarBinding = (ItemLiveAvatarBinding) bindings[10];
        // Registers the included binding as a child of this one, so its changes are tracked as
        // local slot 0.
        setContainedBinding(this.liveAvatarBinding);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usersRecyclerView = (android.support.v7.widget.RecyclerView) bindings[16];
        this.shareButton = (android.widget.ImageView) bindings[8];
        this.shareButton.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[9];
        this.closeButton.setTag(null);
        this.usersLayout = (android.widget.LinearLayout) bindings[15];
        this.titleContainer = (android.widget.LinearLayout) bindings[1];
        this.titleContainer.setTag(null);
        this.scrollViewTitle = (RollingSubtitlesScrollView) bindings[12];

        this.pointLayout = (android.widget.RelativeLayout) bindings[6];
        this.pointLayout.setTag(null);
        this.liveNameText = (android.widget.TextView) bindings[4];
        this.liveNameText.setTag(null);
        this.hintText = (android.widget.TextView) bindings[13];
        this.pointText = (android.widget.TextView) bindings[14];
        this.viewCountText = (android.widget.TextView) bindings[3];
        this.viewCountText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[11];
        this.moreText = (android.widget.TextView) bindings[5];
        this.moreText.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // listeners
        clickListenerOne = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The source ids 1 to 7 are what _internalCallbackOnClick switches on. The listeners are
        // attached to views only in executeBindings, under bit 0x10.
        clickListenerFour = new android.databinding.generated.callback.OnClickListener(this, 4);
        clickListenerTwo = new android.databinding.generated.callback.OnClickListener(this, 2);
        clickListenerSix = new android.databinding.generated.callback.OnClickListener(this, 6);
        clickListenerFive = new android.databinding.generated.callback.OnClickListener(this, 5);
        clickListenerSeven = new android.databinding.generated.callback.OnClickListener(this, 7);
        clickListenerThree = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Sets bit 0x10, so the first executeBindings attaches every listener and fills both
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 14708, new Class[]{},
                void.class).isSupported) {
            return;
        }

        synchronized (this) {
            // This assigns rather than ORs. Because the masks 0x1a and 0x16 both contain 0x10,
            // this one bit refreshes every bound view: for example, 0x10 & 0x1a = 0x10, which is
            // not zero.
            dirtyFlags = 0x10L;
        }
        // The child is invalidated as well, so the include refreshes in the same pass.
        liveAvatarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 14709, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Pending if any bit of this binding is set, or if the included binding reports pending
        // work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (liveAvatarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{variableId, variable}, this, patchRedirect, false, 14710, new Class[]{int.class, Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean variableSet = true;
        // Only variable id 40 is accepted. Any other id returns false, which tells the caller this
        // layout has no such variable.
        if (40 == variableId) {
            setPresenter((LiveTopPresenter2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable LiveTopPresenter2 Presenter) {
        if (PatchProxy.proxy(new Object[]{Presenter}, this, patchRedirect, false, 14711, new Class[]{LiveTopPresenter2.class}, void.class).isSupported) {
            return;
        }
        // Registers the new presenter in slot 1, so its property notifications reach onFieldChange
        // with localFieldId 1.
        updateRegistration(1, Presenter);
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x2 is in both text masks, so replacing the presenter refreshes the view count
            // and the title but does not re-attach the listeners.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Nullable
    public LiveTopPresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, patchRedirect, false, 14712, new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }

        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the child so the included layout observes the same lifecycle.
        liveAvatarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, patchRedirect, false, 14713, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // localFieldId is the registration slot: 0 is the avatar binding and 1 the presenter.
        // Returning true tells the base class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeAvatarBinding((ItemLiveAvatarBinding) object, fieldId);
            case 1:
                return onChangePresenter((LiveTopPresenter2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAvatarBinding(ItemLiveAvatarBinding AvatarBinding, int fieldId) {
        // Only fieldId 0, a whole-object change, is handled. Its bit 0x1 is in none of the text
        // masks, so it only marks work as pending; the child rebinds itself through
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePresenter(LiveTopPresenter2 Presenter, int fieldId) {
        // fieldId 0 sets 0x2 and refreshes both texts. 45 sets 0x4, which appears only in the 0x16
        // title mask. 34 sets 0x8, which appears only in the 0x1a view-count mask. Any other field
        // id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 45) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 14714, new Class[]{}, void.class).isSupported) {
            return;
        }

        // The bits are copied and cleared under the lock. A change that arrives during binding
        // therefore sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.cydezo.module.stream.barrage.LiveTopPresenter2 Presenter = this.presenter;
        java.lang.String presenterViewCountString = null;
        java.lang.String presenterLiveTitleDescString = null;
        long presenterViewCountLong = 0;

        // 0x1e is 0x2|0x4|0x8|0x10, so the presenter is not read at all when only the avatar bit
        // 0x1 is set.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                // With a null presenter the count stays 0 and the text becomes "0". With 1234
                // online, the text becomes "1234".
                if (Presenter != null) {
                    // read presenter.viewCount
                    presenterViewCountLong = Presenter.getOnline();
                }
                // read String.valueOf(presenter.viewCount)
                presenterViewCountString = String.valueOf(presenterViewCountLong);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                // With a null presenter the title stays null, and the title view is set to null
                // text.
                if (Presenter != null) {
                    // read presenter.liveTitleDesc
                    presenterLiveTitleDescString = Presenter.getLiveTitleDesc();
                }
            }
        }
        // The listeners keep no presenter reference and read this.presenter at click time, so
        // replacing the presenter does not require attaching them again.
        if ((dirtyFlags & 0x10L) != 0) {

            this.liveBackground.setOnClickListener(this.clickListenerFive);

            this.shareButton.setOnClickListener(this.clickListenerSix);

            this.closeButton.setOnClickListener(this.clickListenerSeven);

            this.titleContainer.setOnClickListener(this.clickListenerOne);

            this.pointLayout.setOnClickListener(this.clickListenerFour);

            this.liveNameText.setOnClickListener(this.clickListenerTwo);

            this.moreText.setOnClickListener(this.clickListenerThree);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.viewCountText, presenterViewCountString);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, presenterLiveTitleDescString);
        }
        // Runs the included binding's pending work in this same pass, after this binding's own
        // views are updated.
        executeBindingsOn(liveAvatarBinding);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        if (PatchProxy.proxy(new Object[]{sourceId, callbackArg_0}, this, patchRedirect, false, 14715, new Class[]{int.class, android.view.View.class}, void.class).isSupported) {
            return;
        }

        // Ids 1 (titleContainer) and 5 (liveBackground) both post the danmu style. 2 is
        // liveNameText, 3 moreText, 4 pointLayout, 6 shareButton and 7 closeButton. A click made
        // while no presenter is set does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.cydezo.module.stream.barrage.LiveTopPresenter2 presenter = this.presenter;
                if (presenter != null) {
                    presenter.postDanmuStyle();
                }
                break;
            }
            case 2: {
                com.cydezo.module.stream.barrage.LiveTopPresenter2 presenter = this.presenter;
                if (presenter != null) {
                    presenter.followAnchor();
                }
                break;
            }
            case 3: {
                com.cydezo.module.stream.barrage.LiveTopPresenter2 presenter = this.presenter;
                if (presenter != null) {
                    presenter.toggleNoblePopup();
                }
                break;
            }
            case 4: {
                com.cydezo.module.stream.barrage.LiveTopPresenter2 presenter = this.presenter;
                if (presenter != null) {
                    presenter.openRankPage();
                }
                break;
            }
            case 5: {
                com.cydezo.module.stream.barrage.LiveTopPresenter2 presenter = this.presenter;
                if (presenter != null) {
                    presenter.postDanmuStyle();
                }
                break;
            }
            case 6: {
                com.cydezo.module.stream.barrage.LiveTopPresenter2 presenter = this.presenter;
                if (presenter != null) {
                    presenter.showInviteDialog();
                }
                break;
            }
            case 7: {
                com.cydezo.module.stream.barrage.LiveTopPresenter2 presenter = this.presenter;
                if (presenter != null) {
                    presenter.onCloseClick();
                }
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    public static LiveTopBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed in the argument array as a Byte, 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 14716, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, LiveTopBinding.class);
        if (proxy.isSupported) {
            return (LiveTopBinding) proxy.result;
        }
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveTopBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 14717, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, LiveTopBinding.class);
        if (proxy.isSupported) {
            return (LiveTopBinding) proxy.result;
        }
        // DataBindingUtil inflates the layout and returns its binding, which is then cast to this
        // class.
        return (LiveTopBinding) DataBindingUtil.inflate(inflater, R.layout.include_live_top,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LiveTopBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 14718, new Class[]{LayoutInflater.class}, LiveTopBinding.class);
        if (proxy.isSupported) {
            return (LiveTopBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveTopBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 14719, new Class[]{LayoutInflater.class, DataBindingComponent.class}, LiveTopBinding.class);
        if (proxy.isSupported) {
            return (LiveTopBinding) proxy.result;
        }
        // Inflates with no parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(R.layout.include_live_top, null, false), bindingComponent);
    }

    @NonNull
    public static LiveTopBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 14720, new Class[]{View.class}, LiveTopBinding.class);
        if (proxy.isSupported) {
            return (LiveTopBinding) proxy.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveTopBinding bind(@NonNull View view,
                                      @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 14721, new Class[]{View.class, DataBindingComponent.class}, LiveTopBinding.class);
        if (proxy.isSupported) {
            return (LiveTopBinding) proxy.result;
        }
        // Only a root view tagged "layout/include_live_top_0" is accepted. Any other tag,
        // including null, throws a RuntimeException.
        if (!"layout/include_live_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveTopBinding(bindingComponent, view);
    }
}
