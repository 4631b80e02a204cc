/*
 * A DialogFragment that reads a room id and two honor strings from its arguments, pins its window
 * to the bottom-right at 345dp wide and full height, and shows a two-page ViewPager. The first
 * page receives the three argument values in a new Bundle, and the second page gets no arguments.
 * Two indicator images swap between selected and normal drawables to match the current page. The
 * close image only dismisses. The pay image sends a logged-out user to the "/login/on" route,
 * otherwise posts a new uiHandler on the default EventBus, and dismisses in both cases.
 */
package com.cydezo.biz.recharge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.cydezo.biz.core.event.uiHandler;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.adapter.FirstRechargeVPAdapter;
import com.cydezo.biz.recharge.fragment.FirstRechargeOneFragment;
import com.cydezo.biz.recharge.fragment.FirstRechargeTwoFragment;
import com.cydezo.lib.util.DensityUtilsAliases;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

import org.greenrobot.eventbus.EventBus;

public class HorFirstChargeDialog extends DialogFragment implements View.OnClickListener {
    ViewPager  viewPager;
    ImageView  indicatorOne;
    ImageView  indicatorTwo;

    Unbinder               unbinder;
    /**
     * Rebuilt on every onViewCreated, but it holds the same two fragment instances, because the
     * fragment fields outlive the view.
     */
    private List<Fragment>         fragments = new ArrayList<>();
    private FirstRechargeOneFragment oneFragment;
    private FirstRechargeTwoFragment twoFragment;

    //提取传过来的荣誉激励图的样式
    private String honorName;
    private String honorUrl;
    private int roomId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Missing keys fall back to room id 1 and empty honor strings. These values reach the
        // first page only through the Bundle built in onViewCreated.
        roomId = b.getInt("room_id", 1);
        honorName = b.getString("honor_name", "");
        honorUrl = b.getString("honor_url", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        //指定dialog宽高
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 345dp is converted to pixels for the current density. The height fills the screen, the
        // window hugs the bottom-right corner, and a dim amount of 0 leaves the content behind it
        // undimmed.
        lp.width = DensityUtilsAliases.dp2px(345f);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.biz_recharge_dialog_hor_first_charge_layout, container, false);
        viewPager = root.findViewById(R.id.vp_firstcharge);
        indicatorOne = root.findViewById(R.id.iv_firstcharge_vp_indicator_1);
        indicatorTwo = root.findViewById(R.id.iv_firstcharge_vp_indicator_2);
        root.findViewById(R.id.iv_firstcharge_close).setOnClickListener(this);
        root.findViewById(R.id.iv_firstcharge_pay).setOnClickListener(this);
        // The views are already looked up by hand above. The returned unbinder is kept so
        // onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so a re-created view holds two pages again and not four.
        fragments.clear();
        // The null check means the arguments Bundle is built only once. A later view reuses this
        // fragment with the values it was first given.
        if (oneFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("honor_url",honorUrl);
            bundle.putString("honor_name",honorName);
            bundle.putInt("room_id", roomId);
            oneFragment = new FirstRechargeOneFragment();
            oneFragment.setArguments(bundle);
        }
        fragments.add(oneFragment);

        if (twoFragment == null) {
            twoFragment = new FirstRechargeTwoFragment();
        }
        fragments.add(twoFragment);
        // The child fragment manager ties the page fragments to this dialog and not to its host.
        viewPager.setAdapter(new FirstRechargeVPAdapter(getChildFragmentManager(), fragments));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 highlights the second indicator. With two pages, that
                // can only be position 1.
                if (position == 0) {
                    indicatorOne.setImageResource(R.drawable.biz_recharge_shape_selected);
                    indicatorTwo.setImageResource(R.drawable.biz_recharge_shape_normal);
                } else {
                    indicatorOne.setImageResource(R.drawable.biz_recharge_shape_normal);
                    indicatorTwo.setImageResource(R.drawable.biz_recharge_shape_selected);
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
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_firstcharge_close == v.getId()) {
            dismiss();
        } else if (R.id.iv_firstcharge_pay == v.getId()) {
            // The early return keeps a logged-out user from posting the event; the dialog still
            // closes.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                dismiss();
                return;
            }
            EventBus.getDefault().post(new uiHandler());
            dismiss();
        }
    }
}
