/*
 * Binds three guard users and a starlight count onto a contribution header layout. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock and, for each dirty group, computes the texts, medal
 * drawables and visibilities before writing them into the views. The static bind and inflate
 * methods create an instance from the layout, and the constructor picks its views out of the array
 * that mapBindings returns. Most public methods first offer the call to PatchProxy and return the
 * proxy's result when isSupported is set.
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
import com.cydezo.biz.guide.dialog.GuideDialogHolder;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.util.TextHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import la.ixlevel.live.models.User;

public class ContributionGuardHeaderBinding extends ViewDataBinding {

   /**
    * Passed to every PatchProxy.proxy call in this class; a call whose result has isSupported set
    * returns that result and skips its own body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;

   /**
    * Maps the layout ids of the three rank frames and the three avatars to slots 18 to 23 of the
    * array that mapBindings fills; the constructor reads slots 0 to 17 as well and clears their
    * tags.
    */
   @Nullable
   private static final SparseIntArray sViewsWithIds;

   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.r1, 18);
      sViewsWithIds.put(R.id.iv_avatar1, 19);
      sViewsWithIds.put(R.id.r2, 20);
      sViewsWithIds.put(R.id.iv_avatar2, 21);
      sViewsWithIds.put(R.id.r3, 22);
      sViewsWithIds.put(R.id.iv_avatar3, 23);
   }

   @NonNull
   public final CircleImageView avatar1;
   @NonNull
   public final CircleImageView avatar2;
   @NonNull
   public final CircleImageView avatar3;
   /**
    * Each of the four bound variables is written by its setter and read once per executeBindings
    * pass: guardUser pairs with dirty bit 1, starlight with 2, secondGuardUser with 4 and
    * thirdGuardUser with 8.
    */
   @Nullable
   private User guardUser;
   @Nullable
   private Integer starlight;
   @Nullable
   private User secondGuardUser;
   @Nullable
   private User thirdGuardUser;
   /**
    * The unnamed views are filled in executeBindings: 2 and 5 show the third guard's nickname and
    * expiry text; 6 and 8 are the second guard's frame and info layout, and 7 and 11 hold its
    * nickname and expiry text; 12 and 14 are guardUser's frame and info layout, and 13 and 17 hold
    * its nickname and expiry text.
    */
   @NonNull
   private final RelativeLayout mboundView0;
   @NonNull
   private final TextView mboundView2;
   @NonNull
   private final TextView mboundView5;
   @NonNull
   private final FrameLayout mboundView6;
   @NonNull
   private final TextView mboundView7;
   @NonNull
   private final RelativeLayout mboundView8;
   @NonNull
   private final TextView mboundView11;
   @NonNull
   private final FrameLayout mboundView12;
   @NonNull
   private final TextView mboundView13;
   @NonNull
   private final RelativeLayout mboundView14;
   @NonNull
   private final TextView mboundView17;
   /**
    * The rank frames and avatars come from the id map rather than from tags, so the constructor
    * leaves their tags alone, and executeBindings never writes to them.
    */
   @NonNull
   public final FrameLayout rankFrame1;
   @NonNull
   public final FrameLayout rankFrame2;
   @NonNull
   public final FrameLayout rankFrame3;
   /**
    * Pending-update bits: 1, 2, 4 and 8 mark the four variables and 16 marks everything. The field
    * starts at -1, with all bits set, until the constructor's invalidateAll replaces it with 16.
    */
   private long mDirtyFlags = -1L;
   @NonNull
   public final ImageView thirdGuardMedalView;
   @NonNull
   public final ImageView secondGuardMedalView;
   @NonNull
   public final ImageView guardMedalView;
   @NonNull
   public final TextView starlightView;
   @NonNull
   public final TextView thirdGuardLevelView;
   @NonNull
   public final TextView secondGuardLevelView;
   @NonNull
   public final TextView guardLevelView;

   /**
    * The 0 passed to super means no observable fields are tracked, which is why onFieldChange has
    * nothing to react to.
    */
   public ContributionGuardHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Collects 24 views under root: each tagged view lands at the index in its tag, and the ids
      // listed in sViewsWithIds land at 18 to 23.
      Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
      this.thirdGuardMedalView = (ImageView)bindings[4];
      // Clearing a captured view's tag removes its binding marker; the views found by id carried
      // no such marker, so they are skipped.
      this.thirdGuardMedalView.setTag((Object)null);
      this.secondGuardMedalView = (ImageView)bindings[10];
      this.secondGuardMedalView.setTag((Object)null);
      this.guardMedalView = (ImageView)bindings[16];
      this.guardMedalView.setTag((Object)null);
      this.avatar1 = (CircleImageView)bindings[19];
      this.avatar2 = (CircleImageView)bindings[21];
      this.avatar3 = (CircleImageView)bindings[23];
      this.mboundView0 = (RelativeLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.mboundView11 = (TextView)bindings[11];
      this.mboundView11.setTag((Object)null);
      this.mboundView12 = (FrameLayout)bindings[12];
      this.mboundView12.setTag((Object)null);
      this.mboundView13 = (TextView)bindings[13];
      this.mboundView13.setTag((Object)null);
      this.mboundView14 = (RelativeLayout)bindings[14];
      this.mboundView14.setTag((Object)null);
      this.mboundView17 = (TextView)bindings[17];
      this.mboundView17.setTag((Object)null);
      this.mboundView2 = (TextView)bindings[2];
      this.mboundView2.setTag((Object)null);
      this.mboundView5 = (TextView)bindings[5];
      this.mboundView5.setTag((Object)null);
      this.mboundView6 = (FrameLayout)bindings[6];
      this.mboundView6.setTag((Object)null);
      this.mboundView7 = (TextView)bindings[7];
      this.mboundView7.setTag((Object)null);
      this.mboundView8 = (RelativeLayout)bindings[8];
      this.mboundView8.setTag((Object)null);
      this.rankFrame1 = (FrameLayout)bindings[18];
      this.rankFrame2 = (FrameLayout)bindings[20];
      this.rankFrame3 = (FrameLayout)bindings[22];
      this.starlightView = (TextView)bindings[1];
      this.starlightView.setTag((Object)null);
      this.thirdGuardLevelView = (TextView)bindings[3];
      this.thirdGuardLevelView.setTag((Object)null);
      this.secondGuardLevelView = (TextView)bindings[9];
      this.secondGuardLevelView.setTag((Object)null);
      this.guardLevelView = (TextView)bindings[15];
      this.guardLevelView.setTag((Object)null);
      // setRootTag stores this binding on the root view, and invalidateAll then sets bit 16 and
      // requests a rebind, so the first executeBindings pass fills every view.
      this.setRootTag(root);
      this.invalidateAll();
   }

   @NonNull
   public static ContributionGuardHeaderBinding bind(@NonNull View view) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 6502,
            new Class[]{View.class}, ContributionGuardHeaderBinding.class);
      if (result.isSupported) {
         return (ContributionGuardHeaderBinding)result.result;
      }
      // Delegates with the default DataBindingComponent from DataBindingUtil.
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static ContributionGuardHeaderBinding bind(@NonNull View object, @Nullable DataBindingComponent dataBindingComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{object, dataBindingComponent}, null, changeQuickRedirect, true, 6503,
            new Class[]{View.class, DataBindingComponent.class}, ContributionGuardHeaderBinding.class);
      if (result.isSupported) {
         return (ContributionGuardHeaderBinding)result.result;
      }
      // Only a view whose tag equals this exact layout string is accepted; a null or different tag
      // throws a RuntimeException that quotes the tag.
      if("layout/module_awesome_item_header_contribution_guard_0".equals(object.getTag())) {
         return new ContributionGuardHeaderBinding(dataBindingComponent, (View)object);
      } else {
         throw new RuntimeException("view tag isn't correct on view:" + object.getTag());
      }
   }

   @NonNull
   public static ContributionGuardHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 6500,
            new Class[]{LayoutInflater.class}, ContributionGuardHeaderBinding.class);
      if (result.isSupported) {
         return (ContributionGuardHeaderBinding)result.result;
      }
      return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static ContributionGuardHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, 6501,
            new Class[]{LayoutInflater.class, DataBindingComponent.class}, ContributionGuardHeaderBinding.class);
      if (result.isSupported) {
         return (ContributionGuardHeaderBinding)result.result;
      }
      // Inflates with no parent and attachToParent set to false, so the view is not attached to
      // anything; bind then checks the root's tag.
      return bind(layoutInflater.inflate(R.layout.module_awesome_item_header_contribution_guard, (ViewGroup)null, false), dataBindingComponent);
   }

   @NonNull
   public static ContributionGuardHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
      // The boolean travels in the proxy's argument array as a Byte: 1 for true, 0 for false.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToParent ? (byte)1 : (byte)0)},
            null, changeQuickRedirect, true, 6498, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
            ContributionGuardHeaderBinding.class);
      if (result.isSupported) {
         return (ContributionGuardHeaderBinding)result.result;
      }
      return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static ContributionGuardHeaderBinding inflate(@NonNull LayoutInflater object, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable DataBindingComponent dataBindingComponent) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{object, viewGroup, new Byte(attachToParent ? (byte)1 : (byte)0),
            dataBindingComponent}, null, changeQuickRedirect, true, 6499,
            new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
            ContributionGuardHeaderBinding.class);
      if (result.isSupported) {
         return (ContributionGuardHeaderBinding)result.result;
      }
      // DataBindingUtil inflates the layout and returns its binding, which is cast to this class.
      return (ContributionGuardHeaderBinding)DataBindingUtil.inflate(object, R.layout.module_awesome_item_header_contribution_guard, viewGroup, attachToParent, dataBindingComponent);
   }

   @Override
   public void executeBindings() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6497, new Class[0], void.class).isSupported) {
         return;
      }
      long dirtyFlags;
      // Reading and zeroing the bits in one locked step means a setter that runs after this point
      // sets its bit again and triggers another pass, so its change is not lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      // The fields are copied once, so the whole pass works from a single snapshot even if a
      // setter changes a field in the meantime.
      User guardUser = this.guardUser;
      Integer starlight = this.starlight;
      User secondGuardUser = this.secondGuardUser;
      User thirdGuardUser = this.thirdGuardUser;
      // 0x11 combines guardUser's bit 1 with the everything bit 16; the masks 0x12, 0x14 and 0x18
      // below pair bit 16 with starlight, the second guard and the third guard in the same way.
      long guardUserDirty = dirtyFlags & 0x11L;
      // Starts as the silver medal, so the third guard shows silver unless isGoldGuard returns
      // true further down.
      int thirdGuardMedalRes = com.lanvenix.R.drawable.br_guard_rank_medal_silver;
      String thirdGuardNickname = null;
      int guardMedalRes;
      String guardLevelText;
      CharSequence guardExpiredText;
      String guardNickname;
      int guardFrameVisibility;
      int guardInfoVisibility;
      if (guardUserDirty != 0L) {
         int guardLevel;
         int uid;
         int guardExpiredDays;
         boolean goldGuard;
         // A null guardUser yields a null nickname, level 0, 0 expiry days, uid 0 and no gold
         // status, so every view still gets a defined value.
         if (guardUser != null) {
            guardExpiredDays = guardUser.guardExpiredDays;
            guardLevel = guardUser.guardLevel;
            goldGuard = guardUser.isGoldGuard();
            guardNickname = guardUser.nickname;
            uid = guardUser.uid;
         } else {
            guardNickname = null;
            guardLevel = 0;
            uid = 0;
            guardExpiredDays = 0;
            goldGuard = false;
         }
         if (guardUserDirty != 0L) {
            if (goldGuard) {
               dirtyFlags |= 0x10000L;
            } else {
               dirtyFlags |= 0x8000L;
            }
         }
         boolean hasGuardUser = guardUser != null;
         if ((dirtyFlags & 0x11L) != 0L) {
            if (hasGuardUser) {
               dirtyFlags |= 0x1000L;
            } else {
               dirtyFlags |= 0x800L;
            }
         }
         guardExpiredText = TextHelper.getRemainingDaysSpan(guardExpiredDays);
         // Example: guardLevel 3 becomes "3", and a missing user gives "0".
         guardLevelText = "" + guardLevel;
         guardMedalRes = goldGuard ? com.lanvenix.R.drawable.br_guard_rank_medal_gold
               : com.lanvenix.R.drawable.br_guard_rank_medal_silver;
         // a uid of -2 hides the expiry text and the info layout
         boolean hiddenUid = uid == -2;
         // 8 is View.GONE and 0 is View.VISIBLE, so with no guardUser its frame view is taken out
         // of the layout.
         guardFrameVisibility = hasGuardUser ? 0 : 8;
         dirtyFlags = (dirtyFlags & 0x11L) != 0L ? hiddenUid ? dirtyFlags | 0x40000L : dirtyFlags | 0x20000L : dirtyFlags;
         guardInfoVisibility = hiddenUid ? 8 : 0;
      } else {
         // These defaults never reach a view: the block that applies this group checks the same
         // mask, and nothing in between changes those bits.
         guardLevelText = null;
         guardNickname = null;
         guardExpiredText = null;
         guardFrameVisibility = 0;
         guardInfoVisibility = 0;
         guardMedalRes = 0;
      }
      String starlightText;
      if ((dirtyFlags & 0x12L) != 0L) {
         // Example: a starlight of 120 gives " 120 " followed by the starlight string resource; a
         // null starlight is concatenated as "null".
         starlightText = " " + starlight + " " + TextHelper.getStringRes(R.string.starlight);
      } else {
         starlightText = null;
      }
      long secondGuardUserDirty = dirtyFlags & 0x14L;
      String secondGuardNickname;
      String secondGuardLevelText;
      CharSequence secondGuardExpiredText;
      int secondGuardInfoVisibility;
      int secondGuardMedalRes;
      int secondGuardFrameVisibility;
      if (secondGuardUserDirty != 0L) {
         int uid;
         int guardExpiredDays;
         int guardLevel;
         boolean goldGuard;
         // Follows the same null defaults as guardUser, and the level, medal and expiry text are
         // derived in the same way.
         if (secondGuardUser != null) {
            guardExpiredDays = secondGuardUser.guardExpiredDays;
            guardLevel = secondGuardUser.guardLevel;
            goldGuard = secondGuardUser.isGoldGuard();
            uid = secondGuardUser.uid;
            secondGuardNickname = secondGuardUser.nickname;
         } else {
            secondGuardNickname = null;
            uid = 0;
            guardExpiredDays = 0;
            guardLevel = 0;
            goldGuard = false;
         }
         if (secondGuardUserDirty != 0L) {
            if (goldGuard) {
               dirtyFlags |= 0x100L;
            } else {
               dirtyFlags |= 0x80L;
            }
         }
         boolean hasSecondGuardUser = secondGuardUser != null;
         if ((dirtyFlags & 0x14L) != 0L) {
            if (hasSecondGuardUser) {
               dirtyFlags |= 0x400L;
            } else {
               dirtyFlags |= 0x200L;
            }
         }
         secondGuardExpiredText = TextHelper.getRemainingDaysSpan(guardExpiredDays);
         secondGuardLevelText = "" + guardLevel;
         secondGuardMedalRes = goldGuard ? com.lanvenix.R.drawable.br_guard_rank_medal_gold
               : com.lanvenix.R.drawable.br_guard_rank_medal_silver;
         // Uses the same uid -2 rule as guardUser; here it drives both the expiry text view and
         // the info layout.
         boolean hiddenUid = uid == -2;
         secondGuardFrameVisibility = hasSecondGuardUser ? 0 : 8;
         secondGuardInfoVisibility = hiddenUid ? 8 : 0;
         dirtyFlags = (dirtyFlags & 0x14L) != 0L ? hiddenUid ? dirtyFlags | 0x40L : dirtyFlags | 0x20L : dirtyFlags;
      } else {
         // As with guardUser, these defaults are never applied, because the apply block checks the
         // same 0x14 mask.
         secondGuardNickname = null;
         secondGuardLevelText = null;
         secondGuardExpiredText = null;
         secondGuardInfoVisibility = 0;
         secondGuardMedalRes = 0;
         secondGuardFrameVisibility = 0;
      }
      long thirdGuardUserDirty = dirtyFlags & 0x18L;
      String thirdGuardLevelText;
      CharSequence thirdGuardExpiredText;
      if (thirdGuardUserDirty != 0L) {
         int guardExpiredDays;
         int guardLevel;
         boolean goldGuard;
         // Unlike the other two guards, the third reads no uid and computes no visibility, so its
         // views keep whatever visibility the layout gives them; with a null user the nickname
         // stays null.
         if (thirdGuardUser != null) {
            guardExpiredDays = thirdGuardUser.guardExpiredDays;
            thirdGuardNickname = thirdGuardUser.nickname;
            goldGuard = thirdGuardUser.isGoldGuard();
            guardLevel = thirdGuardUser.guardLevel;
         } else {
            guardExpiredDays = 0;
            guardLevel = 0;
            goldGuard = false;
         }
         if (thirdGuardUserDirty != 0L) {
            dirtyFlags = goldGuard ? dirtyFlags | 0x4000L : dirtyFlags | 0x2000L;
         }
         thirdGuardExpiredText = TextHelper.getRemainingDaysSpan(guardExpiredDays);
         // Replaces the silver default from the top of the method; a non-gold or null third guard
         // keeps silver.
         if (goldGuard) {
            thirdGuardMedalRes = com.lanvenix.R.drawable.br_guard_rank_medal_gold;
         }
         thirdGuardLevelText = "" + guardLevel;
      } else {
         thirdGuardLevelText = null;
         thirdGuardExpiredText = null;
         thirdGuardNickname = null;
         thirdGuardMedalRes = 0;
      }
      // Each apply block runs only for its dirty group, so changing one variable touches only that
      // variable's views, while bit 16 rewrites all of them.
      if ((dirtyFlags & 0x18L) != 0L) {
         // setImageSrc receives the medal view and the drawable id chosen above.
         GuideDialogHolder.setImageSrc(this.thirdGuardMedalView, thirdGuardMedalRes);
         TextViewBindingAdapter.setText(this.mboundView2, thirdGuardNickname);
         TextViewBindingAdapter.setText(this.mboundView5, thirdGuardExpiredText);
         TextViewBindingAdapter.setText(this.thirdGuardLevelView, thirdGuardLevelText);
      }
      if ((dirtyFlags & 0x14L) != 0L) {
         GuideDialogHolder.setImageSrc(this.secondGuardMedalView, secondGuardMedalRes);
         TextViewBindingAdapter.setText(this.mboundView11, secondGuardExpiredText);
         // mboundView11 and mboundView8 get the same uid-driven visibility, while mboundView6
         // follows whether a second guard is set at all.
         this.mboundView11.setVisibility(secondGuardInfoVisibility);
         this.mboundView6.setVisibility(secondGuardFrameVisibility);
         TextViewBindingAdapter.setText(this.mboundView7, secondGuardNickname);
         this.mboundView8.setVisibility(secondGuardInfoVisibility);
         TextViewBindingAdapter.setText(this.secondGuardLevelView, secondGuardLevelText);
      }
      if ((dirtyFlags & 0x11L) != 0L) {
         GuideDialogHolder.setImageSrc(this.guardMedalView, guardMedalRes);
         // The frame hides when guardUser is null, whereas the info layout and expiry text hide
         // only for uid -2.
         this.mboundView12.setVisibility(guardFrameVisibility);
         TextViewBindingAdapter.setText(this.mboundView13, guardNickname);
         this.mboundView14.setVisibility(guardInfoVisibility);
         TextViewBindingAdapter.setText(this.mboundView17, guardExpiredText);
         this.mboundView17.setVisibility(guardInfoVisibility);
         TextViewBindingAdapter.setText(this.guardLevelView, guardLevelText);
      }
      if ((dirtyFlags & 0x12L) != 0L) {
         // Runs when starlight's bit 2 or bit 16 is set, independently of the guard groups.
         TextViewBindingAdapter.setText(this.starlightView, starlightText);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      // Any set bit counts as pending, including the initial -1 before the constructor's
      // invalidateAll.
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6491, new Class[0], void.class).isSupported) {
         return;
      }
      synchronized(this) {
         // Assigns rather than ORs: bit 16 alone is enough, because every apply mask in
         // executeBindings includes it.
         this.mDirtyFlags = 16L;
      }
      this.requestRebind();
   }

   @Nullable
   public User getGuardUser() {
      return this.guardUser;
   }

   @Nullable
   public Integer getStarlight() {
      return this.starlight;
   }

   @Nullable
   public User getThirdGuardUser() {
      return this.thirdGuardUser;
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Returns false, since no observable fields are registered with this binding.
      return false;
   }

   public void setGuardUser(@Nullable User guardUser) {
      // Stores the value, sets bit 1, notifies observers of property id 52 (the id setVariable
      // maps to this setter) and asks for a rebind; the views change later, in executeBindings,
      // not here.
      if (PatchProxy.proxy(new Object[]{guardUser}, this, changeQuickRedirect, false, 6493, new Class[]{User.class}, void.class).isSupported) {
         return;
      }
      this.guardUser = guardUser;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(52);
      super.requestRebind();
   }

   public void setStarlight(@Nullable Integer starlight) {
      // Same steps as setGuardUser, with bit 2 and property id 43.
      if (PatchProxy.proxy(new Object[]{starlight}, this, changeQuickRedirect, false, 6494, new Class[]{Integer.class}, void.class).isSupported) {
         return;
      }
      this.starlight = starlight;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(43);
      super.requestRebind();
   }

   public void setThirdGuardUser(@Nullable User thirdGuardUser) {
      // Same steps as setGuardUser, with bit 8 and property id 50.
      if (PatchProxy.proxy(new Object[]{thirdGuardUser}, this, changeQuickRedirect, false, 6496, new Class[]{User.class}, void.class).isSupported) {
         return;
      }
      this.thirdGuardUser = thirdGuardUser;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(50);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      // variableId is boxed as an Integer for the proxy's argument array.
      Object[] args = new Object[2];
      args[0] = new Integer(variableId);
      args[1] = variable;
      PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 6492,
            new Class[]{int.class, Object.class}, boolean.class);
      if (result.isSupported) {
         return (Boolean)result.result;
      }
      boolean variableSet = true;
      // Ids 52, 43, 51 and 50 route to guardUser, starlight, secondGuardUser and thirdGuardUser.
      // Any other id returns false and changes nothing. A variable of the wrong type makes the
      // cast throw ClassCastException, while null is passed through to the setter.
      if(52 == variableId) {
         this.setGuardUser((User)variable);
      } else if(43 == variableId) {
         this.setStarlight((Integer)variable);
      } else if(51 == variableId) {
         this.setSecondGuardUser((User)variable);
      } else {
         // Reaching this branch with id 50 is the only way the third-guard setter is called here.
         if(50 != variableId) {
            variableSet = false;
         }

         if(variableSet) {
            this.setThirdGuardUser((User)variable);
         }
      }

      return variableSet;
   }

   @Nullable
   public User getSecondGuardUser() {
      return this.secondGuardUser;
   }

   public void setSecondGuardUser(@Nullable User secondGuardUser) {
      // Same steps as setGuardUser, with bit 4 and property id 51.
      if (PatchProxy.proxy(new Object[]{secondGuardUser}, this, changeQuickRedirect, false, 6495, new Class[]{User.class}, void.class).isSupported) {
         return;
      }
      this.secondGuardUser = secondGuardUser;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(51);
      super.requestRebind();
   }
}
