/*
 * A first-recharge promo dialog with a two-page ViewPager and two indicator images, pinned near
 * the bottom centre of the screen. The room id, honor name and honor url arguments are read in
 * onCreate and copied into a fresh Bundle for the first page fragment; the second page gets no
 * arguments. The pay button sends a logged-out user to login, or else logs two analytics events
 * and opens VerFirstChargePayDialog with the room id. Both buttons dismiss this dialog.
 */
package com.cydezo.module.live_room.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.recharge.adapter.FirstRechargeVPAdapter;
import com.cydezo.biz.recharge.fragment.FirstRechargeOneFragment;
import com.cydezo.biz.recharge.fragment.FirstRechargeTwoFragment;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;

/**
 * @Description: 首充活动
 */
public class VerFirstChargeDialog extends DialogFragment implements View.OnClickListener {

    Unbinder unbinder;
    ViewPager viewPager;
    ImageView indicatorFirst;
    ImageView indicatorSecond;
    /**
     * Defaults to 1 when the key is missing, and stays 0 if there are no arguments at all.
     */
    private int roomId;
    private String honorName;
    private String honorUrl;

    private FirstRechargeOneFragment firstRechargeOneFragment;
    private FirstRechargeTwoFragment firstRechargeTwoFragment;
    /**
     * Cleared on every onViewCreated so a rebuilt view does not add the page fragments twice; the
     * fragment instances themselves are reused.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getInt("room_id", 1);
            honorName = bundle.getString("honor_name", "");
            honorUrl = bundle.getString("honor_url", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart, once the dialog's window exists.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景透明
        dialogWindow.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A fraction of the container height; with bottom gravity a 2000 px tall screen raises the
        // dialog by 180 px.
        lp.verticalMargin = 0.09f;
        lp.width = DensityUtilsAliases.dp2px(340.0F); // 宽度
        lp.height = DensityUtilsAliases.dp2px(320.0F); // 高度
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 底部居中
        lp.dimAmount = 0.0f; // 调节黑色背景的透明度
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ver_first_charge_layout, container, false);
        // The Unbinder returned here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        viewPager = (ViewPager) view.findViewById(R.id.vp_firstcharge);
        indicatorFirst = (ImageView) view.findViewById(R.id.iv_firstcharge_vp_indicator_1);
        indicatorSecond = (ImageView) view.findViewById(R.id.iv_firstcharge_vp_indicator_2);
        view.findViewById(R.id.iv_firstcharge_close).setOnClickListener(this);
        view.findViewById(R.id.iv_firstcharge_pay).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragments.clear();
        Bundle bundle = new Bundle();
        bundle.putString("honor_url", honorUrl);
        bundle.putString("honor_name", honorName);
        bundle.putInt("room_id", roomId);
        if (firstRechargeOneFragment == null) {
            firstRechargeOneFragment = new FirstRechargeOneFragment();
        }
        // The first page gets a new Bundle each time the view is rebuilt, carrying the values read
        // in onCreate.
        firstRechargeOneFragment.setArguments(bundle);
        fragments.add(firstRechargeOneFragment);
        if (firstRechargeTwoFragment == null) {
            firstRechargeTwoFragment = new FirstRechargeTwoFragment();
        }
        fragments.add(firstRechargeTwoFragment);
        // Children go through the child fragment manager, so the pages live as long as this
        // dialog.
        viewPager.setAdapter(new FirstRechargeVPAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first indicator and any other position highlights the
                // second.
                if (position == 0) {
                    indicatorFirst.setImageResource(R.drawable.biz_recharge_shape_selected);
                    indicatorSecond.setImageResource(R.drawable.biz_recharge_shape_normal);
                } else {
                    indicatorFirst.setImageResource(R.drawable.biz_recharge_shape_normal);
                    indicatorSecond.setImageResource(R.drawable.biz_recharge_shape_selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding after the view is torn down.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_firstcharge_close) {
            dismiss();
        } else if (view.getId() == R.id.iv_firstcharge_pay) {
            // Logged-out users go to login and the dialog closes without logging the pay events.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                dismiss();
                return;
            }
            AnalyticsClient.getInstance().trackEvent(638);
            UmengEventTracker.logPayButtonClick();
            if (payDialog == null) {
                payDialog = new VerFirstChargePayDialog();
            }
            // The pay dialog is shown only while it has no live Dialog, so repeated taps do not
            // show it twice; getContext must be an AppCompatActivity for the cast.
            if (payDialog.getDialog() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("room_id", roomId);
                payDialog.setArguments(bundle);
                payDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "");
            }
            // Dismisses on the pay path even when the pay dialog was already showing.
            dismiss();
        }
    }

    /**
     * Created lazily on the first pay tap and reused afterwards.
     */
    private VerFirstChargePayDialog payDialog;
}
