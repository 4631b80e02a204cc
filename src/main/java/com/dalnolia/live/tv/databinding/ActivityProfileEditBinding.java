package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalnolia.live.tv.R;
import com.facebook.drawee.view.SimpleDraweeView;
import la.ixlevel.live.ui.activities.ProfileEditActivity;

/**
 * Binding for activity_profile_edit: the profile rows; a tap on a row calls the activity's
 * handler for it (the self variable).
 */
public class ActivityProfileEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.nickname_text, 2);
        sViewsWithIds.put(R.id.gender_text, 3);
        sViewsWithIds.put(R.id.hometown_text, 4);
        sViewsWithIds.put(R.id.desc_text, 5);
        sViewsWithIds.put(R.id.age_text, 6);
        sViewsWithIds.put(R.id.emotion_text, 7);
        sViewsWithIds.put(R.id.profession_text, 8);
        sViewsWithIds.put(R.id.account_id_text, 9);
        sViewsWithIds.put(R.id.mobile_row, 10);
        sViewsWithIds.put(R.id.verify_row, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView hometownText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView emotionText;
    @NonNull
    public final TextView professionText;
    @NonNull
    public final TextView accountIdText;
    @NonNull
    public final TextView mobileRow;
    @NonNull
    public final TextView verifyRow;
    @Nullable
    private ProfileEditActivity mSelf;
    /** One bit per variable (self first), bit 2 a full rebind. */
    private long mDirtyFlags = -1;

    public ActivityProfileEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarView = (SimpleDraweeView) bindings[1];
        this.nicknameText = (TextView) bindings[2];
        this.genderText = (TextView) bindings[3];
        this.hometownText = (TextView) bindings[4];
        this.descText = (TextView) bindings[5];
        this.ageText = (TextView) bindings[6];
        this.emotionText = (TextView) bindings[7];
        this.professionText = (TextView) bindings[8];
        this.accountIdText = (TextView) bindings[9];
        this.mobileRow = (TextView) bindings[10];
        this.verifyRow = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (50 == variableId) {
            setSelf((ProfileEditActivity) variable);
            return true;
        }
        return false;
    }

    public void setSelf(@Nullable ProfileEditActivity self) {
        this.mSelf = self;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public ProfileEditActivity getSelf() {
        return mSelf;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2L) != 0) {
            this.avatarView.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onAvatarClick(view);
                }
            });
            this.nicknameText.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onNicknameClick(view);
                }
            });
            this.genderText.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onGenderClick(view);
                }
            });
            this.hometownText.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onLocationClick(view);
                }
            });
            this.descText.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onDescClick(view);
                }
            });
            this.ageText.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onAgeClick(view);
                }
            });
            this.emotionText.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onEmotionClick(view);
                }
            });
            this.professionText.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onJobClick(view);
                }
            });
            this.mobileRow.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onMobileClick(view);
                }
            });
            this.verifyRow.setOnClickListener(view -> {
                ProfileEditActivity self = mSelf;
                if (self != null) {
                    self.onVerifyClick(view);
                }
            });
        }
    }

    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.activity_profile_edit, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileEditBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_profile_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileEditBinding(bindingComponent, view);
    }
}
