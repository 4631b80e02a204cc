/*
 * Binds the profile-edit layout and routes clicks on its ten rows to a ProfileEditActivity. The
 * constructor maps 23 view slots into fields, clears the tags on the root and each row, and
 * requests a full rebind. setActivity, which setVariable also reaches with id 40, stores the
 * activity, sets dirty bit 0 and requests a rebind. executeBindings then points one cached
 * listener per row at that activity, creating each on first need, and attaches them; when the
 * activity is null it attaches null to every row instead. Dirty flags are read and written under
 * the instance lock, and executeBindings copies the activity into a local before use.
 */
package com.cydezo.module.userpage.databinding;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.userpage.activity.ProfileEditActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileEditBinding extends ViewDataBinding {
	/**
	 * Passed as the redirect to each PatchProxy.proxy call in the outer class; each listener class
	 * has its own separate static field of the same name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	@Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 11 to 22 of the mapBindings array; slots 0 to 10, the root and the
     * ten rows, are read without an entry here.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {

        viewIdMap.put(com.cydezo.module.h5.R.id.avatar, 11);
        viewIdMap.put(com.cydezo.module.userpage.R.id.nickname, 12);
        viewIdMap.put(com.cydezo.module.userpage.R.id.gender, 13);
        viewIdMap.put(com.cydezo.module.userpage.R.id.mobile_hint, 14);
        viewIdMap.put(com.cydezo.module.userpage.R.id.mobile, 15);
        viewIdMap.put(com.cydezo.module.userpage.R.id.location, 16);
        viewIdMap.put(com.cydezo.module.userpage.R.id.intro_hint, 17);
        viewIdMap.put(com.cydezo.module.userpage.R.id.intro, 18);
        viewIdMap.put(com.cydezo.module.userpage.R.id.age, 19);
        viewIdMap.put(com.cydezo.module.userpage.R.id.emotion, 20);
        viewIdMap.put(com.cydezo.module.userpage.R.id.job_hint, 21);
        viewIdMap.put(com.cydezo.module.userpage.R.id.job, 22);
    }
    // views
    @NonNull
    public final TextView ageText;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final TextView emotionText;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView tvIntroHint;
    @NonNull
    public final TextView jobText;
    @NonNull
    public final TextView tvJobHint;
    @NonNull
    public final TextView locationText;
    /**
     * The root and nine of the ten rows are private, so only executeBindings sets their click
     * listeners; mobileRow, declared lower down, is public.
     */
    @NonNull
    private final LinearLayout layRoot;
    @NonNull
    private final FrameLayout avatarRow;
    @NonNull
    private final FrameLayout verifyRow;
    @NonNull
    private final FrameLayout nicknameRow;
    @NonNull
    private final FrameLayout genderRow;
    @NonNull
    private final FrameLayout locationRow;
    @NonNull
    private final LinearLayout descRow;
    @NonNull
    private final FrameLayout ageRow;
    @NonNull
    private final FrameLayout emotionRow;
    @NonNull
    private final LinearLayout jobRow;
    @NonNull
    public final TextView mobileText;
    @NonNull
    public final TextView tvMobileHint;
    @NonNull
    public final LinearLayout mobileRow;
    @NonNull
    public final TextView nicknameText;
    // variables
    @Nullable
    private ProfileEditActivity activity;
    /**
     * One cached listener per row, null until the first executeBindings that sees a non-null
     * activity, then reused and re-pointed on every later pass.
     */
    private NicknameClickListener nicknameListener;
    private GenderClickListener genderListener;
    private AgeClickListener ageListener;
    private EmotionClickListener emotionListener;
    private JobClickListener jobListener;
    private DescClickListener descListener;
    private AvatarClickListener avatarListener;
    private VerifyClickListener verifyListener;
    private LocationClickListener locationListener;
    private MobileClickListener mobileListener;
    // bit 0: activity changed, bit 1: invalidate all
    private long dirtyFlags = -1L;

    public ProfileEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 slots cover indexes 0 to 22, the highest index in viewIdMap; each cast assumes the
        // layout places that view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, includedLayouts, viewIdMap);
        this.ageText = (TextView) bindings[19];
        this.avatarImage = (CircleImageView) bindings[11];
        this.emotionText = (TextView) bindings[20];
        this.genderText = (TextView) bindings[13];
        this.descText = (TextView) bindings[18];
        this.tvIntroHint = (TextView) bindings[17];
        this.jobText = (TextView) bindings[22];
        this.tvJobHint = (TextView) bindings[21];
        this.locationText = (TextView) bindings[16];
        this.layRoot = (LinearLayout) bindings[0];
        // Tags are reset to null on the root and on each of the ten rows once read; the text views
        // and the avatar image keep theirs.
        this.layRoot.setTag(null);
        this.avatarRow = (FrameLayout) bindings[1];
        this.avatarRow.setTag(null);
        this.verifyRow = (FrameLayout) bindings[10];
        this.verifyRow.setTag(null);
        this.nicknameRow = (FrameLayout) bindings[2];
        this.nicknameRow.setTag(null);
        this.genderRow = (FrameLayout) bindings[3];
        this.genderRow.setTag(null);
        this.locationRow = (FrameLayout) bindings[5];
        this.locationRow.setTag(null);
        this.descRow = (LinearLayout) bindings[6];
        this.descRow.setTag(null);
        this.ageRow = (FrameLayout) bindings[7];
        this.ageRow.setTag(null);
        this.emotionRow = (FrameLayout) bindings[8];
        this.emotionRow.setTag(null);
        this.jobRow = (LinearLayout) bindings[9];
        this.jobRow.setTag(null);
        this.mobileText = (TextView) bindings[15];
        this.tvMobileHint = (TextView) bindings[14];
        this.mobileRow = (LinearLayout) bindings[4];
        this.mobileRow.setTag(null);
        this.nicknameText = (TextView) bindings[12];
        setRootTag(root);
        // The first pass after construction runs even if setActivity is never called, and with a
        // null activity it attaches null to every row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When PatchProxy reports the call supported, the method returns here without touching the
        // flags or requesting a rebind.
        if (PatchProxy.proxy(new Object[0], this, ProfileEditBinding.changeQuickRedirect, false, 15762, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this) {
            // Assigns only bit 1, dropping a pending bit 0; nothing is lost, since executeBindings
            // treats either bit the same way. Until the first call the field is -1L, so every bit
            // is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the word, and again after
            // setActivity or invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id is boxed as an Integer for the proxy; when the proxy reports isSupported, its
        // Boolean result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, ProfileEditBinding.changeQuickRedirect, false, 15763, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // Only id 40 is handled: its value is cast to ProfileEditActivity, which throws
        // ClassCastException for a non-null value of another type. Any other id returns false with
        // no side effect.
        if (40 == variableId) {
            setActivity((ProfileEditActivity) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable ProfileEditActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, ProfileEditBinding.changeQuickRedirect, false, 15764, new Class[]{ProfileEditActivity.class}, void.class).isSupported) {
            return;
        }
        // The reference is stored outside the lock and may be null; only the flag update below is
        // synchronized.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of property 40 are notified, then a rebind is scheduled; executeBindings does
        // not run inside this call.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public ProfileEditActivity getActivity() {
        // Returns the last value given to setActivity, possibly null, even if the rebind that
        // applies it has not run yet.
        return activity;
    }
    @Override
    public void executeBindings() {
        // When the proxy reports the call supported, no listener is attached and the flags are
        // left set.
        if (PatchProxy.proxy(new Object[0], this, ProfileEditBinding.changeQuickRedirect, false, 15765, new Class[0], void.class).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step; a setActivity that lands after this
        // point sets bit 0 again and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        ProfileEditActivity activity = this.activity;
        // Each local stays null unless the activity is non-null, so a missing activity removes all
        // ten row listeners below.
        NicknameClickListener activityOnNicknameClickAndroidViewViewOnClickListener = null;
        GenderClickListener activityOnGenderClickAndroidViewViewOnClickListener = null;
        AgeClickListener activityOnAgeClickAndroidViewViewOnClickListener = null;
        MobileClickListener activityOnMobileClickAndroidViewViewOnClickListener = null;
        EmotionClickListener activityOnEmotionClickAndroidViewViewOnClickListener = null;
        JobClickListener activityOnJobClickAndroidViewViewOnClickListener = null;
        DescClickListener activityOnDescClickAndroidViewViewOnClickListener = null;
        AvatarClickListener activityOnAvatarClickAndroidViewViewOnClickListener = null;
        VerifyClickListener activityOnVerifyClickAndroidViewViewOnClickListener = null;
        LocationClickListener activityOnLocationClickAndroidViewViewOnClickListener = null;



        // Either dirty bit leads here: after setActivity the word is 0x1 and 0x1 & 0x3 is 1, after
        // invalidateAll it is 0x2 and 0x2 & 0x3 is 2, both non-zero. With no bits set the whole
        // pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // A listener is created only the first time it is needed and then reused; its
                // setActivity returns the listener itself because the activity here is non-null.
                if (activity != null) {
                    // read activity::onNicknameClick
                    activityOnNicknameClickAndroidViewViewOnClickListener = (((nicknameListener == null) ? (nicknameListener = new NicknameClickListener()) : nicknameListener).setActivity(activity));
                    // read activity::onGenderClick
                    activityOnGenderClickAndroidViewViewOnClickListener = (((genderListener == null) ? (genderListener = new GenderClickListener()) : genderListener).setActivity(activity));
                    // read activity::onAgeClick
                    activityOnAgeClickAndroidViewViewOnClickListener = (((ageListener == null) ? (ageListener = new AgeClickListener()) : ageListener).setActivity(activity));
                    // read activity::onMobileClick
                    activityOnMobileClickAndroidViewViewOnClickListener = (((mobileListener == null) ? (mobileListener = new MobileClickListener()) : mobileListener).setActivity(activity));
                    // read activity::onEmotionClick
                    activityOnEmotionClickAndroidViewViewOnClickListener = (((emotionListener == null) ? (emotionListener = new EmotionClickListener()) : emotionListener).setActivity(activity));
                    // read activity::onJobClick
                    activityOnJobClickAndroidViewViewOnClickListener = (((jobListener == null) ? (jobListener = new JobClickListener()) : jobListener).setActivity(activity));
                    // read activity::onDescClick
                    activityOnDescClickAndroidViewViewOnClickListener = (((descListener == null) ? (descListener = new DescClickListener()) : descListener).setActivity(activity));
                    // read activity::onAvatarClick
                    activityOnAvatarClickAndroidViewViewOnClickListener = (((avatarListener == null) ? (avatarListener = new AvatarClickListener()) : avatarListener).setActivity(activity));
                    // read activity::onVerifyClick
                    activityOnVerifyClickAndroidViewViewOnClickListener = (((verifyListener == null) ? (verifyListener = new VerifyClickListener()) : verifyListener).setActivity(activity));
                    // read activity::onLocationClick
                    activityOnLocationClickAndroidViewViewOnClickListener = (((locationListener == null) ? (locationListener = new LocationClickListener()) : locationListener).setActivity(activity));
                }
        }
        // Uses the same mask as above, so rows are updated in exactly the passes that computed the
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each row gets the listener for its own handler; View.setOnClickListener also marks
            // the row clickable, even when the listener passed is null.
            this.avatarRow.setOnClickListener(activityOnAvatarClickAndroidViewViewOnClickListener);
            this.verifyRow.setOnClickListener(activityOnVerifyClickAndroidViewViewOnClickListener);
            this.nicknameRow.setOnClickListener(activityOnNicknameClickAndroidViewViewOnClickListener);
            this.genderRow.setOnClickListener(activityOnGenderClickAndroidViewViewOnClickListener);
            this.locationRow.setOnClickListener(activityOnLocationClickAndroidViewViewOnClickListener);
            this.descRow.setOnClickListener(activityOnDescClickAndroidViewViewOnClickListener);
            this.ageRow.setOnClickListener(activityOnAgeClickAndroidViewViewOnClickListener);
            this.emotionRow.setOnClickListener(activityOnEmotionClickAndroidViewViewOnClickListener);
            this.jobRow.setOnClickListener(activityOnJobClickAndroidViewViewOnClickListener);
            this.mobileRow.setOnClickListener(activityOnMobileClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class AgeClickListener implements android.view.View.OnClickListener{
        /**
         * A separate static field per listener class, passed only to this class's PatchProxy call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The activity onClick forwards to; executeBindings only ever passes a non-null one.
         */
        private ProfileEditActivity value;
        /**
         * Stores the value even when null but then returns null. A caller that passes the result
         * to setOnClickListener therefore detaches the row rather than attaching a listener whose
         * onClick would dereference null.
         */
        public AgeClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15774, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Relies on value being non-null, which holds for every listener executeBindings
            // attaches.
            this.value.onAgeClick(arg0);
        }
    }
    /**
     * Same shape as AgeClickListener, forwarding clicks to onAvatarClick; executeBindings attaches
     * it to avatarRow.
     */
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public AvatarClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15778, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onAvatarClick(arg0);
        }
    }
    /**
     * Forwards clicks to onDescClick; attached to descRow, a LinearLayout rather than a
     * FrameLayout row.
     */
    public static class DescClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public DescClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15777, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onDescClick(arg0);
        }
    }
    /**
     * Forwards clicks to onEmotionClick; attached to emotionRow.
     */
    public static class EmotionClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public EmotionClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15775, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onEmotionClick(arg0);
        }
    }
    /**
     * Forwards clicks to onGenderClick; attached to genderRow.
     */
    public static class GenderClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public GenderClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15773, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onGenderClick(arg0);
        }
    }
    /**
     * Forwards clicks to onJobClick; attached to jobRow, a LinearLayout row.
     */
    public static class JobClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public JobClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15776, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onJobClick(arg0);
        }
    }
    /**
     * Forwards clicks to onLocationClick; attached to locationRow.
     */
    public static class LocationClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public LocationClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15780, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onLocationClick(arg0);
        }
    }
    /**
     * Forwards clicks to onMobileClick; attached to the public mobileRow.
     */
    public static class MobileClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public MobileClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15781, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onMobileClick(arg0);
        }
    }
    /**
     * Forwards clicks to onNicknameClick; attached to nicknameRow.
     */
    public static class NicknameClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public NicknameClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15772, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onNicknameClick(arg0);
        }
    }
    /**
     * Forwards clicks to onVerifyClick; attached to verifyRow, the row read from slot 10.
     */
    public static class VerifyClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ProfileEditActivity value;
        public VerifyClickListener setActivity(ProfileEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 15779, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.value.onVerifyClick(arg0);
        }
    }
    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy; otherwise this delegates with
        // the default component.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, ProfileEditBinding.changeQuickRedirect, true, 15766, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ProfileEditBinding.class);
        if (result.isSupported) {
            return (ProfileEditBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, ProfileEditBinding.changeQuickRedirect, true, 15767, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, ProfileEditBinding.class);
        if (result.isSupported) {
            return (ProfileEditBinding) result.result;
        }
        // Inflates through DataBindingUtil, passing root and attachToRoot through unchanged, and
        // casts the result to this type.
        return (ProfileEditBinding) DataBindingUtil.<ProfileEditBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.module_userpage_activity_profile_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, ProfileEditBinding.changeQuickRedirect, true, 15768, new Class[]{LayoutInflater.class}, ProfileEditBinding.class);
        if (result.isSupported) {
            return (ProfileEditBinding) result.result;
        }
        // Delegates with the default component to the overload that inflates the layout detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, ProfileEditBinding.changeQuickRedirect, true, 15769, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ProfileEditBinding.class);
        if (result.isSupported) {
            return (ProfileEditBinding) result.result;
        }
        // Inflates with no parent and attachToRoot false, so the root comes back detached; bind
        // then checks its tag.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_userpage_activity_profile_edit, null, false), bindingComponent);
    }

    @NonNull
    public static ProfileEditBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, ProfileEditBinding.changeQuickRedirect, true, 15770, new Class[]{View.class}, ProfileEditBinding.class);
        if (result.isSupported) {
            return (ProfileEditBinding) result.result;
        }
        // Uses the default component; the tag check happens in the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, ProfileEditBinding.changeQuickRedirect, true, 15771, new Class[]{View.class, DataBindingComponent.class}, ProfileEditBinding.class);
        if (result.isSupported) {
            return (ProfileEditBinding) result.result;
        }
        // The root must carry exactly this layout tag; a view from another layout, or one with no
        // tag, throws here with its tag in the message, before any field is mapped.
        if (!"layout/module_userpage_activity_profile_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileEditBinding(bindingComponent, view);
    }
}
