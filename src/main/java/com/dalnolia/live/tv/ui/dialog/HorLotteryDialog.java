/*
 * Shows a full-height dialog that holds two child lottery fragments, word and light, in one frame
 * and switches between them with a two-tab TabLayout. The arguments read in onCreate are copied
 * into each child's bundle. The optional verify model goes only to the child whose lottery type
 * matches it, and the same model picks which tab opens. Children are first looked up by tag, so if
 * the child FragmentManager already holds fragments under those tags they are reused rather than
 * created again. The dialog is subscribed on EventBus from onCreate until onDestroyView, where the
 * view bindings are also released.
 */
package com.dalnolia.live.tv.ui.dialog;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarix.widget.TopBar;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.dalnolia.live.tv.ui.fragment.HorLotteryLightFragment;
import com.dalnolia.live.tv.ui.fragment.HorLotteryWordFragment;
import com.cydezo.lib.util.DimenUtil;

import java.lang.reflect.Field;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.utils.event.LotteryVerifyClosedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HorLotteryDialog extends AppCompatDialogFragment {

    private int roomId;
    private int categoryId;
    private List<GiftConfig> giftConfigs;
    Unbinder unbinder;
    @BindView(R.id.lottery_ver_topbar)
    TopBar mLotteryVerTopbar;
    @BindView(R.id.lottery_ver_tablayout)
    TabLayout mLotteryVerTablayout;
    @BindView(R.id.lottery_ver_framelayout)
    FrameLayout mLotteryVerFramelayout;
    private LotteryVerifyModel verifyModel;
    /**
     * Defaults to true, but onCreate overwrites it from the arguments, and Bundle.getBoolean
     * yields false when the key is absent.
     */
    private boolean showDiamondOrCustom = true;
    /**
     * Both children are kept so the tab listener can hide one and show the other; they are
     * assigned in onViewCreated.
     */
    private HorLotteryWordFragment wordFragment;
    private HorLotteryLightFragment lightFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present: room id, category id, the diamond/custom flag and an optional
        // LotteryVerifyModel. Registering here lets LotteryVerifyClosedEvent close the dialog.
        Bundle bundle = getArguments();
        roomId = bundle.getInt("room_id");
        categoryId = bundle.getInt("category_id");
        showDiamondOrCustom = bundle.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) bundle.getSerializable("lottery_verify_model");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styles the dialog window on each start: transparent background and a bottom-to-top
        // animation.
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);//设置动画
        // Sets no dim, a 375dp width converted to pixels, full height and right gravity on the
        // window's layout params.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0f;
        windowParams.width = DimenUtil.dpToPx(375.0f);
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.RIGHT;
        // ADJUST_NOTHING keeps the soft keyboard from resizing or panning the dialog window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hor_lottery_layout, container, false);
        // Binding fills the three @BindView fields through HorLotteryDialog_ViewBinding; the
        // returned Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top bar's close button simply dismisses the dialog.
        mLotteryVerTopbar.init();
        mLotteryVerTopbar.setCloseImgVisiblity(View.VISIBLE);
        mLotteryVerTopbar.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tabs are added in a fixed order, word at position 0 and light at position 1; getTabAt
        // and the tab listener below depend on this order.
        TabLayout.Tab word_tab = mLotteryVerTablayout.newTab();
        word_tab.setText(R.string.word_lottery);
        mLotteryVerTablayout.addTab(word_tab);
        TabLayout.Tab light_tab = mLotteryVerTablayout.newTab();
        light_tab.setText(R.string.explosion_lights_lotteyr);
        mLotteryVerTablayout.addTab(light_tab);
        // Runs after both tabs exist because it only changes the strip's current children; a tab
        // added later would keep its default layout.
        applyTabStripMargins(mLotteryVerTablayout, 50, 50);
        Bundle word_bundle = new Bundle();
        Bundle light_bundle = new Bundle();
        // Routes the model by type: lotType 1 or 2 goes to the word child and 3 to the light
        // child, and the other child gets an explicit null. For example, lotId 7 with lotType 2
        // puts the model in word_bundle only. With no model, lotId 0 or any other type, neither
        // bundle gets the key.
        if (verifyModel != null && verifyModel.getLotId()!=0) {
            if (this.verifyModel.getLotType() == 1 || this.verifyModel.getLotType() == 2) {
                word_bundle.putSerializable("lottery_verify_model", verifyModel);
                light_bundle.putSerializable("lottery_verify_model", null);
            } else if (this.verifyModel.getLotType() == 3) {
                word_bundle.putSerializable("lottery_verify_model", null);
                light_bundle.putSerializable("lottery_verify_model", verifyModel);
            }
        }
        // Room id, the diamond/custom flag and category id go to both children whatever the model
        // says.
        word_bundle.putInt("room_id", roomId);
        word_bundle.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        word_bundle.putInt("category_id", categoryId);

        light_bundle.putInt("room_id", roomId);
        light_bundle.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        light_bundle.putInt("category_id", categoryId);

        // Arguments are set only on a newly created child; a child found by tag keeps the
        // arguments it already had.
        wordFragment = (HorLotteryWordFragment) getChildFragmentManager().findFragmentByTag("hor_lottery_word");
        if (wordFragment == null) {
            wordFragment = new HorLotteryWordFragment();
            wordFragment.setArguments(word_bundle);
        }
        lightFragment = (HorLotteryLightFragment) getChildFragmentManager().findFragmentByTag("hor_lottery_light");
        if (lightFragment == null) {
            lightFragment = new HorLotteryLightFragment();
            lightFragment.setArguments(light_bundle);
        }
        // The isAdded checks stop a second add of the same fragment. Both children sit in the same
        // FrameLayout, so which one is visible is decided only by the hide/show transactions
        // below.
        if (!wordFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.lottery_ver_framelayout, wordFragment, "hor_lottery_word")
                    .commit();
        }
        if (!lightFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.lottery_ver_framelayout, lightFragment, "hor_lottery_light")
                    .commit();
        }
        // Picks the opening tab: lotType 3 shows the light tab. With no model, a lotId of 0 or any
        // other type, the word tab is shown.
        if (verifyModel != null && this.verifyModel.getLotId()!=0) {
            if (this.verifyModel.getLotType() != 3) {
                // The tab listener is not attached yet, so selecting here notifies nothing; the
                // explicit transaction sets the matching fragment's visibility instead.
                mLotteryVerTablayout.getTabAt(0).select();
                getChildFragmentManager().beginTransaction()
                        .hide(lightFragment)
                        .show(wordFragment)
                        .commit();
            } else if (this.verifyModel.getLotType() == 3) {
                mLotteryVerTablayout.getTabAt(1).select();
                getChildFragmentManager().beginTransaction()
                        .hide(wordFragment)
                        .show(lightFragment)
                        .commit();
            }
        }else{
            getChildFragmentManager().beginTransaction()
                    .show(wordFragment).hide(lightFragment)
                    .commit();
        }
        // Attached after the opening tab is chosen so that choice does not trigger it. Position 0
        // shows the word child and any other position shows the light child; unselect and reselect
        // do nothing.
        mLotteryVerTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    getChildFragmentManager().beginTransaction()
                            .hide(lightFragment)
                            .show(wordFragment)
                            .commit();
                } else {
                    getChildFragmentManager().beginTransaction()
                            .hide(wordFragment)
                            .show(lightFragment)
                            .commit();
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

    /**
     * Delivered on the main thread, so dismiss runs on the UI thread; events with shouldDismiss
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LotteryVerifyClosedEvent event) {
        if (event.shouldDismiss) dismiss();
    }

    // Gives every tab equal width and the given dip margins by reaching into TabLayout's private tab strip
    public void applyTabStripMargins(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class itself, so the layout passed in
            // must be a plain TabLayout, not a subclass.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Dips are converted with the system display metrics and truncated to int; for example,
        // 50dip at density 2.0 gives 100px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem()
                .getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem()
                .getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Each tab's padding is cleared so its content spans the whole share given by the
            // params below.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among all tabs after margins;
            // with two tabs, each gets half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the view fields and a second call would throw, so it must run once per
        // bound view; the EventBus subscription from onCreate ends here too.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
