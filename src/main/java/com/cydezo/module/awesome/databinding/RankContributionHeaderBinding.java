/*
 * Binds five nullable inputs (a user, a hidden flag, a star count, a contributor and a rank user)
 * onto the views of the rank-contribution header layout. Each setter stores its value, sets one
 * bit in pendingFlags and requests a rebind. executeBindings then takes a snapshot of those bits,
 * clears them, and recomputes and writes only the view properties whose inputs changed. The static
 * inflate and bind factories build instances; bind checks the root tag before the constructor maps
 * the view tree into fields. The setters, invalidateAll, executeBindings and the factories first
 * ask PatchProxy whether a patch handles the call, and if so they return its result instead.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.util.TextHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import la.ixlevel.live.models.User;

public class RankContributionHeaderBinding extends ViewDataBinding {

    /**
     * Passed to every PatchProxy.proxy call in this class together with the instance (or null for
     * static factories) and the argument types.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * included layouts
     **/
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of views that have no bound expressions to slots 16 to 21, after the 0 to 15
     * slots held by tagged views; the constructor reads these slots for the avatar and container
     * fields.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex =
            new android.util.SparseIntArray();

    static {
        viewIdToIndex.put(R.id.r1, 16);
        viewIdToIndex.put(R.id.iv_avatar1, 17);
        viewIdToIndex.put(R.id.r2, 18);
        viewIdToIndex.put(R.id.iv_avatar2, 19);
        viewIdToIndex.put(R.id.r3, 20);
        viewIdToIndex.put(R.id.iv_avatar3, 21);
    }

    /**
     * variable markers
     **/
    private long pendingFlags = -1L;

    /**
     * Drives rankContainer visibility, nicknameView, rankIcon, scoreView and contributorRankText
     * visibility.
     */
    @Nullable
    private User user;

    /**
     * Only whether it is null, true or false matters; it controls the visibility of the three
     * score views and of starText.
     */
    @Nullable
    private Boolean isHidden;

    /**
     * Feeds the text of starText only, under flag mask 0x24.
     */
    @Nullable
    private Integer starCount;

    /**
     * Drives rankTextView text, rankUserContainer visibility, contributorNameView, contributorIcon
     * and contributorStarText.
     */
    @Nullable
    private User contributor;

    /**
     * Drives rankUserNameView, rankUserIcon, rankUserScoreView and rankUserStarText.
     */
    @Nullable
    private User rankUser;

    /**
     * views
     **/

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Despite its name, this view shows the contributor's score text, and its visibility follows
     * isHidden.
     */
    @NonNull
    private final TextView rankTextView;
    @NonNull
    private final FrameLayout rankContainer;
    @NonNull
    private final TextView nicknameView;
    @NonNull
    private final ImageView rankIcon;
    @NonNull
    private final TextView scoreView;

    @NonNull
    private final TextView rankUserNameView;

    @NonNull
    private final ImageView rankUserIcon;

    @NonNull
    private final TextView rankUserScoreView;
    /**
     * Its visibility follows whether a contributor is set, not the rank user.
     */
    @NonNull
    private final FrameLayout rankUserContainer;

    @NonNull
    private final TextView contributorNameView;

    @NonNull
    private final ImageView contributorIcon;

    /**
     * The avatars and rank containers come from the id map; executeBindings never writes to them,
     * so callers fill them directly.
     */
    @NonNull
    public final CircleImageView avatar1;
    @NonNull
    public final FrameLayout firstRankContainer;

    @NonNull
    public final CircleImageView avatar2;
    @NonNull
    public final FrameLayout secondRankContainer;

    @NonNull
    public final CircleImageView avatar3;
    @NonNull
    public final FrameLayout thirdRankContainer;

    @NonNull
    public final TextView starText;
    @NonNull
    public final TextView rankUserStarText;

    @NonNull
    public final TextView contributorStarText;
    @NonNull
    public final TextView contributorRankText;


    public RankContributionHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 22 is the total slot count: 16 tagged views plus the six id-mapped ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, includedLayouts, viewIdToIndex);
        this.avatar1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[17];
        this.avatar2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[19];
        this.avatar3 = (de.hdodenhof.circleimageview.CircleImageView) bindings[21];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // mapBindings used the binding tags only to find these views; clearing each tag frees it
        // for other use. The six id-mapped views carry no such tag and are left alone.
        this.rootLayout.setTag(null);
        this.rankTextView = (android.widget.TextView) bindings[10];
        this.rankTextView.setTag(null);
        this.rankContainer = (android.widget.FrameLayout) bindings[11];
        this.rankContainer.setTag(null);
        this.nicknameView = (android.widget.TextView) bindings[12];
        this.nicknameView.setTag(null);
        this.rankIcon = (android.widget.ImageView) bindings[14];
        this.rankIcon.setTag(null);
        this.scoreView = (android.widget.TextView) bindings[15];
        this.scoreView.setTag(null);
        this.rankUserNameView = (android.widget.TextView) bindings[2];
        this.rankUserNameView.setTag(null);
        this.rankUserIcon = (android.widget.ImageView) bindings[4];
        this.rankUserIcon.setTag(null);
        this.rankUserScoreView = (android.widget.TextView) bindings[5];
        this.rankUserScoreView.setTag(null);
        this.rankUserContainer = (android.widget.FrameLayout) bindings[6];
        this.rankUserContainer.setTag(null);
        this.contributorNameView = (android.widget.TextView) bindings[7];
        this.contributorNameView.setTag(null);
        this.contributorIcon = (android.widget.ImageView) bindings[9];
        this.contributorIcon.setTag(null);
        this.firstRankContainer = (android.widget.FrameLayout) bindings[16];
        this.secondRankContainer = (android.widget.FrameLayout) bindings[18];
        this.thirdRankContainer = (android.widget.FrameLayout) bindings[20];
        this.starText = (android.widget.TextView)bindings[1];
        this.starText.setTag(null);
        this.rankUserStarText = (android.widget.TextView) bindings[3];
        this.rankUserStarText.setTag(null);
        this.contributorStarText = (android.widget.TextView) bindings[8];
        this.contributorStarText.setTag(null);
        this.contributorRankText = (android.widget.TextView) bindings[13];
        this.contributorRankText.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can later look it up from
        // the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings (0x21, 0x22, 0x24, 0x28, 0x30),
            // so this one bit forces every section to recompute. Plain assignment is enough
            // because it already covers the per-variable bits.
            pendingFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use.
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, 6505, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (52 == variableId) {
            setUser((User) variable);
            return variableSet;
        } else if (23 == variableId) {
            setIsHidden((Boolean) variable);
            return variableSet;
        } else if (43 == variableId) {
            setStarCount((Integer) variable);
            return variableSet;
        } else if (51 == variableId) {
            setContributor((User) variable);
            return variableSet;
        } else if (50 != variableId) {
            variableSet = false;
            return variableSet;
        } else {
            setRankUser((User) variable);
            return variableSet;
        }

    }

    /**
     * The field is written before its bit is set. executeBindings clears the bits under the lock
     * and reads the fields afterwards, so it sees this value. The id given to
     * notifyPropertyChanged matches the one in setVariable.
     */
    public void setUser(@Nullable User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 6506, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        this.user = user;
        synchronized (this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return this.user;
    }

    /**
     * Bit 0x2 dirties the sections under mask 0x22: the score view visibility and starText
     * visibility.
     */
    public void setIsHidden(@Nullable Boolean isHidden) {
        if (PatchProxy.proxy(new Object[]{isHidden}, this, patchRedirect, false, 6507, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isHidden = isHidden;
        synchronized (this) {
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public Boolean getIsHidden() {
        return this.isHidden;
    }

    /**
     * Bit 0x4 dirties only the starText text (mask 0x24); starText visibility is unaffected.
     */
    public void setStarCount(@Nullable Integer starCount) {
        if (PatchProxy.proxy(new Object[]{starCount}, this, patchRedirect, false, 6508, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.starCount = starCount;
        synchronized (this) {
            pendingFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Nullable
    public Integer getStarCount() {
        return this.starCount;
    }

    /**
     * Bit 0x8 dirties every view under mask 0x28.
     */
    public void setContributor(@Nullable User contributor) {
        if (PatchProxy.proxy(new Object[]{contributor}, this, patchRedirect, false, 6509, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        this.contributor = contributor;
        synchronized (this) {
            pendingFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Nullable
    public User getContributor() {
        return this.contributor;
    }

    /**
     * Bit 0x10 dirties the rank-user views under mask 0x30.
     */
    public void setRankUser(@Nullable User rankUser) {
        if (PatchProxy.proxy(new Object[]{rankUser}, this, patchRedirect, false, 6510, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        this.rankUser = rankUser;
        synchronized (this) {
            pendingFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public User getRankUser() {
        return this.rankUser;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The snapshot and clear happen together under the lock. A setter that runs after the
        // clear sets its bit again and schedules another pass, so no update is lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        User user = this.user;
        Boolean isHidden = this.isHidden;
        Integer starCount = this.starCount;
        User contributor = this.contributor;
        User rankUser = this.rankUser;
        // Starts as null because only the non-null rankUser branch assigns it.
        String rankUserNickname = null;

        String userNickname;
        CharSequence userScoreText;
        int userId;
        int userRankIconVisibility;
        boolean userIdIsOne;
        int userContainerVisibility;
        // Mask 0x21 means the user changed or everything was invalidated.
        if ((dirtyFlags & 0x21L) != 0L) {
            boolean userField = user != null;
            if ((dirtyFlags & 0x21L) != 0L) {
                if (userField) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }

            long userScore;
            if (user != null) {
                userNickname = user.nickname;
                userId = user.uid;
                userScore = user.score;
            } else {
                userScore = 0L;
                userNickname = null;
                userId = 0;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a null user removes rankContainer from the
            // layout.
            userContainerVisibility = userField ? 0 : 8;

            userIdIsOne = userId == 1;
            // A null user is formatted as a score of 0.
            userScoreText = TextHelper.getContributionText(userScore);
            if ((dirtyFlags & 0x21L) != 0L) {
                if (userIdIsOne) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    // Bit 0x100 records that userId is not 1 and enables the -2 check for
                    // contributorRankText further down.
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000000L;
                }
            }

            // rankIcon is visible only for uid 1.
            userRankIconVisibility = userIdIsOne ? 0 : 8;
        } else {
            // These are placeholders; the view writes that use the user values sit under the same
            // 0x21 mask.
            userNickname = null;
            userScoreText = null;
            userContainerVisibility = 0;
            userId = 0;
            userRankIconVisibility = 0;
            userIdIsOne = false;
        }

        boolean isHiddenNotNull;
        int isHiddenScoreViewVisibility;
        if ((dirtyFlags & 0x22L) != 0L) {
            isHiddenNotNull = isHidden != null;
            if ((dirtyFlags & 0x22L) != 0L) {
                if (isHiddenNotNull) {
                    dirtyFlags |= 0x20000L;
                    // Bit 0x800000 records a non-null isHidden and enables the unboxing step
                    // below.
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x400000L;
                }
            }

            // Any non-null isHidden, whether true or false, makes the three score views visible;
            // null makes them GONE.
            isHiddenScoreViewVisibility = isHiddenNotNull ? 0 : 8;
        } else {
            isHiddenNotNull = false;
            isHiddenScoreViewVisibility = 0;
        }

        String stringStarlightStarText;
        if ((dirtyFlags & 0x24L) != 0L) {
            // For a count of 5 this builds " 5 " and then appends the starlight string resource.
            String starCountStarText = " " + starCount;

            starCountStarText = starCountStarText + " ";

            stringStarlightStarText = starCountStarText + TextHelper.getStringRes(R.string.starlight);
        } else {
            stringStarlightStarText = null;
        }

        CharSequence contributorScoreText;
        boolean contributorIdIsOne;
        int contributorId;
        int contributorContainerVisibility;
        int contributorIconVisibility;
        String contributorNickname;
        if ((dirtyFlags & 0x28L) != 0L) {
            long contributorScore;
            if (contributor != null) {
                contributorScore = contributor.score;
                contributorId = contributor.uid;
                contributorNickname = contributor.nickname;
            } else {
                contributorNickname = null;
                contributorId = 0;
                contributorScore = 0L;
            }

            boolean contributorField = contributor != null;
            if ((dirtyFlags & 0x28L) != 0L) {
                if (contributorField) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            // A null contributor is formatted as a score of 0.
            contributorScoreText = TextHelper.getContributionText(contributorScore);

            contributorIdIsOne = contributorId == 1;
            contributorContainerVisibility = contributorField ? 0 : 8;
            if ((dirtyFlags & 0x28L) != 0L) {
                if (contributorIdIsOne) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                } else {
                    // Bit 0x400 records that the contributor id is not 1 and enables the -2 check
                    // for contributorStarText.
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                }
            }

            contributorIconVisibility = contributorIdIsOne ? 0 : 8;
        } else {
            contributorNickname = null;
            contributorScoreText = null;
            contributorIdIsOne = false;
            contributorId = 0;
            contributorContainerVisibility = 0;
            contributorIconVisibility = 0;
        }

        CharSequence rankUserScoreText;
        int rankUserIconVisibility;
        int rankUserStarTextVisibility;
        if ((dirtyFlags & 0x30L) != 0L) {
            long rankUserScore;
            int rankUserId;
            if (rankUser != null) {
                rankUserId = rankUser.uid;
                rankUserScore = rankUser.score;
                rankUserNickname = rankUser.nickname;
            } else {
                rankUserScore = 0L;
                rankUserId = 0;
            }

            // A null rankUser counts as uid 0 with score 0 and a null nickname.
            boolean rankUserIdIsOne = rankUserId == 1;
            rankUserScoreText = TextHelper.getContributionText(rankUserScore);
            if ((dirtyFlags & 0x30L) != 0L) {
                if (rankUserIdIsOne) {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x10000000L;
                }
            }

            rankUserIconVisibility = rankUserIdIsOne ? 0 : 8;
            // The icon and the star text are opposites: uid 1 shows the icon and hides the star
            // text, and any other uid does the reverse.
            rankUserStarTextVisibility = rankUserIdIsOne ? 8 : 0;
        } else {
            rankUserNickname = null;
            rankUserScoreText = null;
            rankUserIconVisibility = 0;
            rankUserStarTextVisibility = 0;
        }

        int isHiddenUnboxVisibility;
        if ((dirtyFlags & 0x800000L) != 0L) {
            // Reached only when isHidden is non-null, so the unboxed value is the real flag.
            boolean isHiddenUnbox = ViewDataBinding.safeUnbox(isHidden);
            if ((dirtyFlags & 0x800000L) != 0L) {
                if (isHiddenUnbox) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }

            // false keeps the layout space (INVISIBLE)
            isHiddenUnboxVisibility = isHiddenUnbox ? 0 : 4;
        } else {
            isHiddenUnboxVisibility = 0;
        }

        int contributorStarTextVisibility;
        // Runs only when the contributor section ran with an id other than 1. An id of -2 gives
        // GONE; any other id gives VISIBLE.
        if ((dirtyFlags & 0x400L) != 0L) {
            boolean contributorIdIsMinusTwo = contributorId == -2;
            if ((dirtyFlags & 0x400L) != 0L) {
                if (contributorIdIsMinusTwo) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            contributorStarTextVisibility = contributorIdIsMinusTwo ? 8 : 0;
        } else {
            contributorStarTextVisibility = 0;
        }

        int contributorRankTextVisibility;
        // Runs only when the user section ran with a uid other than 1.
        if ((dirtyFlags & 0x100L) != 0L) {
            boolean userIdIsMinusTwo = userId == -2;
            if ((dirtyFlags & 0x100L) != 0L) {
                if (userIdIsMinusTwo) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            contributorRankTextVisibility = userIdIsMinusTwo ? 8 : 0;
        } else {
            contributorRankTextVisibility = 0;
        }

        // uid 1 or -2 hides the label
        if ((dirtyFlags & 0x21L) != 0L) {
            if (userIdIsOne) {
                contributorRankTextVisibility = 8;
            }
        } else {
            contributorRankTextVisibility = 0;
        }
        // Trace: a contributor uid of 1 skips the -2 check, so the value stays 0 and is then
        // forced to GONE here. A uid of -2 gives GONE, and a uid of 42 stays VISIBLE.
        if ((dirtyFlags & 0x28L) != 0L) {
            if (contributorIdIsOne) {
                contributorStarTextVisibility = 8;
            }
        } else {
            contributorStarTextVisibility = 0;
        }
        // 4 is View.INVISIBLE. A null isHidden gives INVISIBLE, TRUE gives VISIBLE and FALSE gives
        // INVISIBLE, so starText keeps its space unless the flag is true.
        int starTextVisibility = (dirtyFlags & 0x22L) != 0L ? (!isHiddenNotNull ? 4 : isHiddenUnboxVisibility) : 0;

        // The contributor values go to rankTextView (score), rankUserContainer (presence),
        // contributorNameView, contributorIcon and contributorStarText.
        if ((dirtyFlags & 0x28L) != 0L) {
            TextViewBindingAdapter.setText(this.rankTextView, contributorScoreText);
            this.rankUserContainer.setVisibility(contributorContainerVisibility);
            TextViewBindingAdapter.setText(this.contributorNameView, contributorNickname);
            this.contributorIcon.setVisibility(contributorIconVisibility);
            this.contributorStarText.setVisibility(contributorStarTextVisibility);
        }
        // All three score views share one visibility derived from whether isHidden is null.
        if ((dirtyFlags & 0x22L) != 0L) {
            this.rankTextView.setVisibility(isHiddenScoreViewVisibility);
            this.scoreView.setVisibility(isHiddenScoreViewVisibility);
            this.rankUserScoreView.setVisibility(isHiddenScoreViewVisibility);
            this.starText.setVisibility(starTextVisibility);
        }
        // Writes the user-derived values, including contributorRankText visibility.
        if ((dirtyFlags & 0x21L) != 0L) {
            this.rankContainer.setVisibility(userContainerVisibility);
            TextViewBindingAdapter.setText(this.nicknameView, userNickname);
            this.rankIcon.setVisibility(userRankIconVisibility);
            TextViewBindingAdapter.setText(this.scoreView, userScoreText);
            this.contributorRankText.setVisibility(contributorRankTextVisibility);
        }
        // Writes the rank-user name, icon, score and star-text visibility together.
        if ((dirtyFlags & 0x30L) != 0L) {
            TextViewBindingAdapter.setText(this.rankUserNameView, rankUserNickname);
            this.rankUserIcon.setVisibility(rankUserIconVisibility);
            TextViewBindingAdapter.setText(this.rankUserScoreView, rankUserScoreText);
            this.rankUserStarText.setVisibility(rankUserStarTextVisibility);
        }
        // The starText text changes only with the count, and its visibility changes only with
        // isHidden, so a new count never alters whether it shows.
        if ((dirtyFlags & 0x24L) != 0L) {
            TextViewBindingAdapter.setText(this.starText, stringStarlightStarText);
        }
    }

    @NonNull
    public static RankContributionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte, 1 or 0, so that it fits the Object argument array
        // handed to PatchProxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 6512, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, RankContributionHeaderBinding.class);
        if (result.isSupported) {
            return (RankContributionHeaderBinding) result.result;
        } else {
            // Delegates to the four-argument overload with the default binding component.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }

    @NonNull
    public static RankContributionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 6513, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, RankContributionHeaderBinding.class);
        if (result.isSupported) {
            return (RankContributionHeaderBinding) result.result;
        } else {
            // Inflates the layout into root, attaching it when asked, and returns the binding that
            // DataBindingUtil creates for it.
            return (RankContributionHeaderBinding) DataBindingUtil.<RankContributionHeaderBinding>inflate(inflater, R.layout.module_awesome_item_header_showing_rank_contribution, root, attachToRoot, bindingComponent);
        }
    }

    @NonNull
    public static RankContributionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 6514, new Class[]{LayoutInflater.class}, RankContributionHeaderBinding.class);
        if (result.isSupported) {
            return (RankContributionHeaderBinding) result.result;
        } else {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }

    @NonNull
    public static RankContributionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 6515, new Class[]{LayoutInflater.class, DataBindingComponent.class}, RankContributionHeaderBinding.class);
        if (result.isSupported) {
            return (RankContributionHeaderBinding) result.result;
        } else {
            // Inflates with no parent and no attachment, then goes through bind, which checks the
            // root tag.
            return bind(inflater.inflate(R.layout.module_awesome_item_header_showing_rank_contribution, null, false), bindingComponent);
        }
    }

    @NonNull
    public static RankContributionHeaderBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 6516, new Class[]{View.class}, RankContributionHeaderBinding.class);
        if (result.isSupported) {
            return (RankContributionHeaderBinding) result.result;
        } else {
            // Delegates to the two-argument bind with the default binding component.
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }

    @NonNull
    public static RankContributionHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 6517, new Class[]{View.class, DataBindingComponent.class}, RankContributionHeaderBinding.class);
        if (result.isSupported) {
            return (RankContributionHeaderBinding) result.result;
        } else if ("layout/module_awesome_item_header_showing_rank_contribution_0".equals(view.getTag())) {
            return new RankContributionHeaderBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so there is no field change to react
        // to, and returning false requests no rebind.
        return false;
    }
}
