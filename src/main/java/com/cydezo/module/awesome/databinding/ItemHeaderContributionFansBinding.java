/*
 * Binds five nullable inputs onto a fixed header layout of text and icon views: three FansRankBean
 * rows, a Boolean flag and an Integer count. Each setter stores its value, ORs one bit into
 * mDirtyFlags and asks the base class for a rebind. executeBindings later takes and clears those
 * bits under the object lock, then updates only the views whose inputs changed. invalidateAll runs
 * from the constructor and sets a bit that every update mask includes, so the first pass fills
 * every bound view. Except the constructor, getters, hasPendingBindings and onFieldChange, each
 * method first offers the call to PatchProxy and returns its result when isSupported is true.
 */
package com.cydezo.module.awesome.databinding;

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
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.util.TextHelper;

/**
 * Holds the views of one inflated header and the last values set for it. The six avatar and
 * container views are only exposed as public fields and are never touched by executeBindings;
 * callers must fill them themselves.
 */
public class ItemHeaderContributionFansBinding extends ViewDataBinding {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the methods run their own
     * bodies only when the proxy result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView starlightText;
    @NonNull
    private final android.widget.FrameLayout nicknameContainer;
    @NonNull
    private final android.widget.TextView nicknameText;
    @NonNull
    private final android.widget.ImageView crownIcon;
    @NonNull
    private final android.widget.TextView scoreText;
    @NonNull
    private final android.widget.TextView topNameText;
    @NonNull
    private final android.widget.ImageView topIcon;
    @NonNull
    private final android.widget.TextView topStarlightText;
    @NonNull
    private final android.widget.FrameLayout starlightContainer;
    @NonNull
    private final android.widget.TextView starlightNameText;
    @NonNull
    private final android.widget.ImageView starlightIcon;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar1;
    @NonNull
    public final android.widget.FrameLayout avatarContainer1;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar2;
    @NonNull
    public final android.widget.FrameLayout avatarContainer2;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar3;
    @NonNull
    public final android.widget.FrameLayout avatarContainer3;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView topNameLabel;
    @NonNull
    public final android.widget.TextView rankText;
    @NonNull
    public final android.widget.TextView rankLabel;
    // variables
    @Nullable
    private com.dalnolia.live.tv.model.bean.FansRankBean fansRank;
    @Nullable
    private com.dalnolia.live.tv.model.bean.FansRankBean topRank;
    @Nullable
    private com.dalnolia.live.tv.model.bean.FansRankBean prevRank;
    @Nullable
    private java.lang.Boolean flag;
    @Nullable
    private java.lang.Integer starlightCount;

