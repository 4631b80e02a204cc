/*
 * Shows the streamer's details in a fragment: onCreateView inflates the layout and binds its views
 * through ButterKnife, and bindAnchorInfo fills the header widget and five text fields from an
 * AnchorInfoModel. Each text field is written only when its source value is present, so an absent
 * value leaves the view's earlier text in place. The view fields exist only between onCreateView
 * and onDestroyView, whose unbind sets them back to null.
 */
package com.dalnolia.live.tv.ui.live.horlivefragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.obrora.wigetmodel.AnchorInfoHead;

/**
 * 主播信息
 */

public class AnchorFragment extends Fragment {


    /**
     * Takes no arguments, so the fragment carries no Bundle and gets its data later through
     * bindAnchorInfo.
     */
    public static AnchorFragment newInstance() {
        return new AnchorFragment();
    }
    @BindView(R.id.anchor_info_head)
    AnchorInfoHead anchorInfoHead;
    @BindView(R.id.tv_anchor_notice)
    TextView tvAnchorNotice;
    @BindView(R.id.tv_anchor_age)
    TextView tvAnchorAge;
    @BindView(R.id.tv_anchor_love)
    TextView tvAnchorLove;
    @BindView(R.id.tv_anchor_location)
    TextView tvAnchorLocation;
    @BindView(R.id.tv_anchor_job)
    TextView tvAnchorJob;

    /**
     * Needs the views to be bound: before onCreateView or after onDestroyView anchorInfoHead is
     * null and this call throws NullPointerException.
     */
    public void setInfoClickListener(View.OnClickListener clickListener) {
        anchorInfoHead.setOnClickListener(clickListener);
    }

    public void bindAnchorInfo(AnchorInfoModel anchorInfo) {
        // The anchorInfoHead check makes calls made while no view is bound into no-ops, since
        // unbind nulls every bound field.
        if (anchorInfo == null || anchorInfoHead == null) {
            return;
        }
        anchorInfoHead.setInfoModel(anchorInfo);

        // The announcement is read through room, so a model without a room skips it rather than
        // throwing.
        if (anchorInfo.room != null && !TextUtils.isEmpty(anchorInfo.room.announcement)) {
            tvAnchorNotice.setText(anchorInfo.room.announcement);
        }
        // The check reads the raw birth field while the text comes from getBirth().
        if (!TextUtils.isEmpty(anchorInfo.birth)) {
            tvAnchorAge.setText(anchorInfo.getBirth());
        }
        // A zero emotion value is treated as unset and leaves the view untouched.
        if (anchorInfo.emotion != 0) {
            tvAnchorLove.setText(anchorInfo.getEmotion());
        }
        // The guard tests province, but the text shown is getCity().city.
        if (!TextUtils.isEmpty(anchorInfo.province)) {
            tvAnchorLocation.setText(anchorInfo.getCity().city);
        }
        if (!TextUtils.isEmpty(anchorInfo.profession)) {
            tvAnchorJob.setText(anchorInfo.profession);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // The Unbinder is kept so onDestroyView can release this view's bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, so this relies on onDestroyView running
        // once per created view.
        unbinder.unbind();
    }
}
