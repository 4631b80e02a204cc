/*
 * Binds a contribution ranking header to its views: the top three users, a starlight count and a
 * highlighted flag. Callers set values through the typed setters or setVariable. Each setter
 * stores the value, ORs its bit into mDirtyFlags and requests a rebind. executeBindings later
 * snapshots and clears those bits and rewrites only the views whose inputs changed. Every entry
 * point first offers the call to PatchProxy through patchRedirect and returns the proxied result
 * instead when it is supported. The static inflate and bind factories build instances from the
 * module_awesome_item_header_contribution layout.
 */
package com.cydezo.module.awesome.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.util.TextHelper;

import la.ixlevel.live.models.User;

/**
 * The views from one header layout plus six nullable inputs. Only the first five inputs drive view
 * updates: user, highlighted, starlight, secondUser and thirdUser.
 */
public class ItemHeaderContributionBinding extends ViewDataBinding {

    /**
     * Redirect consulted by every PatchProxy.proxy call in this class. The numeric argument passed
     * alongside it differs per method, so each method can be intercepted separately.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * No included sub-layouts; it is passed as null to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to fixed slots 16 to 24 of the bindings array, so the frames, avatars and
     * crowns are found by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.ImageView crown1;
    @NonNull
    public final android.widget.ImageView crown2;
    @NonNull
    public final android.widget.ImageView crown3;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar1;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar2;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar3;
    /**
     * Slot 0 of the bindings array, the layout's root RelativeLayout.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout rank1Container;
    @NonNull
    public final android.widget.TextView rank1Nickname;
    @NonNull
    private final android.widget.ImageView rank1Badge;
    @NonNull
    public final android.widget.TextView rank3Nickname;
    @NonNull
    private final android.widget.ImageView rank3Badge;
    @NonNull
    private final android.widget.FrameLayout rank2Container;
    @NonNull
    public final android.widget.TextView rank2Nickname;
    @NonNull
    private final android.widget.ImageView rank2Badge;
    /**
     * The three rank frames, avatars and crowns are only exposed for callers; executeBindings
     * never writes to them.
     */
    @NonNull
    public final android.widget.FrameLayout rank1Frame;
    @NonNull
    public final android.widget.FrameLayout rank2Frame;
    @NonNull
    public final android.widget.FrameLayout rank3Frame;
    @NonNull
    public final android.widget.TextView rank3Score;
    @NonNull
    public final android.widget.TextView rank2Score;
    @NonNull
    public final android.widget.TextView rank1Score;
    @NonNull
    public final android.widget.TextView starlightText;
    @NonNull
    public final android.widget.TextView rank3Status;
    @NonNull
    public final android.widget.TextView rank2Status;
    @NonNull
    public final android.widget.TextView rank1Status;
    // variables
    @Nullable
    private User user;
    /**
     * Tri-state: null or false hide starlightText as INVISIBLE, and only true shows it.
     */
    @Nullable
    private Boolean highlighted;
    /**
     * Stored by setVisible and returned by getVisible; executeBindings never reads it.
     */
    @Nullable
    private Boolean visible;
    /**
     * A null value still produces text, because string concatenation turns it into "null".
     */
    @Nullable
    private Integer starlight;
    @Nullable
    private User secondUser;
    @Nullable
    private User thirdUser;
    /**
     * Bits 0x1 user, 0x2 highlighted, 0x8 starlight, 0x10 secondUser, 0x20 thirdUser and 0x40 full
     * refresh. Starting at -1L means every bit is set until the constructor's invalidateAll call
     * narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 16 to 24 belong to the id-located views; slots 0 to 15 are filled by mapBindings
        // from the bound views inside the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.r1, 16);
        sViewsWithIds.put(R.id.iv_avatar_1, 17);
        sViewsWithIds.put(R.id.crown1, 18);
        sViewsWithIds.put(R.id.r2, 19);
        sViewsWithIds.put(R.id.iv_avatar_2, 20);
        sViewsWithIds.put(R.id.crown2, 21);
        sViewsWithIds.put(R.id.r3, 22);
        sViewsWithIds.put(R.id.iv_avatar_3, 23);
        sViewsWithIds.put(R.id.crown3, 24);
    }

    /**
     * Pulls all 25 views out of the inflated root once and keeps them in final fields. It then
     * tags the root and schedules a first full bind. It passes 0 to the superclass because no
     * observable fields are tracked, which is why onFieldChange always returns false.
     */
    public ItemHeaderContributionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 25 must cover every slot index used below, from 0 to 24; a slot index beyond it
        // would leave that view unresolved.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.crown1 = (android.widget.ImageView) bindings[18];
        this.crown2 = (android.widget.ImageView) bindings[21];
        this.crown3 = (android.widget.ImageView) bindings[24];
        this.avatar1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[17];
        this.avatar2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[20];
        this.avatar3 = (de.hdodenhof.circleimageview.CircleImageView) bindings[23];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's binding tag is cleared after mapping. Views located by id keep their
        // tags untouched.
        this.rootLayout.setTag(null);
        this.rank1Container = (android.widget.FrameLayout) bindings[11];
        this.rank1Container.setTag(null);
        this.rank1Nickname = (android.widget.TextView) bindings[12];
        this.rank1Nickname.setTag(null);
        this.rank1Badge = (android.widget.ImageView) bindings[14];
        this.rank1Badge.setTag(null);
        this.rank3Nickname = (android.widget.TextView) bindings[2];
        this.rank3Nickname.setTag(null);
        this.rank3Badge = (android.widget.ImageView) bindings[4];
        this.rank3Badge.setTag(null);
        this.rank2Container = (android.widget.FrameLayout) bindings[6];
        this.rank2Container.setTag(null);
        this.rank2Nickname = (android.widget.TextView) bindings[7];
        this.rank2Nickname.setTag(null);
        this.rank2Badge = (android.widget.ImageView) bindings[9];
        this.rank2Badge.setTag(null);
        this.rank1Frame = (android.widget.FrameLayout) bindings[16];
        this.rank2Frame = (android.widget.FrameLayout) bindings[19];
        this.rank3Frame = (android.widget.FrameLayout) bindings[22];
        this.rank3Score = (android.widget.TextView) bindings[5];
        this.rank3Score.setTag(null);
        this.rank2Score = (android.widget.TextView) bindings[10];
        this.rank2Score.setTag(null);
        this.rank1Score = (android.widget.TextView) bindings[15];
        this.rank1Score.setTag(null);
        this.starlightText = (android.widget.TextView) bindings[1];
        this.starlightText.setTag(null);
        this.rank3Status = (android.widget.TextView) bindings[3];
        this.rank3Status.setTag(null);
        this.rank2Status = (android.widget.TextView) bindings[8];
        this.rank2Status.setTag(null);
        this.rank1Status = (android.widget.TextView) bindings[13];
        this.rank1Status.setTag(null);
        // setRootTag links the root back to this binding, and invalidateAll then forces the first
        // executeBindings to refresh every bound view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets mDirtyFlags to exactly 0x40 rather than ORing. Every mask in executeBindings (0x41,
     * 0x42, 0x48, 0x50, 0x60) includes 0x40, so the next pass rewrites all bound views regardless
     * of which inputs changed.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry used by the binding framework. The id picks the typed setter, and the argument
     * is cast without a type check, so a value of the wrong type throws ClassCastException. An
     * unknown id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, 6464, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        boolean variableSet = true;
        if (52 == variableId) {
            setUser((User) variable);
        }
        else if (23 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else if (25 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (43 == variableId) {
            setStarlight((Integer) variable);
        }
        else if (51 == variableId) {
            setSecondUser((User) variable);
        }
        else if (50 == variableId) {
            setThirdUser((User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The pattern shared by the five tracked setters: store the field, OR the input's bit under
     * the lock, notify listeners with the same id setVariable matches, then request a rebind. The
     * view update itself happens later in executeBindings.
     */
    public void setUser(@Nullable User User) {
        if (PatchProxy.proxy(new Object[]{User}, this, patchRedirect, false, 6465, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return user;
    }

    public void setHighlighted(@Nullable Boolean Highlighted) {
        if (PatchProxy.proxy(new Object[]{Highlighted}, this, patchRedirect, false, 6466, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.highlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public Boolean getHighlighted() {
        return highlighted;
    }

    /**
     * Only stores the value. It sets no dirty bit, sends no notification and requests no rebind,
     * so a call here alone never changes any view.
     */
    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
    }

    @Nullable
    public Boolean getVisible() {
        return visible;
    }

    /**
     * Bit 0x8 makes the next pass rebuild starlightText's text; its visibility depends on
     * highlighted instead.
     */
    public void setStarlight(@Nullable Integer Starlight) {
        if (PatchProxy.proxy(new Object[]{Starlight}, this, patchRedirect, false, 6467, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.starlight = Starlight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Nullable
    public Integer getStarlight() {
        return starlight;
    }

    public void setSecondUser(@Nullable User SecondUser) {
        if (PatchProxy.proxy(new Object[]{SecondUser}, this, patchRedirect, false, 6468, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        this.secondUser = SecondUser;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Nullable
    public User getSecondUser() {
        return secondUser;
    }

    /**
     * Bit 0x20 refreshes the rank 3 nickname, badge, score and status. No container visibility is
     * tied to thirdUser.
     */
    public void setThirdUser(@Nullable User ThirdUser) {
        if (PatchProxy.proxy(new Object[]{ThirdUser}, this, patchRedirect, false, 6469, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        this.thirdUser = ThirdUser;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public User getThirdUser() {
        return thirdUser;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags;
        // Copies and clears the flags atomically. A setter running after this point sets fresh
        // bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = this.user;
        Boolean highlighted = this.highlighted;
        Integer starlight = this.starlight;
        User secondUser = this.secondUser;
        User thirdUser = this.thirdUser;

        // first place: user
        long userDirty = dirtyFlags & 0x41L;
        // Declared ahead of the blocks because the rank 3 block fills it only when thirdUser is
        // non-null. It stays null otherwise, which blanks the nickname.
        String thirdUserNickname = null;
        String userNickname;
        CharSequence userScoreText;
        int userContainerVisibility;
        int userUid;
        int userBadgeVisibility;
        boolean userUidEquals1;
        // Entered when user changed (0x1) or after invalidateAll (0x40). The values assigned in
        // the else branch are never written to views, since every write below is gated by the same
        // mask.
        if (userDirty != 0L) {
            boolean userIsNotNull = user != null;
            if (userDirty != 0L) {
                if (userIsNotNull) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            long userScore;
            if (user != null) {
                userNickname = user.nickname;
                userUid = user.uid;
                userScore = user.score;
            } else {
                userScore = 0L;
                userNickname = null;
                userUid = 0;
            }
            // A null user hides the whole rank 1 container with GONE.
            userContainerVisibility = userIsNotNull ? View.VISIBLE : View.GONE;
            userUidEquals1 = userUid == 1;
            // A null user is scored as 0L, so the score text still receives getContributionText(0)
            // even though its container is hidden.
            userScoreText = TextHelper.getContributionText(userScore);
            if ((dirtyFlags & 0x41L) != 0L) {
                if (userUidEquals1) {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200L | 0x800000L;
                }
            }
            // The rank 1 badge shows only when uid equals 1; every other uid, including the 0 used
            // for a null user, hides it with GONE.
            userBadgeVisibility = userUidEquals1 ? View.VISIBLE : View.GONE;
        } else {
            userNickname = null;
            userScoreText = null;
            userContainerVisibility = 0;
            userUid = 0;
            userBadgeVisibility = 0;
            userUidEquals1 = false;
        }

        long highlightedDirty = dirtyFlags & 0x42L;
        boolean highlightedIsNotNull;
        // Only records whether highlighted is null here. The Boolean itself is unboxed later, and
        // only when it is non-null.
        if (highlightedDirty != 0L) {
            highlightedIsNotNull = highlighted != null;
            if (highlightedDirty != 0L) {
                if (highlightedIsNotNull) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            highlightedIsNotNull = false;
        }

        // " <starlight> <starlight label>"
        String starlightLabel;
        // Rebuilt when starlight changes or on full refresh. For example, starlight 120 gives "
        // 120 " followed by the R.string.starlight text, with spaces on both sides of the number.
        if ((dirtyFlags & 0x48L) != 0L) {
            String starlightPrefix = " " + starlight;
            String starlightWithSpace = starlightPrefix + " ";
            starlightLabel = starlightWithSpace + TextHelper.getStringRes(R.string.starlight);
        } else {
            starlightLabel = null;
        }

        // second place: secondUser
        long secondUserDirty = dirtyFlags & 0x50L;
        String secondUserNickname;
        boolean secondUserUidEquals1;
        int secondUserContainerVisibility;
        int secondUserUid;
        int secondUserBadgeVisibility;
        CharSequence secondUserScoreText;
        if (secondUserDirty != 0L) {
            long secondUserScore;
            if (secondUser != null) {
                secondUserScore = secondUser.score;
                secondUserUid = secondUser.uid;
                secondUserNickname = secondUser.nickname;
            } else {
                secondUserNickname = null;
                secondUserUid = 0;
                secondUserScore = 0L;
            }
            // The same derivation as for rank 1: a null secondUser yields uid 0, score 0 and a
            // GONE container.
            boolean secondUserIsNotNull = secondUser != null;
            if (secondUserDirty != 0L) {
                if (secondUserIsNotNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            secondUserScoreText = TextHelper.getContributionText(secondUserScore);
            secondUserUidEquals1 = secondUserUid == 1;
            secondUserContainerVisibility = secondUserIsNotNull ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x50L) != 0L) {
                if (secondUserUidEquals1) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x10000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L;
                }
            }
            // Badge VISIBLE only for uid 1, otherwise GONE.
            secondUserBadgeVisibility = secondUserUidEquals1 ? View.VISIBLE : View.GONE;
        } else {
            secondUserNickname = null;
            secondUserScoreText = null;
            secondUserUidEquals1 = false;
            secondUserContainerVisibility = 0;
            secondUserUid = 0;
            secondUserBadgeVisibility = 0;
        }

        // third place: thirdUser
        long thirdUserDirty = dirtyFlags & 0x60L;
        CharSequence thirdUserScoreText;
        int thirdUserStatusVisibility;
        int thirdUserBadgeVisibility;
        if (thirdUserDirty != 0L) {
            int thirdUserUid;
            long thirdUserScore;
            // Unlike the first two ranks, a null thirdUser leaves no container to hide, so only
            // the texts and visibilities below are updated.
            if (thirdUser != null) {
                thirdUserUid = thirdUser.uid;
                thirdUserScore = thirdUser.score;
                thirdUserNickname = thirdUser.nickname;
            } else {
                thirdUserUid = 0;
                thirdUserScore = 0L;
            }
            boolean thirdUserUidEquals1 = thirdUserUid == 1;
            thirdUserScoreText = TextHelper.getContributionText(thirdUserScore);
            if (thirdUserDirty != 0L) {
                dirtyFlags = thirdUserUidEquals1 ? dirtyFlags | 0x100000L | 0x10000000L : dirtyFlags | 0x80000L | 0x8000000L;
            }
            thirdUserBadgeVisibility = thirdUserUidEquals1 ? View.VISIBLE : View.GONE;
            // Rank 3 status is the inverse of its badge: uid 1 shows the badge and hides the
            // status; any other uid hides the badge and shows the status. There is no -2 case for
            // rank 3.
            thirdUserStatusVisibility = thirdUserUidEquals1 ? View.GONE : View.VISIBLE;
        } else {
            thirdUserNickname = null;
            thirdUserScoreText = null;
            thirdUserStatusVisibility = 0;
            thirdUserBadgeVisibility = 0;
        }

        long highlightedNotNullDirty = dirtyFlags & 0x400000L;
        int highlightedVisibility;
        // Bit 0x400000 is set above only when highlighted changed and is non-null, so safeUnbox
        // never sees null here.
        if (highlightedNotNullDirty != 0L) {
            boolean highlightedValue = ViewDataBinding.safeUnbox(highlighted);
            if (highlightedNotNullDirty != 0L) {
                dirtyFlags = highlightedValue ? dirtyFlags | 0x4000000L : dirtyFlags | 0x2000000L;
            }
            // false maps to INVISIBLE, not GONE, so starlightText keeps its layout space while
            // hidden.
            if (!highlightedValue) {
                highlightedVisibility = View.INVISIBLE;
            } else {
                highlightedVisibility = View.VISIBLE;
            }
        } else {
            highlightedVisibility = 0;
        }

        // secondUser.uid != 1
        long secondUserNotFirstDirty = dirtyFlags & 0x800L;
        int secondUserStatusVisibility;
        // Bit 0x800 is set only when secondUser's uid is not 1. In that case uid -2 hides the rank
        // 2 status with GONE, and any other uid shows it.
        if (secondUserNotFirstDirty != 0L) {
            boolean secondUserUidEqualsNeg2 = secondUserUid == -2;
            if (secondUserNotFirstDirty != 0L) {
                dirtyFlags = secondUserUidEqualsNeg2 ? dirtyFlags | 0x100L : dirtyFlags | 0x80L;
            }
            if (secondUserUidEqualsNeg2) {
                secondUserStatusVisibility = View.GONE;
            } else {
                secondUserStatusVisibility = View.VISIBLE;
            }
        } else {
            secondUserStatusVisibility = 0;
        }

        // user.uid != 1
        long userNotFirstDirty = dirtyFlags & 0x200L;
        int userStatusVisibility;
        // The same rule for rank 1, gated by bit 0x200, which is set only for a uid other than 1:
        // -2 gives GONE, and everything else gives VISIBLE.
        if (userNotFirstDirty != 0L) {
            boolean userUidEqualsNeg2 = userUid == -2;
            if (userNotFirstDirty != 0L) {
                dirtyFlags = userUidEqualsNeg2 ? dirtyFlags | 0x40000000L : dirtyFlags | 0x20000000L;
            }
            if (userUidEqualsNeg2) {
                userStatusVisibility = View.GONE;
            } else {
                userStatusVisibility = View.VISIBLE;
            }
        } else {
            userStatusVisibility = 0;
        }

        // Completes the rank 1 status rule for uid 1, which skipped the block above. Worked cases:
        // uid 1 gives status GONE and badge VISIBLE; uid -2 gives status GONE and badge GONE; uid
        // 7 gives status VISIBLE and badge GONE.
        long userBindDirty = dirtyFlags & 0x41L;
        if (userBindDirty != 0L) {
            if (userUidEquals1) {
                userStatusVisibility = View.GONE;
            }
        } else {
            userStatusVisibility = 0;
        }
        // The same completion for rank 2: uid 1 forces the status to GONE, while other uids keep
        // the value from the -2 check above.
        long secondUserBindDirty = dirtyFlags & 0x50L;
        if (secondUserBindDirty != 0L) {
            if (secondUserUidEquals1) {
                secondUserStatusVisibility = View.GONE;
            }
        } else {
            secondUserStatusVisibility = 0;
        }
        long highlightedBindDirty = dirtyFlags & 0x42L;
        // Null highlighted gives INVISIBLE directly. Otherwise it uses highlightedVisibility,
        // which is VISIBLE for true and INVISIBLE for false. The 0 for an unchanged input is never
        // applied, because the write is gated by the same mask.
        int starlightVisibility = highlightedBindDirty != 0L ? !highlightedIsNotNull ? View.INVISIBLE : highlightedVisibility : 0;

        // Each view group is written only when its own mask bit is set, so changing one user
        // leaves the other ranks' views untouched.
        if (userBindDirty != 0L) {
            this.rank1Container.setVisibility(userContainerVisibility);
            TextViewBindingAdapter.setText(this.rank1Nickname, userNickname);
            this.rank1Badge.setVisibility(userBadgeVisibility);
            TextViewBindingAdapter.setText(this.rank1Score, userScoreText);
            this.rank1Status.setVisibility(userStatusVisibility);
        }

        // Writes rank 3 when thirdUser changed or on a full refresh.
        if ((dirtyFlags & 0x60L) != 0L) {
            TextViewBindingAdapter.setText(this.rank3Nickname, thirdUserNickname);
            this.rank3Badge.setVisibility(thirdUserBadgeVisibility);
            TextViewBindingAdapter.setText(this.rank3Score, thirdUserScoreText);
            this.rank3Status.setVisibility(thirdUserStatusVisibility);
        }

        if (secondUserBindDirty != 0L) {
            this.rank2Container.setVisibility(secondUserContainerVisibility);
            TextViewBindingAdapter.setText(this.rank2Nickname, secondUserNickname);
            this.rank2Badge.setVisibility(secondUserBadgeVisibility);
            TextViewBindingAdapter.setText(this.rank2Score, secondUserScoreText);
            this.rank2Status.setVisibility(secondUserStatusVisibility);
        }

        // The text and the visibility of starlightText have separate masks: starlight drives the
        // text, and highlighted drives whether it shows.
        if ((dirtyFlags & 0x48L) != 0L) {
            TextViewBindingAdapter.setText(this.starlightText, starlightLabel);
        }

        if (highlightedBindDirty != 0L) {
            this.starlightText.setVisibility(starlightVisibility);
        }
    }

    @NonNull
    public static ItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 6471, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemHeaderContributionBinding.class);
        if (result.isSupported)
            return (ItemHeaderContributionBinding) result.result;
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 6472, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ItemHeaderContributionBinding.class);
        if (result.isSupported)
            return (ItemHeaderContributionBinding) result.result;
        return DataBindingUtil.<ItemHeaderContributionBinding>inflate(inflater, R.layout.module_awesome_item_header_contribution, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 6473, new Class[]{LayoutInflater.class}, ItemHeaderContributionBinding.class);
        if (result.isSupported)
            return (ItemHeaderContributionBinding) result.result;
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 6474, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ItemHeaderContributionBinding.class);
        if (result.isSupported)
            return (ItemHeaderContributionBinding) result.result;
        // The view is inflated with a null parent and not attached, then routed through bind,
        // which checks its tag before constructing.
        return bind(inflater.inflate(R.layout.module_awesome_item_header_contribution, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHeaderContributionBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 6475, new Class[]{View.class}, ItemHeaderContributionBinding.class);
        if (result.isSupported)
            return (ItemHeaderContributionBinding) result.result;
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderContributionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 6476, new Class[]{View.class, DataBindingComponent.class}, ItemHeaderContributionBinding.class);
        if (result.isSupported)
            return (ItemHeaderContributionBinding) result.result;
        // Rejects any view whose tag is not the one this layout's root carries. A view from
        // another layout fails here with a RuntimeException instead of a bad cast inside the
        // constructor.
        if (!"layout/module_awesome_item_header_contribution_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHeaderContributionBinding(bindingComponent, view);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