    /**
     * Dirty bits: 0x1 fansRank, 0x2 flag, 0x4 starlightCount, 0x8 topRank, 0x10 prevRank, 0x20
     * everything. It starts at -1, so every bit is set until the constructor's invalidateAll
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the six views that have resource ids to binding slots 16 to 21. mapBindings uses this
     * to place them, while slots 0 to 15 are located through the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The slot numbers must match the indices the constructor reads: 17, 19 and 21 are the
        // CircleImageViews, and 16, 18 and 20 their FrameLayout containers.
        sViewsWithIds.put(R.id.r1, 16);
        sViewsWithIds.put(R.id.iv_avatar1, 17);
        sViewsWithIds.put(R.id.r2, 18);
        sViewsWithIds.put(R.id.iv_avatar2, 19);
        sViewsWithIds.put(R.id.r3, 20);
        sViewsWithIds.put(R.id.iv_avatar3, 21);
    }

    /**
     * Expects a view inflated from the module_awesome_item_header_contribution_fans layout; the
     * static bind method checks the root tag before calling this.
     */
    public ItemHeaderContributionFansBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is 0 because no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Collects 22 views into an array indexed by slot, so every cast below relies on the
        // layout placing the matching widget type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.avatar1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[17];
        this.avatar2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[19];
        this.avatar3 = (de.hdodenhof.circleimageview.CircleImageView) bindings[21];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, so the view's tag is
        // free for other uses. The six id-mapped views keep their tags untouched.
        this.rootLayout.setTag(null);
        this.starlightText = (android.widget.TextView) bindings[10];
        this.starlightText.setTag(null);
        this.nicknameContainer = (android.widget.FrameLayout) bindings[11];
        this.nicknameContainer.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[12];
        this.nicknameText.setTag(null);
        this.crownIcon = (android.widget.ImageView) bindings[14];
        this.crownIcon.setTag(null);
        this.scoreText = (android.widget.TextView) bindings[15];
        this.scoreText.setTag(null);
        this.topNameText = (android.widget.TextView) bindings[2];
        this.topNameText.setTag(null);
        this.topIcon = (android.widget.ImageView) bindings[4];
        this.topIcon.setTag(null);
        this.topStarlightText = (android.widget.TextView) bindings[5];
        this.topStarlightText.setTag(null);
        this.starlightContainer = (android.widget.FrameLayout) bindings[6];
        this.starlightContainer.setTag(null);
        this.starlightNameText = (android.widget.TextView) bindings[7];
        this.starlightNameText.setTag(null);
        this.starlightIcon = (android.widget.ImageView) bindings[9];
        this.starlightIcon.setTag(null);
        this.avatarContainer1 = (android.widget.FrameLayout) bindings[16];
        this.avatarContainer2 = (android.widget.FrameLayout) bindings[18];
        this.avatarContainer3 = (android.widget.FrameLayout) bindings[20];
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.topNameLabel = (android.widget.TextView) bindings[3];
        this.topNameLabel.setTag(null);
        this.rankText = (android.widget.TextView) bindings[8];
        this.rankText.setTag(null);
        this.rankLabel = (android.widget.TextView) bindings[13];
        this.rankLabel.setTag(null);
        // Stores this binding on the root view so later lookups of the view can return this
        // instance.
        setRootTag(root);
        // Marks every view for binding and schedules the first executeBindings, so even with no
        // setter called the views get their null-input states, e.g. nicknameContainer GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6477, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Plain assignment rather than OR: 0x20 alone already satisfies every mask in
                // executeBindings, so any bits set earlier add nothing.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings rather than running it now; several setter calls before the
        // next frame are merged into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use, so a bit set by another
        // thread is seen. Any non-zero value means some view update has not yet been applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Boxes variableId into an Integer only to pass it through the proxy argument array; when
        // the proxy handles the call its boxed Boolean result is unboxed and returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 6478, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Each id maps to exactly one setter: 52 fansRank, 23 flag, 43 starlightCount, 51 topRank,
        // 50 prevRank. The cast throws ClassCastException if the value has the wrong type, while
        // null passes through.
        boolean variableSet = true;
        if (52 == variableId) {
            setFansRank((com.dalnolia.live.tv.model.bean.FansRankBean) variable);
        }
        else if (23 == variableId) {
            setFlag((java.lang.Boolean) variable);
        }
        else if (43 == variableId) {
            setStarlightCount((java.lang.Integer) variable);
        }
        else if (51 == variableId) {
            setTopRank((com.dalnolia.live.tv.model.bean.FansRankBean) variable);
        }
        else if (50 == variableId) {
            setPrevRank((com.dalnolia.live.tv.model.bean.FansRankBean) variable);
        }
        else {
            // Unknown ids are ignored and reported with false, so callers can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the bean and marks bit 0x1. In executeBindings that bit drives the nickname, crown
     * icon, score text and rank label views.
     */
    public void setFansRank(@Nullable com.dalnolia.live.tv.model.bean.FansRankBean FansRank) {
        if (PatchProxy.proxy(new Object[]{FansRank}, this, changeQuickRedirect, false, 6479, new Class[]{com.dalnolia.live.tv.model.bean.FansRankBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is written before the lock is taken; executeBindings copies fields only after
        // clearing the bits, so a value set during a pass is picked up by the next rebind.
        this.fansRank = FansRank;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to this setter, so observers of this binding see
        // the change under that id.
        notifyPropertyChanged(52);
        // Only schedules work; the views change later on the binding's own pass, not inside this
        // call.
        super.requestRebind();
    }
    @Nullable
    public com.dalnolia.live.tv.model.bean.FansRankBean getFansRank() {
        return fansRank;
    }
    /**
     * Bit 0x2 drives the visibility of topStarlightText directly, and of starlightText and
     * scoreText when topRank's uid is not -2.
     */
    public void setFlag(@Nullable java.lang.Boolean Flag) {
        if (PatchProxy.proxy(new Object[]{Flag}, this, changeQuickRedirect, false, 6480, new Class[]{java.lang.Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.flag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getFlag() {
        return flag;
    }
    /**
     * Bit 0x4 only rebuilds the titleText string.
     */
    public void setStarlightCount(@Nullable java.lang.Integer StarlightCount) {
        if (PatchProxy.proxy(new Object[]{StarlightCount}, this, changeQuickRedirect, false, 6481, new Class[]{java.lang.Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.starlightCount = StarlightCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Integer getStarlightCount() {
        return starlightCount;
    }
    /**
     * Bit 0x8 drives starlightText, starlightContainer, starlightNameText, starlightIcon and
     * rankText. Together with the flag bit, it also drives the shared visibility of starlightText
     * and scoreText.
     */
    public void setTopRank(@Nullable com.dalnolia.live.tv.model.bean.FansRankBean TopRank) {
        if (PatchProxy.proxy(new Object[]{TopRank}, this, changeQuickRedirect, false, 6482, new Class[]{com.dalnolia.live.tv.model.bean.FansRankBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.topRank = TopRank;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Nullable
    public com.dalnolia.live.tv.model.bean.FansRankBean getTopRank() {
        return topRank;
    }
    /**
     * Bit 0x10 drives topNameText, topIcon, topStarlightText and topNameLabel.
     */
    public void setPrevRank(@Nullable com.dalnolia.live.tv.model.bean.FansRankBean PrevRank) {
        if (PatchProxy.proxy(new Object[]{PrevRank}, this, changeQuickRedirect, false, 6483, new Class[]{com.dalnolia.live.tv.model.bean.FansRankBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.prevRank = PrevRank;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Nullable
    public com.dalnolia.live.tv.model.bean.FansRankBean getPrevRank() {
        return prevRank;
    }

    @Override
    public void executeBindings() {
        // Runs on the binding's rebind pass after one or more setters or invalidateAll; each block
        // below runs only when its mask overlaps the taken bits.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6484, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies every input once so all views in this pass are computed from one consistent set
        // of values, even if a setter replaces a field meanwhile.
        com.dalnolia.live.tv.model.bean.FansRankBean FansRank = fansRank;
        java.lang.Boolean Flag = flag;
        java.lang.Integer StarlightCount = starlightCount;
        com.dalnolia.live.tv.model.bean.FansRankBean TopRank = topRank;
        com.dalnolia.live.tv.model.bean.FansRankBean PrevRank = prevRank;

        // Starts as null so that a null prevRank leaves topNameText empty; only the non-null
        // branch below assigns it.
        java.lang.String prevRankNickname = null;
        java.lang.String fansRankNickname;
        java.lang.CharSequence fansRankScoreText;
        int fansRankUid;
        int fansRankNicknameContainerVISIBILITY;
        boolean fansRankUidIsOne;
        int fansRankCrownIconVISIBILITY;

        // Mask 0x21 means fansRank changed or a full refresh is pending. A null bean acts like uid
        // 0, score 0 and no nickname, e.g. nicknameContainer GONE, crown GONE, and scoreText
        // showing getIntimacyText(0).
        if ((dirtyFlags & 0x21L) != 0) {
            // read FansRank != null
            boolean fansRankNotNull = (FansRank) != (null);
            if((dirtyFlags & 0x21L) != 0) {
                if(fansRankNotNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            int fansRankScore;
            if (FansRank != null) {
                // read FansRank.nickname
                fansRankNickname = FansRank.getNickname();
                // read FansRank.uid
                fansRankUid = FansRank.getUid();
                // read FansRank.score
                fansRankScore = FansRank.getScore();
            }
            else {
                fansRankNickname = null;
                fansRankUid = 0;
                fansRankScore = 0;
            }
            // read FansRank != null ? View.VISIBLE : View.GONE
            fansRankNicknameContainerVISIBILITY = ((fansRankNotNull) ? (0) : (8));
            // read FansRank.uid == 1
            fansRankUidIsOne = (fansRankUid) == (1);
            // read TextHelper.getIntimacyText(FansRank.score)
            fansRankScoreText = TextHelper.getIntimacyText(fansRankScore);
            // Bit 0x100 records that the uid is not 1. The rank label check further down runs only
            // when this bit is set.
            if((dirtyFlags & 0x21L) != 0) {
                if(fansRankUidIsOne) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            // read FansRank.uid == 1 ? View.VISIBLE : View.GONE
            fansRankCrownIconVISIBILITY = ((fansRankUidIsOne) ? (0) : (8));
        }
        else {
            // These defaults are never applied to views, because the fansRank view writes are
            // guarded by the same mask.
            fansRankNickname = null;
            fansRankScoreText = null;
            fansRankUid = 0;
            fansRankNicknameContainerVISIBILITY = 0;
            fansRankUidIsOne = false;
            fansRankCrownIconVISIBILITY = 0;
        }

        int flagVISIBILITY;
        // The flag block runs for a changed flag or a full refresh. A non-null flag of either
        // value gives VISIBLE (0), and only null gives GONE (8).
        if ((dirtyFlags & 0x22L) != 0) {
            // read Flag != null
            boolean flagNotNull = (Flag) != (null);
            if((dirtyFlags & 0x400022L) != 0) {
                if(flagNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // read Flag == null ? View.GONE : View.VISIBLE
            flagVISIBILITY = ((flagNotNull) ? (0) : (8));
        }
        else {
            flagVISIBILITY = 0;
        }

        java.lang.String stringFormatstarlightCountTextStarlightTextCodeLabel;
        // String concatenation writes a null count as the text "null". For a count of 5 the result
        // is a space, 5, a space, then the starlight string resource.
        if ((dirtyFlags & 0x24L) != 0) {
            // read " " + starlightCount + " " + TextHelper.getStringRes(R.string.starlight)
            stringFormatstarlightCountTextStarlightTextCodeLabel = " " + StarlightCount + " " + TextHelper.getStringRes(R.string.starlight);
        }
        else {
            stringFormatstarlightCountTextStarlightTextCodeLabel = null;
        }

        java.lang.CharSequence topRankScoreText;
        java.lang.String topRankNickname;
        boolean topRankUidIsNegTwo;
        int topRankStarlightIconVISIBILITY;
        int topRankStarlightContainerVISIBILITY;
        boolean topRankUidIsOne;
        // Mask 0x2a enters this block when topRank, flag or a full refresh is pending. The flag
        // case is included because the starlight and score visibilities further down need
        // topRank's uid == -2 test even when only the flag changed.
        if ((dirtyFlags & 0x2aL) != 0) {
            // Text, container and icon values are computed only when topRank itself changed
            // (0x28). A null topRank hides starlightContainer and starlightIcon, and formats score
            // 0.
            if ((dirtyFlags & 0x28L) != 0) {
                int topRankScore;
                if (TopRank != null) {
                    // read TopRank.score
                    topRankScore = TopRank.getScore();
                    // read TopRank.nickname
                    topRankNickname = TopRank.getNickname();
                }
                else {
                    topRankNickname = null;
                    topRankScore = 0;
                }
                // read TopRank != null
                boolean topRankNotNull = (TopRank) != (null);
                if((dirtyFlags & 0x28L) != 0) {
                    if(topRankNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read TextHelper.getIntimacyText(TopRank.score)
                topRankScoreText = TextHelper.getIntimacyText(topRankScore);
                // read TopRank != null ? View.VISIBLE : View.GONE
                topRankStarlightContainerVISIBILITY = ((topRankNotNull) ? (0) : (8));
            }
            else {
                topRankScoreText = null;
                topRankNickname = null;
                topRankStarlightContainerVISIBILITY = 0;
            }
            // The uid is read outside the 0x28 check so the -2 test below is also available on a
            // flag-only change.
            int topRankUid;
            if (TopRank != null) {
                // read TopRank.uid
                topRankUid = TopRank.getUid();
            }
            else {
                topRankUid = 0;
            }
            // Bit 0x400 records that the uid is not 1. The rankText computation uses it so that
            // uid -2 hides the view only when uid 1 has not already decided the outcome.
            if ((dirtyFlags & 0x28L) != 0) {
                // read TopRank.uid == 1
                topRankUidIsOne = (topRankUid) == (1);
                if((dirtyFlags & 0x28L) != 0) {
                    if(topRankUidIsOne) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read TopRank.uid == 1 ? View.VISIBLE : View.GONE
                topRankStarlightIconVISIBILITY = ((topRankUidIsOne) ? (0) : (8));
            }
            else {
                topRankUidIsOne = false;
                topRankStarlightIconVISIBILITY = 0;
            }
            // read TopRank.uid == -2
            topRankUidIsNegTwo = (topRankUid) == (-2);
            if((dirtyFlags & 0x400L) != 0) {
                if(topRankUidIsNegTwo) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Bit 0x400000 records that topRank's uid is not -2. The block below then recomputes
            // the flag visibility, which is needed because on a topRank-only change the flag block
            // was skipped and left flagVISIBILITY at 0.
            if((dirtyFlags & 0x2aL) != 0) {
                if(topRankUidIsNegTwo) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        else {
            topRankScoreText = null;
            topRankNickname = null;
            topRankUidIsNegTwo = false;
            topRankStarlightIconVISIBILITY = 0;
            topRankStarlightContainerVISIBILITY = 0;
            topRankUidIsOne = false;
        }

        java.lang.CharSequence prevRankScoreText;
        int prevRankTopNameLabelVISIBILITY;
        int prevRankTopIconVISIBILITY;
        // Mask 0x30 means prevRank changed or a full refresh is pending. For uid 1, topIcon is
        // shown and topNameLabel is hidden; any other uid, including a null bean's 0, gives the
        // reverse.
        if ((dirtyFlags & 0x30L) != 0) {
            int prevRankScore;
            int prevRankUid;
            if (PrevRank != null) {
                // read PrevRank.uid
                prevRankUid = PrevRank.getUid();
                // read PrevRank.score
                prevRankScore = PrevRank.getScore();
                // read PrevRank.nickname
                prevRankNickname = PrevRank.getNickname();
            }
            else {
                prevRankScore = 0;
                prevRankUid = 0;
            }
            // read PrevRank.uid == 1
            boolean prevRankUidIsOne = (prevRankUid) == (1);
            // read TextHelper.getIntimacyText(PrevRank.score)
            prevRankScoreText = TextHelper.getIntimacyText(prevRankScore);
            if((dirtyFlags & 0x30L) != 0) {
                if(prevRankUidIsOne) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            // read PrevRank.uid == 1 ? View.GONE : View.VISIBLE
            prevRankTopNameLabelVISIBILITY = ((prevRankUidIsOne) ? (8) : (0));
            // read PrevRank.uid == 1 ? View.VISIBLE : View.GONE
            prevRankTopIconVISIBILITY = ((prevRankUidIsOne) ? (0) : (8));
        }
        else {
            prevRankNickname = null;
            prevRankScoreText = null;
            prevRankTopNameLabelVISIBILITY = 0;
            prevRankTopIconVISIBILITY = 0;
        }

        // read TopRank.uid == -2 ? View.GONE : View.VISIBLE
        int topRankNegTwoVISIBILITY = ((dirtyFlags & 0x400L) != 0 && topRankUidIsNegTwo) ? (8) : (0);

        // Same flag test as the flag block. It runs when topRank's uid is not -2, so starlightText
        // and scoreText follow the current flag even if only topRank changed.
        if ((dirtyFlags & 0x400000L) != 0) {
            // read Flag != null
            boolean flagNotNull = (Flag) != (null);
            if((dirtyFlags & 0x400022L) != 0) {
                if(flagNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            flagVISIBILITY = ((flagNotNull) ? (0) : (8));
        }

        // Computes rankLabel visibility in two steps. Here uid -2 gives GONE, but only when the
        // uid is not 1 (bit 0x100). The next block then forces GONE for uid 1, e.g. uid 1 → GONE,
        // uid -2 → GONE, uid 7 → VISIBLE.
        int fansRankRankLabelVISIBILITY;
        if ((dirtyFlags & 0x100L) != 0) {
            // read FansRank.uid == -2
            boolean fansRankUidIsNegTwo = (fansRankUid) == (-2);
            if((dirtyFlags & 0x100L) != 0) {
                if(fansRankUidIsNegTwo) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // read FansRank.uid == -2 ? View.GONE : View.VISIBLE
            fansRankRankLabelVISIBILITY = ((fansRankUidIsNegTwo) ? (8) : (0));
        }
        else {
            fansRankRankLabelVISIBILITY = 0;
        }

        long fansRankDirty = dirtyFlags & 0x21L;
        // Without a fansRank or full-refresh bit this value is not applied, so the 0 default only
        // keeps the local defined.
        if (fansRankDirty != 0) {
            // read FansRank.uid == 1 ? View.GONE : (FansRank.uid == -2 ? View.GONE : View.VISIBLE)
            if (fansRankUidIsOne) {
                fansRankRankLabelVISIBILITY = 8;
            }
        }
        else {
            fansRankRankLabelVISIBILITY = 0;
        }

        // rankText visibility: uid 1 gives GONE; otherwise topRankNegTwoVISIBILITY gives GONE for
        // -2 and VISIBLE for anything else, including a null topRank's uid 0.
        long topRankDirty = dirtyFlags & 0x28L;
        // read TopRank.uid == 1 ? View.GONE : (TopRank.uid == -2 ? View.GONE : View.VISIBLE)
        int topRankRankTextVISIBILITY = topRankDirty != 0 ? ((topRankUidIsOne) ? (8) : (topRankNegTwoVISIBILITY)) : (0);

        // starlightText and scoreText share one visibility: GONE when topRank's uid is -2;
        // otherwise VISIBLE if flag is non-null and GONE if it is null.
        long topRankFlagDirty = dirtyFlags & 0x2aL;
        int topRankScoreVISIBILITY;
        if (topRankFlagDirty != 0) {
            // read TopRank.uid == -2 ? View.GONE : (Flag == null ? View.GONE : View.VISIBLE)
            if (topRankUidIsNegTwo) {
                topRankScoreVISIBILITY = 8;
            }
            else {
                topRankScoreVISIBILITY = flagVISIBILITY;
            }
        }
        else {
            topRankScoreVISIBILITY = 0;
        }

        // View writes follow their input masks. starlightText takes its text from topRank here and
        // its visibility from the topRank/flag block below, so both guards must stay in step with
        // how those values are computed.
        if (topRankDirty != 0) {
            TextViewBindingAdapter.setText(this.starlightText, topRankScoreText);
            this.starlightContainer.setVisibility(topRankStarlightContainerVISIBILITY);
            TextViewBindingAdapter.setText(this.starlightNameText, topRankNickname);
            this.starlightIcon.setVisibility(topRankStarlightIconVISIBILITY);
            this.rankText.setVisibility(topRankRankTextVISIBILITY);
        }
        if (topRankFlagDirty != 0) {
            this.starlightText.setVisibility(topRankScoreVISIBILITY);
            this.scoreText.setVisibility(topRankScoreVISIBILITY);
        }
        // scoreText shows fansRank's formatted score, but its visibility comes from topRank and
        // flag above; changing fansRank alone never changes whether it is shown.
        if (fansRankDirty != 0) {
            this.nicknameContainer.setVisibility(fansRankNicknameContainerVISIBILITY);
            TextViewBindingAdapter.setText(this.nicknameText, fansRankNickname);
            this.crownIcon.setVisibility(fansRankCrownIconVISIBILITY);
            TextViewBindingAdapter.setText(this.scoreText, fansRankScoreText);
            this.rankLabel.setVisibility(fansRankRankLabelVISIBILITY);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.topNameText, prevRankNickname);
            this.topIcon.setVisibility(prevRankTopIconVISIBILITY);
            TextViewBindingAdapter.setText(this.topStarlightText, prevRankScoreText);
            this.topNameLabel.setVisibility(prevRankTopNameLabelVISIBILITY);
        }
        // topStarlightText gets its text from prevRank but its visibility from flag alone, via
        // flagVISIBILITY from the flag block.
        if ((dirtyFlags & 0x22L) != 0) {
            this.topStarlightText.setVisibility(flagVISIBILITY);
        }
        // titleText is the only view bound to starlightCount.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringFormatstarlightCountTextStarlightTextCodeLabel);
        }
    }

    /**
     * Uses the default binding component; the four-argument overload below does the inflation.
     */
    @NonNull
    public static ItemHeaderContributionFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6485, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemHeaderContributionFansBinding.class);
        if (proxyResult.isSupported) {
            return (ItemHeaderContributionFansBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate inflates the layout into root as attachToRoot asks and returns the
     * binding for it, cast to this class.
     */
    @NonNull
    public static ItemHeaderContributionFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 6486, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ItemHeaderContributionFansBinding.class);
        if (proxyResult.isSupported) {
            return (ItemHeaderContributionFansBinding) proxyResult.result;
        }
        return (ItemHeaderContributionFansBinding) DataBindingUtil.inflate(inflater, R.layout.module_awesome_item_header_contribution_fans, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the returned root view is detached and the caller must add it
     * to a hierarchy.
     */
    @NonNull
    public static ItemHeaderContributionFansBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6487, new Class[]{LayoutInflater.class}, ItemHeaderContributionFansBinding.class);
        if (proxyResult.isSupported) {
            return (ItemHeaderContributionFansBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, then binds through the tag-checked bind
     * method.
     */
    @NonNull
    public static ItemHeaderContributionFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 6488, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ItemHeaderContributionFansBinding.class);
        if (proxyResult.isSupported) {
            return (ItemHeaderContributionFansBinding) proxyResult.result;
        }
        return bind(inflater.inflate(R.layout.module_awesome_item_header_contribution_fans, null, false), bindingComponent);
    }

    /**
     * For a view the caller already inflated from this layout; uses the default binding component.
     */
    @NonNull
    public static ItemHeaderContributionFansBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 6489, new Class[]{View.class}, ItemHeaderContributionFansBinding.class);
        if (proxyResult.isSupported) {
            return (ItemHeaderContributionFansBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderContributionFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 6490, new Class[]{View.class, DataBindingComponent.class}, ItemHeaderContributionFansBinding.class);
        if (proxyResult.isSupported) {
            return (ItemHeaderContributionFansBinding) proxyResult.result;
        }
        // The root view must carry this exact layout tag; a view from any other layout, or with no
        // tag, fails here with a RuntimeException naming the tag found.
        if (!"layout/module_awesome_item_header_contribution_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHeaderContributionFansBinding(bindingComponent, view);
    }

    /**
     * No observable objects are registered with the base class, so there is no field change to
     * react to and no rebind is requested from here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
