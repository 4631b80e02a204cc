/*
 * Binds the stream end page. It shows the views, income and live-time figures from a
 * LiveCloseInfo, and wires five share buttons and one close button to a LiveClosePresenter.
 * Setting either variable sets a dirty bit and requests a rebind. executeBindings then reads and
 * clears the bits and updates only the parts that each bit touches: bit 0 covers the close button,
 * bit 1 the texts, and bit 2 everything. The share buttons use five fixed callbacks routed by
 * source id through _internalCallbackOnClick, which reads the presenter at click time. The close
 * button instead gets a reusable listener that holds the current presenter, and the presenter is
 * observed so that a whole-object change from it rebinds that listener.
 */
package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.qmtv.ut.R;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.stream.barrage.LiveClosePresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

public class IncludeTakeEndPageBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * No included layouts, so mapBindings resolves only the tagged views and the id table.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 10 to 13 are found by id, while slots 0 to 9 carry binding tags in the layout.
     */
    private static final SparseIntArray idViewIndexes = new SparseIntArray();
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Each of the five callbacks carries a source id from 1 to 5, which _internalCallbackOnClick
     * maps to a share target.
     */
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private LiveCloseInfo mCloseInfo;
    // Bit 0: share handler, bit 1: close info, bit 2: full rebind
    private long mDirtyFlags = -1;
    /**
     * Observed as local field 0 through updateRegistration in setShareHandler.
     */
    @Nullable
    private LiveClosePresenter mShareHandler;
    /**
     * Created the first time it is needed and then reused. setValue swaps the presenter that it
     * forwards to.
     */
    private ShareClickListener mShareHandlerOnCloseClickAndroidViewViewOnClickListener;
    @NonNull
    public final CircleImageView anchorAvatar;
    @NonNull
    public final Button shareCloseButton;
    @NonNull
    public final View endCenterDivider;
    @NonNull
    public final LinearLayout endPageRadioGroup;
    @NonNull
    public final ImageButton shareWeixinCircleButton;
    @NonNull
    public final ImageButton shareQqButton;
    @NonNull
    public final ImageButton shareQzoneButton;
    @NonNull
    public final ImageButton shareWeixinButton;
    @NonNull
    public final ImageButton shareSinaButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView viewsText;
    @NonNull
    private final TextView incomeText;
    @NonNull
    private final TextView liveTimeText;
    @NonNull
    public final TextView titleText;

    static {
        // Slot 10 is the title text, which is looked up by id and is not written by
        // executeBindings.
        idViewIndexes.put(R.id.title, 10);
        idViewIndexes.put(com.cydezo.module.stream.R.id.anchor_avatar, 11);
        idViewIndexes.put(com.cydezo.module.stream.R.id.end_center_divider, 12);
        idViewIndexes.put(com.cydezo.module.stream.R.id.end_page_radiogroup, 13);
    }

    public IncludeTakeEndPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: field 0, the share handler.
        super(bindingComponent, root, 1);
        // Fourteen slots. These indexes must agree with the casts below and with the static id
        // table.
        Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, idViewIndexes);
        this.anchorAvatar = (CircleImageView) bindings[11];
        // Found through its binding tag in the layout; cleared so image loaders may tag it.
        this.anchorAvatar.setTag(null);
        // Slots 1 to 9 are the tagged views that executeBindings writes to, so their tags are
        // released after lookup.
        this.shareCloseButton = (Button) bindings[9];
        this.shareCloseButton.setTag(null);
        this.endCenterDivider = (View) bindings[12];
        this.endPageRadioGroup = (LinearLayout) bindings[13];
        this.shareWeixinCircleButton = (ImageButton) bindings[4];
        this.shareWeixinCircleButton.setTag(null);
        this.shareQqButton = (ImageButton) bindings[7];
        this.shareQqButton.setTag(null);
        this.shareQzoneButton = (ImageButton) bindings[8];
        this.shareQzoneButton.setTag(null);
        this.shareWeixinButton = (ImageButton) bindings[5];
        this.shareWeixinButton.setTag(null);
        this.shareSinaButton = (ImageButton) bindings[6];
        this.shareSinaButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewsText = (TextView) bindings[1];
        this.viewsText.setTag(null);
        this.incomeText = (TextView) bindings[2];
        this.incomeText.setTag(null);
        this.liveTimeText = (TextView) bindings[3];
        this.liveTimeText.setTag(null);
        this.titleText = (TextView) bindings[10];
        setRootTag(root);
        // The listeners are made once and keep their source ids for the life of the binding. Only
        // a full rebind attaches them to the buttons.
        this.mCallback16 = new OnClickListener(this, 5);
        this.mCallback14 = new OnClickListener(this, 3);
        this.mCallback15 = new OnClickListener(this, 4);
        this.mCallback12 = new OnClickListener(this, 1);
        this.mCallback13 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14740, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // The value 4 is the full-rebind bit alone. executeBindings treats it as touching
                // the texts, the close button and the share buttons.
                this.mDirtyFlags = 4;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, and there are no child bindings to consult.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, 14741, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean variableSet = true;
        // Id 16 is closeInfo and id 40 is shareHandler, matching the ids each setter passes to
        // notifyPropertyChanged. Any other id returns false.
        switch (variableId) {
            case 16:
                setCloseInfo((LiveCloseInfo) variable);
                break;
            case 40:
                setShareHandler((LiveClosePresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCloseInfo(@Nullable LiveCloseInfo closeInfo) {
        if (!PatchProxy.proxy(new Object[]{closeInfo}, this, patchRedirect, false, 14742, new Class[]{LiveCloseInfo.class}, Void.TYPE).isSupported) {
            // The value is stored before the bit is set, so the pass that follows reads the new
            // object.
            this.mCloseInfo = closeInfo;
            synchronized (this) {
                // Bit 1 refreshes only the three statistic texts, unless bit 2 is also set.
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(16);
            super.requestRebind();
        }
    }

    @Nullable
    public LiveCloseInfo getCloseInfo() {
        return this.mCloseInfo;
    }

    public void setShareHandler(@Nullable LiveClosePresenter shareHandler) {
        if (!PatchProxy.proxy(new Object[]{shareHandler}, this, patchRedirect, false, 14743, new Class[]{LiveClosePresenter.class}, Void.TYPE).isSupported) {
            // Moves observation from the old presenter to the new one under local field 0, so its
            // change notifications reach onFieldChange. A null presenter only drops the old
            // registration.
            updateRegistration(0, shareHandler);
            this.mShareHandler = shareHandler;
            synchronized (this) {
                // Bit 0 rebinds only the close-button listener. The share buttons read the field
                // at click time and need no rebind.
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(40);
            super.requestRebind();
        }
    }

    @Nullable
    public LiveClosePresenter getShareHandler() {
        return this.mShareHandler;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, 14744, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only local field 0 exists, which is the presenter registered in setShareHandler.
        switch (localFieldId) {
            case 0:
                return onShareHandlerChanged((LiveClosePresenter) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onShareHandlerChanged(LiveClosePresenter shareHandler, int fieldId) {
        // Only a whole-object change (fieldId 0) marks bit 0. Changes to single properties are
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14745, new Class[0], Void.TYPE).isSupported) {
            String closeInfoViewsJavaLangString = null;
            long dirtyFlags;
            // Snapshot and clear under the lock, so changes made during the pass set new bits for
            // the next pass.
            synchronized (this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            // Each field is read once into a local, so the whole pass works on a single value of
            // each.
            LiveCloseInfo closeInfo = this.mCloseInfo;
            LiveClosePresenter shareHandler = this.mShareHandler;
            ShareClickListener closeClickListener = null;
            String closeInfoIncomeJavaLangString = null;
            String closeInfoLiveTime = null;
            int closeInfoIncome = 0;
            int closeInfoViews = 0;
            // Mask 6 is bit 1 or bit 2, meaning a new closeInfo or a full rebind. With a null
            // closeInfo both numbers stay 0, so the texts become "0", "0" and null. For example,
            // views 1200 and income 35 become "1200" and "35".
            if ((dirtyFlags & 6) != 0) {
                if (closeInfo != null) {
                    closeInfoLiveTime = closeInfo.liveTime;
                    closeInfoViews = closeInfo.views;
                    closeInfoIncome = closeInfo.income;
                }
                closeInfoViewsJavaLangString = Integer.toString(closeInfoViews);
                closeInfoIncomeJavaLangString = Integer.toString(closeInfoIncome);
            }
            // Mask 5 is bit 0 or bit 2. With no presenter, closeClickListener stays null, so the
            // close button's listener is cleared below.
            if ((dirtyFlags & 5) != 0 && shareHandler != null) {
                if (this.mShareHandlerOnCloseClickAndroidViewViewOnClickListener == null) {
                    this.mShareHandlerOnCloseClickAndroidViewViewOnClickListener = new ShareClickListener();
                }
                // setValue returns the reused listener itself here, because a null presenter is
                // excluded by the check above.
                closeClickListener = this.mShareHandlerOnCloseClickAndroidViewViewOnClickListener.setValue(shareHandler);
            }
            if ((dirtyFlags & 5) != 0) {
                this.shareCloseButton.setOnClickListener(closeClickListener);
            }
            // The share buttons are wired only on a full rebind, since their callbacks never
            // change.
            if ((dirtyFlags & 4) != 0) {
                this.shareWeixinCircleButton.setOnClickListener(this.mCallback12);
                this.shareQqButton.setOnClickListener(this.mCallback15);
                this.shareQzoneButton.setOnClickListener(this.mCallback16);
                this.shareWeixinButton.setOnClickListener(this.mCallback13);
                this.shareSinaButton.setOnClickListener(this.mCallback14);
            }
            if ((dirtyFlags & 6) != 0) {
                // The numbers are shown as decimal strings with no formatting, and the live time
                // is shown as stored.
                TextViewBindingAdapter.setText(this.viewsText, closeInfoViewsJavaLangString);
                TextViewBindingAdapter.setText(this.incomeText, closeInfoIncomeJavaLangString);
                TextViewBindingAdapter.setText(this.liveTimeText, closeInfoLiveTime);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        LiveClosePresenter shareHandler;
        boolean shareHandlerJavaLangObjectNull;
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), callbackArg_0}, this, patchRedirect, false, 14746, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each id reads the current presenter at click time and does nothing when it is null. Ids
        // 1 to 5 call onShare with WEIXIN_CIRCLE, WEIXIN, SINA, QQ and QZONE, matching the buttons
        // they are attached to in executeBindings.
        switch (sourceId) {
            case 1:
                shareHandler = this.mShareHandler;
                if (shareHandler != null) {
                    shareHandlerJavaLangObjectNull = true;
                } else {
                    shareHandlerJavaLangObjectNull = false;
                }
                if (shareHandlerJavaLangObjectNull) {
                    shareHandler.onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    return;
                }
                return;
            case 2:
                shareHandler = this.mShareHandler;
                if (shareHandler != null) {
                    shareHandlerJavaLangObjectNull = true;
                } else {
                    shareHandlerJavaLangObjectNull = false;
                }
                if (shareHandlerJavaLangObjectNull) {
                    shareHandler.onShare(SHARE_MEDIA.WEIXIN);
                    return;
                }
                return;
            case 3:
                shareHandler = this.mShareHandler;
                if (shareHandler != null) {
                    shareHandlerJavaLangObjectNull = true;
                } else {
                    shareHandlerJavaLangObjectNull = false;
                }
                if (shareHandlerJavaLangObjectNull) {
                    shareHandler.onShare(SHARE_MEDIA.SINA);
                    return;
                }
                return;
            case 4:
                shareHandler = this.mShareHandler;
                if (shareHandler != null) {
                    shareHandlerJavaLangObjectNull = true;
                } else {
                    shareHandlerJavaLangObjectNull = false;
                }
                if (shareHandlerJavaLangObjectNull) {
                    shareHandler.onShare(SHARE_MEDIA.QQ);
                    return;
                }
                return;
            case 5:
                shareHandler = this.mShareHandler;
                if (shareHandler != null) {
                    shareHandlerJavaLangObjectNull = true;
                } else {
                    shareHandlerJavaLangObjectNull = false;
                }
                if (shareHandlerJavaLangObjectNull) {
                    shareHandler.onShare(SHARE_MEDIA.QZONE);
                    return;
                }
                return;
            // Unknown source ids are ignored.
            default:
                return;
        }
    }

    /**
     * Holds one presenter and forwards close clicks to its onCloseClick. The same instance is
     * reused across rebinds.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private LiveClosePresenter value;

        /**
         * Returns itself for a non-null presenter and null otherwise, so the result can go
         * straight to setOnClickListener.
         */
        public ShareClickListener setValue(LiveClosePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            if (!PatchProxy.proxy(new Object[]{arg0}, this, patchRedirect, false, 14753, new Class[]{View.class}, Void.TYPE).isSupported) {
                // Uses the presenter stored by the most recent setValue.
                this.value.onCloseClick(arg0);
            }
        }
    }

    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is handed to the patch proxy as Byte 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 14747, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, IncludeTakeEndPageBinding.class);
        if (result.isSupported) {
            return (IncludeTakeEndPageBinding) result.result;
        }
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 14748, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, IncludeTakeEndPageBinding.class);
        if (result.isSupported) {
            return (IncludeTakeEndPageBinding) result.result;
        }
        // DataBindingUtil inflates the end-page layout and returns its binding, attaching to root
        // only when asked.
        return (IncludeTakeEndPageBinding) DataBindingUtil.inflate(inflater, com.cydezo.module.stream.R.layout.include_take_end_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 14749, new Class[]{LayoutInflater.class}, IncludeTakeEndPageBinding.class);
        if (result.isSupported) {
            return (IncludeTakeEndPageBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 14750, new Class[]{LayoutInflater.class, DataBindingComponent.class}, IncludeTakeEndPageBinding.class);
        if (result.isSupported) {
            return (IncludeTakeEndPageBinding) result.result;
        }
        // Inflates with no parent, so XML layout parameters on the root are dropped, and then
        // binds the view.
        return bind(inflater.inflate(com.cydezo.module.stream.R.layout.include_take_end_page, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeTakeEndPageBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 14751, new Class[]{View.class}, IncludeTakeEndPageBinding.class);
        if (result.isSupported) {
            return (IncludeTakeEndPageBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTakeEndPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 14752, new Class[]{View.class, DataBindingComponent.class}, IncludeTakeEndPageBinding.class);
        if (result.isSupported) {
            return (IncludeTakeEndPageBinding) result.result;
        } else if ("layout/include_take_end_page_0".equals(view.getTag())) {
            return new IncludeTakeEndPageBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }
}
