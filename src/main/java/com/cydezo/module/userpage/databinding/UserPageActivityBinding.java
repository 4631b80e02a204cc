/*
 * Binds the user page layout to four values (a list of users, one user, a signature text and the
 * page activity) and pushes derived text, colors, drawables, visibility and click handlers into
 * its views. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * view groups whose mask shares a bit with them. Bit 0x10, set by invalidateAll, lies in every
 * mask, so the first pass fills every bound view. Clicks call back into the activity read at click
 * time. Most methods first offer the call to PatchProxy, whose supported result replaces the body.
 */
package com.cydezo.module.userpage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import com.cydezo.module.userpage.activity.UserPageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import la.ixlevel.live.models.User;

/**
 * Implements OnClickListener.Listener so the three OnClickListener instances built in the
 * constructor route their clicks, tagged with a source id, into _internalCallbackOnClick.
 */
public class UserPageActivityBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Read by each PatchProxy.proxy call in this class; when the proxy result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to slots 19 to 35 of the bindings
        // array. Slots 0 to 18 hold the views found through their binding tags, which is why only
        // those views get setTag(null) in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.appbar_layout, 19);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.collapsing_toolbar, 20);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.image_background, 21);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.frameLayout4, 22);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.verify, 23);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.profile_username, 24);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.ll_no, 25);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.layout_follow_and_chat, 26);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.text_image, 27);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.btn_message, 28);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.rl_anchor_live, 29);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.iv_profile_enter, 30);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.btn_contribute, 31);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.imageView4, 32);
        sViewsWithIds.put(com.cydezo.module.userpage.R.id.btn_userinfo, 33);
        // These two ids resolve through other modules' R classes. Every slot number here must stay
        // unique and below 36, the slot count passed to mapBindings.
        sViewsWithIds.put(com.cydezo.biz.vod.R.id.toolbar, 34);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.frame_layout, 35);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final android.widget.RelativeLayout btnContribute;
    @NonNull
    public final android.widget.TextView btnMessage;
    @NonNull
    public final android.widget.RelativeLayout btnUserinfo;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout4;
    @NonNull
    public final android.widget.ImageView imageBackground;
    @NonNull
    public final android.widget.ImageView ivAnchorLive;
    @NonNull
    public final android.widget.ImageView ivFansAvatar;
    @NonNull
    public final android.widget.ImageView ivProfileEnter;
    @NonNull
    public final android.widget.ImageView imageView4;
    @NonNull
    public final android.widget.LinearLayout layoutFollowAndChat;
    @NonNull
    public final android.widget.LinearLayout llNo;
    @NonNull
    public final android.widget.RelativeLayout rlAnchorLive;
    @NonNull
    public final android.widget.ImageView textImage;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final CircleImageView avatarFirst;
    @NonNull
    public final CircleImageView avatarSecond;
    @NonNull
    public final CircleImageView avatarThird;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvNoStrings;
    @NonNull
    public final android.widget.TextView tvSignature;
    /**
     * Private, unlike most fields here: these views are written only by executeBindings and the
     * listener wiring in this class.
     */
    @NonNull
    private final android.widget.TextView tvFansCount;
    @NonNull
    private final android.widget.LinearLayout layoutFans;
    @NonNull
    private final android.widget.LinearLayout layoutFollow;
    @NonNull
    private final android.widget.TextView tvFollow;
    @NonNull
    private final android.widget.TextView tvFollowsCount;
    @NonNull
    private final android.widget.LinearLayout layoutFollows;
    @NonNull
    public final android.widget.TextView tvProfileUsername;
    @NonNull
    private final android.widget.FrameLayout frameContribute;
    @NonNull
    public final android.widget.TextView tvRoomTitle;
    @NonNull
    public final android.widget.TextView tvVerifiedInfo;
    @NonNull
    public final com.cydezo.biz.widget.verify.VerifyImageView verifyImage;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    // variables
    @Nullable
    private java.util.List<la.ixlevel.live.models.User> mUserList;
    @Nullable
    private la.ixlevel.live.models.User mUser;
    @Nullable
    private java.lang.CharSequence mSignature;
    /**
     * Supplies the click targets and two decisions: whether the contribute frame shows, and the
     * fallback title built from the nickname.
     */
    @Nullable
    private com.cydezo.module.userpage.activity.UserPageActivity mActivity;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * Kept across passes. setValue swaps in the current activity, so a rebind does not allocate a
     * new listener.
     */
    private FansClickListener mActivityOpenFansActivityV;
    private FollowClickListener mActivityOpenFollowingActivityV;
    // use the ref long for variable update
    private long mDirtyFlags = -1;
    /**
     * Source ids given to each OnClickListener and matched in _internalCallbackOnClick. They must
     * stay distinct.
     */
    private static final int REBIND_OPEN_BIG_AVATAR = 1;
    private static final int REBIND_OPEN_FOLLOWING_ACTIVITY = 2;
    private static final int REBIND_ENTER_LIVE_ROOM = 3;


    /**
     * Passes 0 observable local fields to the superclass, which is why onFieldChange has nothing
     * to handle.
     */
    public UserPageActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree once and fills 36 slots. Each cast below must match the view
        // type at its slot, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[19];
        this.btnContribute = (android.widget.RelativeLayout) bindings[31];
        this.btnMessage = (android.widget.TextView) bindings[28];
        this.btnUserinfo = (android.widget.RelativeLayout) bindings[33];
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[20];
        this.frameLayout = (android.widget.FrameLayout) bindings[35];
        this.frameLayout4 = (android.widget.FrameLayout) bindings[22];
        this.imageBackground = (android.widget.ImageView) bindings[21];
        this.ivAnchorLive = (android.widget.ImageView) bindings[14];
        // Clears the binding tag left on the view after mapping, so the tag is free again for
        // other use.
        this.ivAnchorLive.setTag(null);
        this.ivFansAvatar = (android.widget.ImageView) bindings[4];
        this.ivFansAvatar.setTag(null);
        this.ivProfileEnter = (android.widget.ImageView) bindings[30];
        this.imageView4 = (android.widget.ImageView) bindings[32];
        this.layoutFollowAndChat = (android.widget.LinearLayout) bindings[26];
        this.llNo = (android.widget.LinearLayout) bindings[25];
        this.rlAnchorLive = (android.widget.RelativeLayout) bindings[29];
        this.textImage = (android.widget.ImageView) bindings[27];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[34];
        this.avatarFirst = (CircleImageView) bindings[16];
        this.avatarFirst.setTag(null);
        this.avatarSecond = (CircleImageView) bindings[17];
        this.avatarSecond.setTag(null);
        this.avatarThird = (CircleImageView) bindings[18];
        this.avatarThird.setTag(null);
        this.avatar = (CircleImageView) bindings[2];
        this.avatar.setTag(null);
        this.tvDescription = (android.widget.TextView) bindings[5];
        this.tvDescription.setTag(null);
        this.tvNoStrings = (android.widget.TextView) bindings[3];
        this.tvNoStrings.setTag(null);
        this.tvSignature = (android.widget.TextView) bindings[1];
        this.tvSignature.setTag(null);
        this.tvFansCount = (android.widget.TextView) bindings[10];
        this.tvFansCount.setTag(null);
        this.layoutFans = (android.widget.LinearLayout) bindings[7];
        this.layoutFans.setTag(null);
        this.layoutFollow = (android.widget.LinearLayout) bindings[11];
        this.layoutFollow.setTag(null);
        this.tvFollow = (android.widget.TextView) bindings[12];
        this.tvFollow.setTag(null);
        this.tvFollowsCount = (android.widget.TextView) bindings[8];
        this.tvFollowsCount.setTag(null);
        this.layoutFollows = (android.widget.LinearLayout) bindings[9];
        this.layoutFollows.setTag(null);
        this.tvProfileUsername = (android.widget.TextView) bindings[24];
        this.frameContribute = (android.widget.FrameLayout) bindings[13];
        this.frameContribute.setTag(null);
        this.tvRoomTitle = (android.widget.TextView) bindings[15];
        this.tvRoomTitle.setTag(null);
        this.tvVerifiedInfo = (android.widget.TextView) bindings[6];
        this.tvVerifiedInfo.setTag(null);
        this.verifyImage = (com.cydezo.biz.widget.verify.VerifyImageView) bindings[23];
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup by that view can find it.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, REBIND_OPEN_FOLLOWING_ACTIVITY);
        mCallback8 = new OnClickListener(this, REBIND_OPEN_BIG_AVATAR);
        mCallback10 = new OnClickListener(this, REBIND_ENTER_LIVE_ROOM);
        // Schedules the first full pass. No view shows bound values until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 15789, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Assigns 0x10 instead of ORing it in. Every refresh mask in executeBindings contains
        // 0x10, so earlier single-variable bits add nothing.
        synchronized (this) {
                    mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter or invalidateAll call until the next executeBindings, which
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Object[] argVars = {new Integer(variableId), variable};
        PatchProxyResult result = PatchProxy.proxy(argVars, this, patchRedirect, false, 15790, new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        boolean variableSet = true;
        // An unknown id returns false, telling the caller the variable is not in this layout. A
        // known id with a value of the wrong type throws ClassCastException at the cast. The ids
        // must match those passed to notifyPropertyChanged in the setters.
        if (46 == variableId) {
            setUserList((java.util.List<la.ixlevel.live.models.User>) variable);
        }
        else if (49 == variableId) {
            setUser((la.ixlevel.live.models.User) variable);
        }
        else if (19 == variableId) {
            setSignature((java.lang.CharSequence) variable);
        }
        else if (40 == variableId) {
            setActivity((com.cydezo.module.userpage.activity.UserPageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserList(@Nullable java.util.List<la.ixlevel.live.models.User> UserList) {
        if (PatchProxy.proxy(new Object[]{UserList}, this, patchRedirect, false, 15791, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is assigned before the bit is set. executeBindings reads the field after
        // taking the bits, so it sees this value.
        this.mUserList = UserList;
        synchronized (this) {
            // Bit 0x1 lies only in mask 0x11, so a new list touches only the three avatar
            // visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Nullable
    public java.util.List<la.ixlevel.live.models.User> getUserList() {
        return mUserList;
    }

    public void setUser(@Nullable la.ixlevel.live.models.User User) {
        if (PatchProxy.proxy(new Object[]{User}, this, patchRedirect, false, 15792, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mUser = User;
        synchronized (this) {
            // Bit 0x2 lies in masks 0x12 and 0x1a. A new user refreshes the counts, follow state,
            // badge, verified info, live icon, contribute frame and room title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Nullable
    public la.ixlevel.live.models.User getUser() {
        return mUser;
    }

    public void setSignature(@Nullable java.lang.CharSequence Signature) {
        if (PatchProxy.proxy(new Object[]{Signature}, this, patchRedirect, false, 15793, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSignature = Signature;
        synchronized (this) {
            // Bit 0x4 lies only in mask 0x14, so a new signature touches tvSignature alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public java.lang.CharSequence getSignature() {
        return mSignature;
    }

    public void setActivity(@Nullable com.cydezo.module.userpage.activity.UserPageActivity Activity) {
        if (PatchProxy.proxy(new Object[]{Activity}, this, patchRedirect, false, 15794, new Class[]{UserPageActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x8 lies in masks 0x18 and 0x1a. The fans and follows listeners, the contribute
            // frame and the room title depend on the activity.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public com.cydezo.module.userpage.activity.UserPageActivity getActivity() {
        return mActivity;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 15795, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags;
        // Takes and clears the flags in one locked step. A setter that runs during the pass sets a
        // fresh bit and causes another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the lock is released. A pass may therefore show a value newer than
        // the bit that caused it; the pass caused by that newer setter shows the same value again.
        java.util.List<la.ixlevel.live.models.User> userList = mUserList;
        la.ixlevel.live.models.User user = mUser;
        java.lang.CharSequence signature = mSignature;
        com.cydezo.module.userpage.activity.UserPageActivity activity = mActivity;

        // avatars of the user list: one visible per listed user, up to three
        long userListFlags = dirtyFlags & 0x11L;
        int avatarSecondVisibility;
        int avatarThirdVisibility;
        int avatarFirstVisibility;
        // Example: a list of two users gives size 2, so the first and second avatars are VISIBLE
        // and the third is GONE. A null list counts as 0 and hides all three.
        if (userListFlags != 0L) {
            int size;
            if (userList != null) {
                size = userList.size();
            } else {
                size = 0;
            }
            boolean moreThanTwo = size > 2;
            boolean moreThanZero = size > 0;
            boolean moreThanOne = size > 1;
            // The high bits ORed here and below only record, in the local copy, which branch was
            // taken. They never reach mDirtyFlags. Later sections test some of them to decide
            // which values to compute and apply.
            if (userListFlags != 0L) {
                if (moreThanTwo) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (moreThanZero) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                dirtyFlags = moreThanOne ? dirtyFlags | 0x400000L : dirtyFlags | 0x200000L;
            }
            avatarThirdVisibility = moreThanTwo ? View.VISIBLE : View.GONE;
            avatarFirstVisibility = moreThanZero ? View.VISIBLE : View.GONE;
            avatarSecondVisibility = moreThanOne ? View.VISIBLE : View.GONE;
        } else {
            avatarSecondVisibility = 0;
            avatarThirdVisibility = 0;
            avatarFirstVisibility = 0;
        }

        java.lang.CharSequence roomTitleText = null;
        String followsText;
        String verifiedInfo;
        String description;
        String noStrings;
        String followedString;
        String fansText;
        Drawable followBackground;
        int badgeVisibility;
        int followTextColor;
        boolean hasUser;
        int verifiedVisibility;
        // Runs for a user or activity change. The part that reads user fields runs only under
        // 0x12, so an activity-only change leaves those values null or 0. They are applied only
        // under 0x12 as well.
        if ((dirtyFlags & 0x1aL) != 0L) {
            long userFlags = dirtyFlags & 0x12L;
            if (userFlags != 0L) {
                int follows;
                int noType;
                int fans;
                int isfollow;
                boolean showVerified;
                // A null user leaves every text null and every count 0. Integer.toString below
                // still turns those counts into "0".
                if (user != null) {
                    noStrings = user.getNoStrings();
                    followedString = user.isFollowedString();
                    description = user.getDescription();
                    fans = user.fans;
                    isfollow = user.isfollow;
                    showVerified = user.showVerified();
                    verifiedInfo = user.verifiedInfo;
                    follows = user.follows;
                    noType = user.noType;
                } else {
                    verifiedInfo = null;
                    noStrings = null;
                    followedString = null;
                    description = null;
                    follows = 0;
                    noType = 0;
                    fans = 0;
                    isfollow = 0;
                    showVerified = false;
                }
                if (userFlags != 0L) {
                    if (showVerified) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                fansText = Integer.toString(fans);
                // Any isfollow above 0 counts as followed. Example: isfollow 1 gives white text
                // with the selector background; isfollow 0 gives colorAccent text with the pressed
                // background.
                boolean followed = isfollow > 0;
                verifiedVisibility = showVerified ? View.VISIBLE : View.GONE;
                followsText = Integer.toString(follows);
                // A result of -1 hides ivFansAvatar and any other result shows it. The mapped
                // drawable itself is not applied to any view here.
                int badge = BadgeDrawableMapper.getBadgeDrawable(noType);
                if ((dirtyFlags & 0x12L) != 0L) {
                    if (followed) {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x400000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x200000000L;
                    }
                }
                if (followed) {
                    followTextColor = getColorFromResource(tvFollow, com.cydezo.module.userpage.R.color.white);
                } else {
                    followTextColor = getColorFromResource(tvFollow, com.lanvenix.R.color.colorAccent);
                }
                if (followed) {
                    followBackground = getDrawableFromResource(layoutFollow,
                            com.cydezo.module.userpage.R.drawable.module_userpage_selector_background_line);
                } else {
                    followBackground = getDrawableFromResource(layoutFollow,
                            com.cydezo.module.userpage.R.drawable.module_userpage_background_line_pressed);
                }
                boolean noBadge = badge == -1;
                if ((dirtyFlags & 0x12L) != 0L) {
                    dirtyFlags = noBadge ? dirtyFlags | 0x1000L : dirtyFlags | 0x800L;
                }
                badgeVisibility = noBadge ? View.GONE : View.VISIBLE;
            } else {
                followsText = null;
                verifiedInfo = null;
                followBackground = null;
                noStrings = null;
                followedString = null;
                description = null;
                fansText = null;
                badgeVisibility = 0;
                verifiedVisibility = 0;
                followTextColor = 0;
            }
            // Set on every user or activity pass. Through bits 0x40000 and 0x10000000 it gates the
            // room, living and title steps below.
            hasUser = user != null;
            if ((dirtyFlags & 0x12L) != 0L) {
                if (hasUser) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (hasUser) {
                    dirtyFlags = dirtyFlags | 0x10000000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000000L | 0x800000000L;
                }
            }
        } else {
            followsText = null;
            verifiedInfo = null;
            description = null;
            noStrings = null;
            followedString = null;
            fansText = null;
            followBackground = null;
            badgeVisibility = 0;
            verifiedVisibility = 0;
            followTextColor = 0;
            hasUser = false;
        }

        FansClickListener fansClickListener;
        FollowClickListener followClickListener;
        // Listeners are built only when an activity is bound. Otherwise both views get null, which
        // removes any earlier listener.
        if ((dirtyFlags & 0x18L) != 0L && activity != null) {
            FansClickListener fansListener;
            if (mActivityOpenFansActivityV == null) {
                fansListener = new FansClickListener();
                mActivityOpenFansActivityV = fansListener;
            } else {
                fansListener = mActivityOpenFansActivityV;
            }
            // setValue returns the listener itself, or null for a null activity.
            fansClickListener = fansListener.setValue(activity);
            FollowClickListener followListener;
            if (mActivityOpenFollowingActivityV == null) {
                followListener = new FollowClickListener();
                mActivityOpenFollowingActivityV = followListener;
            } else {
                followListener = mActivityOpenFollowingActivityV;
            }
            followClickListener = followListener.setValue(activity);
        } else {
            followClickListener = null;
            fansClickListener = null;
        }

        NewRoomInfoModel room;
        boolean living;
        boolean hasRoom;
        // The mask joins the bits set above only when a user exists (0x40000, 0x10000000,
        // 0x1000000000). With no user, room stays null and living and hasRoom stay false.
        if ((dirtyFlags & 0x1010040000L) != 0L) {
            if ((dirtyFlags & 0x1010000000L) != 0L) {
                if (user != null) {
                    room = user.room;
                } else {
                    room = null;
                }
                hasRoom = room != null;
                if ((dirtyFlags & 0x10000000L) != 0L) {
                    // Bit 0x40000000 marks an existing room. Only then is the room title read
                    // further down.
                    dirtyFlags = hasRoom ? dirtyFlags | 0x40000000L : dirtyFlags | 0x20000000L;
                }
            } else {
                room = null;
                hasRoom = false;
            }
            // isLiving is asked only of a non-null user (bit 0x40000).
            if ((dirtyFlags & 0x40000L) != 0L && user != null) {
                living = user.isLiving();
            } else {
                living = false;
            }
        } else {
            room = null;
            living = false;
            hasRoom = false;
        }
        long userFlags = dirtyFlags & 0x12L;
        if (userFlags != 0L) {
            // Without a user, living is forced false. Bit 0x40 then marks a live user, which leads
            // the room to be read again below.
            if (!hasUser) {
                living = false;
            }
            if (userFlags != 0L) {
                if (living) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            living = false;
        }
        long userOrActivityFlags = dirtyFlags & 0x1aL;
        boolean userHasRoom;
        if (userOrActivityFlags != 0L) {
            // A room counts only when a user is bound. Bit 0x4000000 then gates the startTime read
            // and the isValidRoomId check.
            if (hasUser) {
                userHasRoom = hasRoom;
            } else {
                userHasRoom = false;
            }
            if (userOrActivityFlags != 0L) {
                if (userHasRoom) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            userHasRoom = false;
        }
        String startTime;
        // Reads user.room again when the user is live (0x40) or has a room (0x4000000), so
        // startTime and the title come from the current room. With no user bound, the room from
        // above is kept.
        if ((dirtyFlags & 0x4000040L) != 0L) {
            if (user != null) {
                room = user.room;
            }
            if ((dirtyFlags & 0x40L) != 0L) {
                hasRoom = room != null;
                if ((dirtyFlags & 0x10000000L) != 0L) {
                    if (hasRoom) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x4000000L) != 0L && room != null) {
                startTime = room.startTime;
            } else {
                startTime = null;
            }
        } else {
            startTime = null;
        }
        boolean contributeVisible;
        // The activity decides from the room's startTime whether the contribute frame shows. With
        // no activity, or no room, it stays hidden.
        if ((dirtyFlags & 0x4000000L) != 0L && activity != null) {
            contributeVisible = activity.isValidRoomId(startTime);
        } else {
            contributeVisible = false;
        }
        long liveFlags = dirtyFlags & 0x12L;
        Drawable anchorLiveDrawable;
        if (liveFlags != 0L) {
            // Example: a live user with a room shows the live drawable. A live user without a
            // room, or a user who is not live, shows the leave drawable.
            boolean livingWithRoom = living && hasRoom;
            if (liveFlags != 0L) {
                dirtyFlags = livingWithRoom ? dirtyFlags | 0x100L : dirtyFlags | 0x80L;
            }
            if (livingWithRoom) {
                anchorLiveDrawable = getDrawableFromResource(ivAnchorLive,
                        com.cydezo.module.userpage.R.drawable.module_userpage_img_anchor_live);
            } else {
                anchorLiveDrawable = getDrawableFromResource(ivAnchorLive,
                        com.cydezo.module.userpage.R.drawable.module_userpage_img_anchor_leave);
            }
        } else {
            anchorLiveDrawable = null;
        }
        long contributeFlags = dirtyFlags & 0x1aL;
        int contributeVisibility;
        if (contributeFlags != 0L) {
            // Example: a user with a room whose startTime the activity accepts gives VISIBLE. A
            // user without a room gives GONE whatever the activity would return.
            if (!userHasRoom) {
                contributeVisible = false;
            }
            if (contributeFlags != 0L) {
                dirtyFlags = contributeVisible ? dirtyFlags | 0x10000L : dirtyFlags | 0x8000L;
            }
            contributeVisibility = contributeVisible ? View.VISIBLE : View.GONE;
        } else {
            contributeVisibility = 0;
        }
        java.lang.CharSequence title;
        boolean hasTitle;
        // The title is read only when a room exists (bit 0x40000000). TextUtils.isEmpty treats a
        // null title and a zero-length title alike.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (room != null) {
                title = room.title;
            } else {
                title = null;
            }
            hasTitle = !TextUtils.isEmpty(title);
        } else {
            title = null;
            hasTitle = false;
        }
        long roomTitleFlags = dirtyFlags & 0x10000000L;
        if (roomTitleFlags != 0L) {
            // hasTitle needs a room. Bit 0x400 then selects the room's own title and bit 0x200
            // selects the nickname fallback.
            if (!hasRoom) {
                hasTitle = false;
            }
            if (roomTitleFlags != 0L) {
                if (hasTitle) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            hasTitle = false;
        }
        // without a room title the activity builds one from the nickname
        java.lang.CharSequence nicknameTitle;
        if ((dirtyFlags & 0x200L) != 0L) {
            // A null user passes a null nickname, and a null activity gives a null fallback title.
            String nickname = user != null ? user.nickname : null;
            if (activity != null) {
                nicknameTitle = activity.getWelcomeTitle(nickname);
            } else {
                nicknameTitle = null;
            }
        } else {
            nicknameTitle = null;
        }
        // Example: a room with a non-empty title shows that title. A room with an empty title, or
        // no room, shows what getWelcomeTitle returns for the nickname.
        if ((dirtyFlags & 0x400L) != 0L && room != null) {
            title = room.title;
        }
        if ((dirtyFlags & 0x10000000L) != 0L) {
            if (!hasTitle) {
                title = nicknameTitle;
            }
        } else {
            title = null;
        }
        long roomTitleTextFlags = dirtyFlags & 0x1aL;
        if (roomTitleTextFlags != 0L) {
            // With no user bound, the text comes from the R.string.empty resource rather than from
            // any computed title.
            roomTitleText = !hasUser ? tvRoomTitle.getResources().getString(com.cydezo.module.userpage.R.string.empty) : title;
        }

        // Writes are grouped under the same masks used to compute their values, so each view is
        // touched only when one of its inputs changed.
        if ((dirtyFlags & 0x12L) != 0L) {
            this.ivFansAvatar.setVisibility(badgeVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.ivAnchorLive, anchorLiveDrawable);
            TextViewBindingAdapter.setText(this.tvFansCount, fansText);
            ViewBindingAdapter.setBackground(this.layoutFollow, followBackground);
            TextViewBindingAdapter.setText(this.tvFollow, followedString);
            this.tvFollow.setTextColor(followTextColor);
            TextViewBindingAdapter.setText(this.tvFollowsCount, followsText);
            TextViewBindingAdapter.setText(this.tvDescription, description);
            TextViewBindingAdapter.setText(this.tvNoStrings, noStrings);
            TextViewBindingAdapter.setText(this.tvVerifiedInfo, verifiedInfo);
            this.tvVerifiedInfo.setVisibility(verifiedVisibility);
        }
        // Attached only on a full invalidation, because these callbacks carry no bound data.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.avatar.setOnClickListener(mCallback8);
            this.layoutFollow.setOnClickListener(mCallback9);
            this.frameContribute.setOnClickListener(mCallback10);
        }
        // Uses mask 0x1a because both the frame visibility and the title text depend on the user
        // and the activity.
        if (roomTitleTextFlags != 0L) {
            this.frameContribute.setVisibility(contributeVisibility);
            TextViewBindingAdapter.setText(this.tvRoomTitle, roomTitleText);
        }
        // A null listener here clears any listener set by an earlier pass that had an activity.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.layoutFans.setOnClickListener(followClickListener);
            this.layoutFollows.setOnClickListener(fansClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            this.avatarFirst.setVisibility(avatarFirstVisibility);
            this.avatarSecond.setVisibility(avatarSecondVisibility);
            this.avatarThird.setVisibility(avatarThirdVisibility);
        }
        // The signature is shown as given, independent of the bound user.
        if ((dirtyFlags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSignature, signature);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        Object[] argVars = {new Integer(sourceId), callbackArg_0};
        // The switch runs only when the patch proxy does not handle the click.
        if (!PatchProxy.proxy(argVars, this, patchRedirect, false, 15796, new Class[]{int.class, android.view.View.class}, void.class).isSupported){
            switch(sourceId) {
                case REBIND_ENTER_LIVE_ROOM:{
                    // activity != null
                    boolean activity0 = false;
                    // mActivity is read when the click happens, so a click before setActivity, or
                    // after it was set to null, does nothing.
                    com.cydezo.module.userpage.activity.UserPageActivity activity1 = mActivity;

                    activity0 = (activity1) != (null);
                    if (activity0) {
                        activity1.enterLiveRoom();
                    }
                    break;
                }
                case REBIND_OPEN_BIG_AVATAR:{
                    // activity != null
                    boolean activity0 = false;
                    com.cydezo.module.userpage.activity.UserPageActivity activity1 = mActivity;

                    activity0 = (activity1) != (null);
                    if (activity0) {
                        activity1.openBigAvatar();
                    }
                    break;
                }
                case REBIND_OPEN_FOLLOWING_ACTIVITY:{
                    la.ixlevel.live.models.User user0 = mUser;
                    // activity != null
                    boolean activity1 = false;
                    com.cydezo.module.userpage.activity.UserPageActivity activity2 = mActivity;
                    // user != null
                    boolean user1 = false;

                    activity1 = (activity2) != (null);
                    user1 = (user0) != (null);
                    // Both the activity and the user must be bound. Example: isfollow 0 passes
                    // true to onFollowClick, and any other value passes false.
                    if ((activity1)&&(user1)) {

                        // user.isfollow == 0
                        boolean user2 = false;

                        user2 = (user0.isfollow) == (0);

                        activity2.onFollowClick(user2);
                    }
                    break;
                }
            }
        }
    }
    // Listener Stub Implementations
    public static class FansClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect patchRedirect;
        private com.cydezo.module.userpage.activity.UserPageActivity value;
        /**
         * Returning null for a null activity lets executeBindings assign the result directly as
         * the view's listener, which clears it.
         */
        public FansClickListener setValue(com.cydezo.module.userpage.activity.UserPageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, patchRedirect, false, 15803, new Class[]{View.class}, Void.TYPE).isSupported){
                return;
            }
            // value is the activity from the last setValue. The clicked view is passed on to
            // openFansActivity.
            this.value.openFansActivity(arg0); 
        }
    }
    /**
     * Has the same shape as FansClickListener but forwards clicks to openFollowActivity.
     */
    public static class FollowClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect patchRedirect;
        private com.cydezo.module.userpage.activity.UserPageActivity value;
        public FollowClickListener setValue(com.cydezo.module.userpage.activity.UserPageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, patchRedirect, false, 15804, new Class[]{View.class}, Void.TYPE).isSupported){
                return;
            }
            this.value.openFollowActivity(arg0); 
        }
    }
    @NonNull
    public static UserPageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15797, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, UserPageActivityBinding.class);
        if (result.isSupported) {
            return (UserPageActivityBinding) result.result;
        }
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserPageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 15798, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, UserPageActivityBinding.class);
        if (result.isSupported) {
            return (UserPageActivityBinding) result.result;
        }
        // DataBindingUtil inflates the layout and returns the binding created for its root.
        return android.databinding.DataBindingUtil.<UserPageActivityBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.module_userpage_activity_userpage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserPageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 15799, new Class[]{LayoutInflater.class}, UserPageActivityBinding.class);
        if (result.isSupported) {
            return (UserPageActivityBinding) result.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserPageActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 15800, new Class[]{LayoutInflater.class, DataBindingComponent.class}, UserPageActivityBinding.class);
        if (result.isSupported) {
            return (UserPageActivityBinding) result.result;
        }
        // Inflates with no parent, so the root gets no container layout params. The root tag is
        // then checked in bind.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_userpage_activity_userpage, null, false), bindingComponent);
    }

    @NonNull
    public static UserPageActivityBinding bind(@NonNull android.view.View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 15801, new Class[]{View.class}, UserPageActivityBinding.class);
        if (result.isSupported) {
            return (UserPageActivityBinding) result.result;
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserPageActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 15802, new Class[]{View.class, DataBindingComponent.class}, UserPageActivityBinding.class);
        if (result.isSupported) {
            return (UserPageActivityBinding) result.result;
        }
        // The root of this layout carries this tag. Any other view, or a view with no tag, throws
        // instead of being bound.
        if (!"layout/module_userpage_activity_userpage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserPageActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (0 local fields), so no field change can require a
        // rebind.
        return false;
    }
}
