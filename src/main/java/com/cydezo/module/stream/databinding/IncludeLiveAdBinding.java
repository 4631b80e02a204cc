/*
 * Binds the include_live_ad layout to up to four Ad slots: each of four image views is shown only
 * while its Ad is non-null, and clicks on them are passed to a ClickUtil together with a shared
 * position. Setters store a value, OR a bit into mDirtyFlags and request a rebind; executeBindings
 * later takes the gathered bits and updates only the views whose inputs changed. The four click
 * listeners are built once in the constructor with ids 1 to 4 and call back into
 * _internalCallbackOnClick, which reads the current Ad, position and ClickUtil when the click
 * happens. setEnabled and setHighlighted only store their values.
 */
package com.cydezo.module.stream.databinding;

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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.Ad;
import com.cydezo.lib.widget.AutoRollViewPager;
import com.cydezo.lib.widget.indicator.ViewPagerIndicator;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.utils.ClickUtil;

public class IncludeLiveAdBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
  /**
   * Holds the installed patch, if any; while it stays null the PatchProxy checks report
   * unsupported and each method runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 5 to 11 come from view ids: the weekly-star frame, scroller, text and click
        // overlay, then the carousel row, its pager and its indicator. Slots 0 to 4 are not listed
        // here; the constructor reads the root and the four image views from the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_weekly_star, 5);
        sViewsWithIds.put(R.id.sv_weekly_star, 6);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.tv_weekly_star, 7);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.view_weekly_star_click, 8);
        sViewsWithIds.put(R.id.ll_lunbo_actions, 9);
        sViewsWithIds.put(R.id.vp_lunbo_actions, 10);
        sViewsWithIds.put(R.id.vp_indicator_lunbo_actions, 11);
    }
    @NonNull
    public final FrameLayout flWeeklyStar;
    // views
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final ImageView ivFourth;
    @NonNull
    public final LinearLayout llLunboActions;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final HorizontalScrollView svWeeklyStar;
    @NonNull
    public final TextView tvWeeklyStar;
    @NonNull
    public final View viewWeeklyStarClick;
    @NonNull
    public final ViewPagerIndicator vpIndicatorLunboActions;
    @NonNull
    public final AutoRollViewPager vpLunboActions;
    // variables
    @Nullable
    private Ad firstAd;
    @Nullable
    private Boolean enabled;
    @Nullable
    private Ad thirdAd;
    @Nullable
    private Ad secondAd;
    @Nullable
    private Ad fourthAd;
    @Nullable
    private ClickUtil clickUtil;
    /**
     * A primitive, so it holds 0 until setPosition is called and can never be null.
     */
    @Nullable
    private int position;
    @Nullable
    private Boolean highlighted;

    // listeners
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    /**
     * Each listener wraps this binding with a fixed id and, on a click, calls
     * _internalCallbackOnClick with that id: 1 for ivFirst, 2 for ivSecond, 3 for ivThird and 4
     * for ivFourth.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener fourthClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;

    /**
     * Dirty bits are 0x1 firstAd, 0x8 secondAd, 0x4 thirdAd, 0x10 fourthAd, 0x20 clickUtil, 0x40
     * position, and 0x100 for a full rebind from invalidateAll. The starting value of -1 sets
     * every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public IncludeLiveAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots, indexes 0 to 11, cover the root, the four image views and the seven views
        // mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds);
        this.flWeeklyStar = (FrameLayout) bindings[5];
        this.ivFirst = (ImageView) bindings[1];
        // The image views' tags are cleared after mapping, as the root's is below; the views
        // mapped by id keep theirs.
        this.ivFirst.setTag(null);
        this.ivSecond = (ImageView) bindings[2];
        this.ivSecond.setTag(null);
        this.ivThird = (ImageView) bindings[3];
        this.ivThird.setTag(null);
        this.ivFourth = (ImageView) bindings[4];
        this.ivFourth.setTag(null);
        this.llLunboActions = (LinearLayout) bindings[9];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.svWeeklyStar = (HorizontalScrollView) bindings[6];
        this.tvWeeklyStar = (TextView) bindings[7];
        this.viewWeeklyStarClick = (View) bindings[8];
        this.vpIndicatorLunboActions = (ViewPagerIndicator) bindings[11];
        this.vpLunboActions = (AutoRollViewPager) bindings[10];
        setRootTag(root);
        // listeners
        secondClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        firstClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        fourthClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        thirdClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
  if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14692, new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
        synchronized (this) {
            // Replaces all bits with 0x100 alone, which executeBindings treats as a change to
            // everything: every mask it tests includes 0x100, so the listeners and all four
            // visibilities are applied.
            mDirtyFlags = 256;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variableId is boxed into an Integer to fit the patch's object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId),variable}, this, changeQuickRedirect, false, 14693, new Class[]{Integer.TYPE,Object.class}, Boolean.TYPE);
  if (result.isSupported) {
                return (Boolean) result.result;
    } else {
        boolean variableSet = true;
        // Ids 1 to 4 pick the four Ad slots, 21 is enabled, 15 clickUtil, 38 position and 53
        // highlighted; any other id returns false, telling the caller that the variable does not
        // belong to this layout.
        if (1 == variableId) {
            setFirstAd((Ad) variable);
        }
        else if (21 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (3 == variableId) {
            setThirdAd((Ad) variable);
        }
        else if (2 == variableId) {
            setSecondAd((Ad) variable);
        }
        else if (4 == variableId) {
            setFourthAd((Ad) variable);
        }
        else if (15 == variableId) {
            setClickUtil((ClickUtil) variable);
        }
        else if (38 == variableId) {
            // The cast unboxes an Integer, so a null or a non-Integer value throws here.
            setPosition((int) variable);
        }
        else if (53 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    public void setFirstAd(@Nullable Ad FirstAd) {
  if (PatchProxy.proxy(new Object[]{FirstAd}, this, changeQuickRedirect, false, 14694, new Class[]{Ad.class}, Void.TYPE).isSupported) {
      return;
    }
        // The new Ad is stored before bit 0x1 is raised under the lock, so executeBindings never
        // sees the bit without the value.
        this.firstAd = FirstAd;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells this binding's observers that the value with id 1 changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public Ad getFirstAd() {
        return firstAd;
    }
    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
    }
    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }
    public void setThirdAd(@Nullable Ad ThirdAd) {
  if (PatchProxy.proxy(new Object[]{ThirdAd}, this, changeQuickRedirect, false, 14695, new Class[]{Ad.class}, Void.TYPE).isSupported) {
      return;
    }
        this.thirdAd = ThirdAd;
        synchronized (this) {
            // thirdAd raises 0x4 and secondAd raises 0x8: the bits are single powers of two that
            // do not follow the variable ids.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public Ad getThirdAd() {
        return thirdAd;
    }
    public void setSecondAd(@Nullable Ad SecondAd) {
  if (PatchProxy.proxy(new Object[]{SecondAd}, this, changeQuickRedirect, false, 14696, new Class[]{Ad.class}, Void.TYPE).isSupported) {
      return;
    }
        this.secondAd = SecondAd;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Ad getSecondAd() {
        return secondAd;
    }
    public void setFourthAd(@Nullable Ad FourthAd) {
  if (PatchProxy.proxy(new Object[]{FourthAd}, this, changeQuickRedirect, false, 14697, new Class[]{Ad.class}, Void.TYPE).isSupported) {
      return;
    }
        this.fourthAd = FourthAd;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public Ad getFourthAd() {
        return fourthAd;
    }
    public void setClickUtil(@Nullable ClickUtil ClickUtil) {
  if (PatchProxy.proxy(new Object[]{ClickUtil}, this, changeQuickRedirect, false, 14698, new Class[]{ClickUtil.class}, Void.TYPE).isSupported) {
      return;
    }
        this.clickUtil = ClickUtil;
        synchronized (this) {
            // Bit 0x20 is raised, but no mask tested in executeBindings contains it; a new
            // ClickUtil takes effect because each click reads the field directly.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public ClickUtil getClickUtil() {
        return clickUtil;
    }
    public void setPosition(int Position) {
  if (PatchProxy.proxy(new Object[]{new Integer(Position)}, this, changeQuickRedirect, false, 14699, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
        this.position = Position;
        synchronized (this) {
            // Bit 0x40 is likewise tested by no mask in executeBindings; the click handler reads
            // position when a click happens.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public int getPosition() {
        return position;
    }
    public void setHighlighted(@Nullable Boolean Highlighted) {
        this.highlighted = Highlighted;
    }
    @Nullable
    public Boolean getHighlighted() {
        return highlighted;
    }

    @Override
    public void executeBindings() {
  if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14700, new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter that runs during this pass
        // raises a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int firstAdViewVISIBLEViewGONE = 0;
        int thirdAdViewVISIBLEViewGONE = 0;
        int secondAdViewVISIBLEViewGONE = 0;
        int fourthAdViewVISIBLEViewGONE = 0;
        // Fields are copied to locals once, so the whole pass works from one snapshot of the Ads.
        Ad firstAd = this.firstAd;
        Ad thirdAd = this.thirdAd;
        Ad secondAd = this.secondAd;
        Ad fourthAd = this.fourthAd;
        ClickUtil clickUtil = this.clickUtil;
        int position = this.position;

        // Mask 0x101 is true when firstAd changed or after invalidateAll. Example:
        // setFirstAd(null) leaves dirtyFlags at 0x1; 0x1 & 0x101 is 1, so the value becomes 8 and
        // ivFirst is hidden, while the other three images are not touched because 0x1 & 0x108,
        // 0x104 and 0x110 are all 0.
        if ((dirtyFlags & 0x101L) != 0) {

                // read firstAd != null ? View.VISIBLE : View.GONE
                final boolean firstAdJavalangObjectNull = firstAd != null;
                // 0 is View.VISIBLE and 8 is View.GONE, so an empty slot takes up no space in the
                // row.
                final int firstAdViewVISIBLEViewGONE1 = (firstAdJavalangObjectNull) ? (0) : (8);

                if((dirtyFlags & 0x101L) != 0) {
                    if(firstAdJavalangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            firstAdViewVISIBLEViewGONE = firstAdViewVISIBLEViewGONE1;
        }
        // Same rule for thirdAd, keyed on its bit 0x4 plus the full-rebind bit.
        if ((dirtyFlags & 0x104L) != 0) {

                // read thirdAd != null ? View.VISIBLE : View.GONE
                final boolean thirdAdJavalangObjectNull = thirdAd != null;
                final int thirdAdViewVISIBLEViewGONE1 = (thirdAdJavalangObjectNull) ? (0) : (8);

                if((dirtyFlags & 0x104L) != 0) {
                    if(thirdAdJavalangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            thirdAdViewVISIBLEViewGONE = thirdAdViewVISIBLEViewGONE1;
        }
        // Same rule for secondAd, keyed on its bit 0x8 plus the full-rebind bit.
        if ((dirtyFlags & 0x108L) != 0) {

                // read secondAd != null ? View.VISIBLE : View.GONE
                final boolean secondAdJavalangObjectNull = secondAd != null;
                final int secondAdViewVISIBLEViewGONE1 = (secondAdJavalangObjectNull) ? (0) : (8);

                if((dirtyFlags & 0x108L) != 0) {
                    if(secondAdJavalangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            secondAdViewVISIBLEViewGONE = secondAdViewVISIBLEViewGONE1;
        }
        // Same rule for fourthAd, keyed on its bit 0x10 plus the full-rebind bit.
        if ((dirtyFlags & 0x110L) != 0) {

                // read fourthAd != null ? View.VISIBLE : View.GONE
                final boolean fourthAdJavalangObjectNull = fourthAd != null;
                final int fourthAdViewVISIBLEViewGONE1 = (fourthAdJavalangObjectNull) ? (0) : (8);

                if((dirtyFlags & 0x110L) != 0) {
                    if(fourthAdJavalangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            fourthAdViewVISIBLEViewGONE = fourthAdViewVISIBLEViewGONE1;
        }

        // Listeners are attached only on a full rebind; they are final and never change, so passes
        // caused by a single Ad skip this step.
        if ((dirtyFlags & 0x100L) != 0) {

            this.ivFirst.setOnClickListener(firstClickListener);
            this.ivSecond.setOnClickListener(secondClickListener);
            this.ivThird.setOnClickListener(thirdClickListener);
            this.ivFourth.setOnClickListener(fourthClickListener);
        }
        // Each visibility is applied under the same mask that computed it, so a slot whose Ad did
        // not change keeps its current visibility.
        if ((dirtyFlags & 0x101L) != 0) {

            this.ivFirst.setVisibility(firstAdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.ivSecond.setVisibility(secondAdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            this.ivThird.setVisibility(thirdAdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.ivFourth.setVisibility(fourthAdViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 to 4 come from the four listeners built in the constructor; any other id matches
        // no case and does nothing.
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), callbackArg_0}, this, changeQuickRedirect, false, 14701, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }

        switch(sourceId) {
            case 1: {
                // Values are read at click time rather than taken from the last bind, so a setter
                // whose rebind has not run yet already affects the click.
                Ad firstAdClickAd = this.firstAd;
                // position is an int, so the boxing and unboxing here can never meet null; all
                // four images pass the same position.
                Integer firstAdPositionObject = this.position;
                int firstAdPosition = ((int) (firstAdPositionObject));
                ClickUtil clickUtil = this.clickUtil;


                // clickUtil != null && firstAd != null
                boolean clickUtilJavalangObjectNullFirstAdJavalangObjectNull = (clickUtil) != (null)
                    && (firstAdClickAd) != (null);
                // The click is passed on only when both a ClickUtil and this slot's Ad are set;
                // otherwise it is dropped silently.
                if (clickUtilJavalangObjectNullFirstAdJavalangObjectNull) {


                    // The Ad's openUrl and the shared position go to ClickUtil; with position 2, a
                    // click on the first image calls onClick with the first Ad's openUrl and 2.
                    clickUtil.onClick(firstAdClickAd.openUrl ,firstAdPosition);
                }
                break;
            }
            case 2: {
                // Same as case 1, using the second Ad.
                Ad secondAdClickAd = this.secondAd;
                Integer secondAdPositionObject = this.position;
                int secondAdPosition = ((int) (secondAdPositionObject));
                ClickUtil clickUtil2 = this.clickUtil;


                // clickUtil != null && secondAd != null
                boolean clickUtil2JavalangObjectNullSecondAdJavalangObjectNull = (clickUtil2) != (null)
                    && (secondAdClickAd) != (null);
                if (clickUtil2JavalangObjectNullSecondAdJavalangObjectNull) {


                    clickUtil2.onClick(secondAdClickAd.openUrl ,secondAdPosition);
                }
                break;
            }
            case 3: {
                // Same as case 1, using the third Ad.
                Ad thirdAdClickAd = this.thirdAd;
                Integer thirdAdPositionObject = this.position;
                int thirdAdPosition = ((int) (thirdAdPositionObject));
                ClickUtil clickUtil3 = this.clickUtil;


                // clickUtil != null && thirdAd != null
                boolean clickUtil3JavalangObjectNullThirdAdJavalangObjectNull = (clickUtil3) != (null)
                    && (thirdAdClickAd) != (null);
                if (clickUtil3JavalangObjectNullThirdAdJavalangObjectNull) {


                    clickUtil3.onClick(thirdAdClickAd.openUrl ,thirdAdPosition);
                }
                break;
            }
            case 4: {
                // Same as case 1, using the fourth Ad.
                Ad fourthAdClickAd = this.fourthAd;
                Integer fourthAdPositionObject = this.position;
                int fourthAdPosition = ((int) (fourthAdPositionObject));
                ClickUtil clickUtil4 = this.clickUtil;


                // clickUtil != null && fourthAd != null
                boolean clickUtil4JavalangObjectNullFourthAdJavalangObjectNull = (clickUtil4) != (null)
                    && (fourthAdClickAd) != (null);
                if (clickUtil4JavalangObjectNullFourthAdJavalangObjectNull) {


                    clickUtil4.onClick(fourthAdClickAd.openUrl ,fourthAdPosition);
                }
                break;
            }
        }
    }

    

    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels to the patch as a Byte, 1 for true and 0 for false, because the
        // argument array holds only objects.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14702, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, IncludeLiveAdBinding.class);
        if (result.isSupported) {
            return (IncludeLiveAdBinding) result.result;
        } else {
        // With no component given, the default DataBindingComponent from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }


    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 14703, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, IncludeLiveAdBinding.class);
        if (result.isSupported) {
            return (IncludeLiveAdBinding) result.result;
        } else {
        // DataBindingUtil inflates include_live_ad, adding it to root only when attachToRoot is
        // true, and returns the binding for the new view.
        return DataBindingUtil.<IncludeLiveAdBinding>inflate(inflater, R.layout.include_live_ad, root, attachToRoot, bindingComponent);
        }
    }

    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14704, new Class[]{LayoutInflater.class}, IncludeLiveAdBinding.class);
        if (result.isSupported) {
            return (IncludeLiveAdBinding) result.result;
        } else {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }


    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 14705, new Class[]{LayoutInflater.class, DataBindingComponent.class}, IncludeLiveAdBinding.class);
        if (result.isSupported) {
            return (IncludeLiveAdBinding) result.result;
        } else {
        // Inflates with no parent and no attachment, so the returned root is detached and the
        // caller must add it to a container.
        return bind(inflater.inflate(R.layout.include_live_ad, null, false), bindingComponent);
        }
    }

    @NonNull
    public static IncludeLiveAdBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14706, new Class[]{View.class}, IncludeLiveAdBinding.class);
        if (result.isSupported) {
            return (IncludeLiveAdBinding) result.result;
        } else {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }
    @NonNull
    public static IncludeLiveAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 14707, new Class[]{View.class, DataBindingComponent.class}, IncludeLiveAdBinding.class);
        if (result.isSupported) {
            return (IncludeLiveAdBinding) result.result;
        } else {
        // Only a view tagged exactly "layout/include_live_ad_0" is accepted; a null or different
        // tag throws, with that tag in the message.
        if (!"layout/include_live_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeLiveAdBinding(bindingComponent, view);
        }
    }
}
