package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.BindingVariables;
import com.cydezo.lib.widget.FrameAnimImageView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.barrage.BroadcastSettingPresenter;
import com.cydezo.module.stream.barrage.CameraPreviewController;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Binding of include_take_start_page, the page before going live: title, topics, location,
 * share target, beauty and setting buttons and the start button. Its presenter is the
 * BroadcastSettingPresenter; the location text and the chosen share target follow it.
 */
public class IncludeTakeStartPageBinding extends ViewDataBinding {
    @NonNull
    public final EditText titleEdit;
    @NonNull
    public final ViewGroup topicLayout;
    @NonNull
    public final View settingButton;
    @NonNull
    public final ImageView beautyIcon;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final View startButton;
    @NonNull
    private final FrameAnimImageView animation;
    private final View[] shareViews;
    private static final SHARE_MEDIA[] SHARE_TARGETS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    @Nullable
    private BroadcastSettingPresenter mPresenter;
    @Nullable
    private CameraPreviewController mBeautyEngine;
    private boolean dirty = true;
    private final Observable.OnPropertyChangedCallback presenterCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            invalidateAll();
        }
    };

    public IncludeTakeStartPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleEdit = root.findViewById(R.id.title_edit);
        this.topicLayout = root.findViewById(R.id.topic_layout);
        this.settingButton = root.findViewById(R.id.tx_setting);
        this.beautyIcon = root.findViewById(R.id.img_meiyan);
        this.locationText = root.findViewById(R.id.location_text);
        this.startButton = root.findViewById(R.id.btn_start_live);
        this.animation = root.findViewById(R.id.start_animation);
        this.shareViews = new View[]{root.findViewById(R.id.img_weixin), root.findViewById(R.id.img_penyou),
                root.findViewById(R.id.img_qq), root.findViewById(R.id.img_zone), root.findViewById(R.id.img_weibo)};
        this.startButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.startLive(v);
        });
        this.locationText.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.toggleLocation();
        });
        for (int i = 0; i < shareViews.length; i++) {
            final SHARE_MEDIA media = SHARE_TARGETS[i];
            shareViews[i].setOnClickListener(v -> {
                if (mPresenter != null) mPresenter.setShareMedia(media);
            });
        }
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public FrameAnimImageView getAnimation() {
        return animation;
    }

    public void setPresenter(@Nullable BroadcastSettingPresenter presenter) {
        if (mPresenter != null) {
            mPresenter.removeOnPropertyChangedCallback(presenterCallback);
        }
        mPresenter = presenter;
        if (presenter != null) {
            presenter.addOnPropertyChangedCallback(presenterCallback);
        }
        invalidateAll();
    }

    @Nullable
    public BroadcastSettingPresenter getPresenter() {
        return mPresenter;
    }

    public void setBeautyEngine(@Nullable CameraPreviewController beautyEngine) {
        mBeautyEngine = beautyEngine;
    }

    @Nullable
    public CameraPreviewController getBeautyEngine() {
        return mBeautyEngine;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BindingVariables.presenter && (variable == null || variable instanceof BroadcastSettingPresenter)) {
            setPresenter((BroadcastSettingPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        BroadcastSettingPresenter presenter = mPresenter;
        if (presenter == null) {
            return;
        }
        locationText.setText(presenter.getLocationText());
        locationText.setSelected(presenter.isLocationEnabled());
        SHARE_MEDIA media = presenter.getShareMedia();
        for (int i = 0; i < shareViews.length; i++) {
            shareViews[i].setSelected(SHARE_TARGETS[i] == media);
        }
    }
}
