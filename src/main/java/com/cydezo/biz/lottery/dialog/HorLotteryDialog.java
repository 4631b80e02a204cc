/*
 * Shows a lottery panel docked to the right edge as a dialog fragment with two tabs, each backed
 * by a child fragment stacked in one FrameLayout and switched by hide/show transactions. onCreate
 * reads the room, category, display flag and an optional verify model from the arguments.
 * onViewCreated builds the tabs, passes those values to both children, sends the verify model to
 * one child by its lot type and picks the starting tab. The dialog is dismissed by the top bar's
 * close button or by a CloseEvent2 posted on the EventBus with close set. Each non-empty method
 * first offers the call to PatchProxy and returns early when it reports the call as handled.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.CloseEvent2;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.widget.topbar.TopBar;

import java.lang.reflect.Field;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HorLotteryDialog extends AppCompatDialogFragment {

    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; the anonymous
     * listeners declare their own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;

    TopBar topBar;
    TabLayout tabLayout;
    FrameLayout frameLayout;

    Unbinder unbinder;

    private HorLotteryWordFragment wordFragment;
    private HorLotteryLightFragment lightFragment;

    private int roomId;
    /**
     * Starts as true, but onCreate overwrites it from the arguments, where a missing key reads as
     * false.
     */
    private boolean showDiamondOrCustom = true;
    private int categoryId;
    private List<GiftConfig> giftConfigs;
    /**
     * Optional. When it is present with a nonzero lot id, its lot type decides which child
     * receives it and which tab opens first.
     */
    private LotteryVerifyModel verifyModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports the call as handled, the whole body is skipped, including the
        // EventBus registration.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 3356, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the dialog must be created with an
        // arguments Bundle; missing int keys read as 0.
        Bundle bundle = getArguments();
        roomId = bundle.getInt("room_id");
        categoryId = bundle.getInt("category_id");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
        // Registering here is what lets onEvent receive CloseEvent2; it pairs with the unregister
        // in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // getDialog() is dereferenced directly, so this relies on the fragment being shown as a
        // dialog rather than embedded as a plain fragment.
        Window window = getDialog().getWindow();
        // 设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);

        WindowManager.LayoutParams params = window.getAttributes();
        // A zero dim amount leaves the content behind the panel undimmed.
        params.dimAmount = 0f;
        // The window is a fixed 375dp wide, full height and anchored to the right edge.
        params.width = DensityUtilsAliases.dp2px(375.0F);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the void methods, this one returns the proxied result as the view when the call
        // is handled.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3358, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View mView = inflater.inflate(R.layout.biz_lottery_dialog_hor_layout, container, false);
        // The binder is kept so that onDestroyView can release it.
        unbinder = ButterKnife.bind(this, mView);
        // initViews fills the three view fields by id, and onViewCreated depends on them being
        // set.
        initViews(mView);
        return mView;
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3359, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        topBar = view.findViewById(R.id.lottery_ver_topbar);
        tabLayout = view.findViewById(R.id.lottery_ver_tablayout);
        frameLayout = view.findViewById(R.id.lottery_ver_framelayout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3360, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        topBar.init();
        topBar.setCloseImgVisiblity(View.VISIBLE);
        topBar.setCloseClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3364, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HorLotteryDialog.this.dismiss();
            }
        });

        // Tab order matters: position 0 is the word lottery and position 1 is the light lottery,
        // matching the indices used by getTabAt and onTabSelected below.
        TabLayout.Tab word_tab = tabLayout.newTab();
        word_tab.setText(R.string.word_lottery);
        tabLayout.addTab(word_tab);
        TabLayout.Tab light_tab = tabLayout.newTab();
        light_tab.setText(R.string.explosion_lights_lotteyr);
        tabLayout.addTab(light_tab);

        // Must run after both tabs are added, because it only changes tab views that already
        // exist.
        setTabStripPadding(tabLayout, 50, 50);

        Bundle wordBundel = new Bundle();
        Bundle lightBundel = new Bundle();
        // Lot types 1 and 2 send the verify model to the word child and type 3 sends it to the
        // light child, with the other child getting an explicit null entry. A zero lot id or any
        // other type leaves the key out of both bundles.
        if (verifyModel != null){
            if (verifyModel.getLotId() != 0) {
                if (verifyModel.getLotType() == 1 || verifyModel.getLotType() == 2) {
                    wordBundel.putSerializable("lottery_verify_model", verifyModel);
                    lightBundel.putSerializable("lottery_verify_model", null);
                } else if (verifyModel.getLotType() == 3) {
                    wordBundel.putSerializable("lottery_verify_model", null);
                    lightBundel.putSerializable("lottery_verify_model", verifyModel);
                }
            }
        }
        // Both children receive the same room, category and display flag, whatever the verify
        // model says.
        wordBundel.putInt("room_id", roomId);
        wordBundel.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        wordBundel.putInt("category_id", categoryId);

        lightBundel.putInt("room_id", roomId);
        lightBundel.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        lightBundel.putInt("category_id", categoryId);

        // The lookup by tag reuses children the child FragmentManager already holds. A reused
        // child keeps its earlier arguments, and the bundle built above goes unused.
        wordFragment = (HorLotteryWordFragment) getChildFragmentManager().findFragmentByTag("hor_lottery_word");
        if (wordFragment == null) {
            wordFragment = new HorLotteryWordFragment();
            wordFragment.setArguments(wordBundel);
        }
        lightFragment = (HorLotteryLightFragment) getChildFragmentManager().findFragmentByTag("hor_lottery_light");
        if (lightFragment == null) {
            lightFragment = new HorLotteryLightFragment();
            lightFragment.setArguments(lightBundel);
        }
        // isAdded prevents a second add for a reused child. Both children share one container, so
        // only their visibility decides which one shows.
        if (!wordFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.lottery_ver_framelayout, wordFragment, "hor_lottery_word").commit();
        }
        if (!lightFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.lottery_ver_framelayout, lightFragment, "hor_lottery_light").commit();
        }

        // For example, lot id 12 with type 2 selects tab 0 and shows the word child, while type 3
        // selects tab 1 and shows the light child. With no verify model, or with lot id 0, the
        // word child shows.
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            if (verifyModel.getLotType() != 3) {
                tabLayout.getTabAt(0).select();
                getChildFragmentManager().beginTransaction().hide(lightFragment).show(wordFragment).commit();
            } else if (verifyModel.getLotType() == 3) {
                tabLayout.getTabAt(1).select();
                getChildFragmentManager().beginTransaction().hide(wordFragment).show(lightFragment).commit();
            }
        } else {
            getChildFragmentManager().beginTransaction().show(wordFragment).hide(lightFragment).commit();
        }

        // The listener is attached after the initial selection, so that selection does not trigger
        // it; the transactions above do the initial show and hide instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 3365, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                int position = tab.getPosition();
                // Any position other than 0 shows the light child.
                if (position == 0) {
                    getChildFragmentManager().beginTransaction().hide(lightFragment).show(wordFragment).commit();
                } else {
                    getChildFragmentManager().beginTransaction().hide(wordFragment).show(lightFragment).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent2 event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 3361, new Class[]{CloseEvent2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events whose close flag is false are ignored.
        if (event.close) {
            dismiss();
        }
    }

    /**
     * 设置TabLayout中各Tab的左右外边距
     */
    public void setTabStripPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        if (PatchProxy.proxy(new Object[]{tabLayout, new Integer(leftDip), new Integer(rightDip)}, this, patchRedirect, false, 3362, new Class[]{TabLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Field tabStrip = null;
        Class tabLayoutClass = tabLayout.getClass();
        try {
            // The field is looked up on the superclass of tabLayout's runtime class. If that class
            // does not declare mTabStrip, the stack trace is printed and the method returns with
            // nothing changed.
            tabStrip = tabLayoutClass.getSuperclass().getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        if (tabStrip == null) {
            return;
        }
        // Lifts access checks so the field value can be read from tabLayout.
        tabStrip.setAccessible(true);

        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // Converts dp to pixels with the system display metrics, truncated by the int cast. For
        // example, 50dp at density 2.0 gives 100px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Each tab view loses its padding and gets zero width with weight 1, so the tabs split
            // the strip evenly after their margins. For example, two tabs at density 2.0 in a
            // strip W pixels wide each get (W - 400)/2, since each tab takes 100px on both sides.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView. Unregistering here stops
        // CloseEvent2 delivery once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
