/*
 * Hosts the portrait lottery screen: a close button, a two-tab bar and one frame in which a
 * word-lottery fragment and a light-lottery fragment are toggled by hide/show rather than
 * replaced. onCreate reads the room id, a display flag and an optional verification model.
 * onViewCreated passes these on to the two child fragments and picks the starting tab from the
 * model's lottery type. The dialog registers with EventBus in onCreate, unregisters in
 * onDestroyView, and closes itself when a CloseEvent2 with close set arrives. The close button and
 * the event both go through the overridden dismiss, which first calls into the fragment of the tab
 * in use.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.TypedValue;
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
import com.cydezo.biz.core.event.CloseEvent2;
import com.cydezo.biz.live.R;
import com.cydezo.lib.widget.topbar.TopBar;

import java.lang.reflect.Field;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竖屏模式下的抽奖页面Dialog
 */

public class VerLotteryDialog extends AppCompatDialogFragment {

    //————————————————————————————————————————————————————————————————————————————————
    // region: members
    TopBar topBar;
    TabLayout tabLayout;
    FrameLayout contentFrame;

    private VerLotteryWordFragment wordFragment;
    private VerLotteryLightFragment lightFragment;

    private Unbinder unbinder;

    /**
     * Default only: onCreate overwrites it from the arguments, where a missing key reads as false.
     */
    private boolean showDiamondOrCustom = true;
    private int roomId;
    private List<GiftConfig> giftConfigs;
    private LotteryVerifyModel verifyModel;    //验证信息

    private enum CurrentTab {
        Word,
        Light
    }

    /**
     * Tracks which child is visible so dismiss knows which fragment to call. The tab listener sets
     * it, and for a light start onViewCreated sets it directly.
     */
    private CurrentTab currentTab = CurrentTab.Word;
    // endregion
    //————————————————————————————————————————————————————————————————————————————————

    //———————————————————————————————————————————————————————————————————————————————
    // region: 生命周期
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        roomId = data.getInt("room_id");
        showDiamondOrCustom = data.getBoolean("lottery_show_diamond_or_custom");
        verifyModel = (LotteryVerifyModel) data.getSerializable("lottery_verify_model");
        // Frameless full-screen style. onStart then makes the window background transparent, so
        // the layout alone decides what is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar);
        // Paired with the unregister in onDestroyView; onEvent can dismiss the dialog only while
        // it is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        // Pans the window instead of resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.biz_lottery_dialog_ver_layout, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews(root);
        return root;
    }

    private void initViews(View rootView) {
        topBar = (TopBar) rootView.findViewById(R.id.lottery_ver_topbar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.lottery_ver_tablayout);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.lottery_ver_framelayout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar.initStyle();
        topBar.setCloseImgVisiblity(View.VISIBLE);
        topBar.setCloseClickListener(this::onCloseClick);

        TabLayout.Tab wordTab = tabLayout.newTab();
        wordTab.setText(R.string.word_lottery);
        tabLayout.addTab(wordTab);

        TabLayout.Tab lightTab = tabLayout.newTab();
        lightTab.setText(R.string.explosion_lights_lotteyr);
        tabLayout.addTab(lightTab);

        adjustTabPadding(tabLayout, 50, 50);
        Bundle wordFragmentArgs = new Bundle();
        Bundle lightFragmentArgs = new Bundle();
        // A model counts only with a non-zero lottery id. Types 1 and 2 go to the word fragment
        // and type 3 to the light one, and the other fragment gets an explicit null under the same
        // key. Without such a model, neither fragment gets that key.
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            if (verifyModel.getLotType() == 1 || verifyModel.getLotType() == 2) {
                wordFragmentArgs.putSerializable("lottery_verify_model", verifyModel);
                lightFragmentArgs.putSerializable("lottery_verify_model", null);
            } else if (verifyModel.getLotType() == 3) {
                wordFragmentArgs.putSerializable("lottery_verify_model", null);
                lightFragmentArgs.putSerializable("lottery_verify_model", verifyModel);
            }
        }

        wordFragmentArgs.putInt("room_id", roomId);
        wordFragmentArgs.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        lightFragmentArgs.putInt("room_id", roomId);
        lightFragmentArgs.putBoolean("lottery_show_diamond_or_custom", showDiamondOrCustom);
        // Looks up children by tag first so instances restored by the child fragment manager are
        // kept. Fresh instances get the arguments built above; restored ones keep their own.
        wordFragment = (VerLotteryWordFragment) getChildFragmentManager().findFragmentByTag("lottery_ver_word");
        if (wordFragment == null) {
            wordFragment = new VerLotteryWordFragment();
            wordFragment.setArguments(wordFragmentArgs);
        }
        lightFragment = (VerLotteryLightFragment) getChildFragmentManager().findFragmentByTag("lottery_ver_light");
        if (lightFragment == null) {
            lightFragment = new VerLotteryLightFragment();
            lightFragment.setArguments(lightFragmentArgs);
        }

        // Fragments restored after recreation are reused and not added again. Both share one frame,
        // and the transactions below decide which is visible.
        if (!wordFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.lottery_ver_framelayout, wordFragment, "lottery_ver_word").commit();
        }
        if (!lightFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.lottery_ver_framelayout, lightFragment, "lottery_ver_light").commit();
        }

        // Tabs are selected here before the listener is attached below, so these calls do not fire
        // it; that is why currentTab is set by hand for the light case. Any counted type other
        // than 3 starts on the word tab.
        if (verifyModel != null && verifyModel.getLotId() != 0) {
            if (verifyModel.getLotType() != 3) {
                tabLayout.getTabAt(0).select();
                getChildFragmentManager().beginTransaction().hide(lightFragment).show(wordFragment).commit();
            } else if (verifyModel.getLotType() == 3) {
                tabLayout.getTabAt(1).select();
                currentTab = CurrentTab.Light;
                getChildFragmentManager().beginTransaction().hide(wordFragment).show(lightFragment).commit();
            }
        } else {
            getChildFragmentManager().beginTransaction().show(wordFragment).hide(lightFragment).commit();
        }

        // On each switch, the fragment being hidden is called first:
        // lightFragment.requestInputFocus when going to word, wordFragment.showInputKeyboard when
        // going to light. Visibility is then swapped in one transaction.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    currentTab = CurrentTab.Word;
                    lightFragment.requestInputFocus();
                    getChildFragmentManager().beginTransaction().hide(lightFragment).show(wordFragment).commit();
                } else {
                    currentTab = CurrentTab.Light;
                    wordFragment.showInputKeyboard();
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

    /**
     * 关闭对话框
     */
    final void onCloseClick(View v) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent2 closeEvent2) {
        // Events whose close flag is false are ignored.
        if (closeEvent2.close) {
            dismiss();
        }
    }
    // endregion
    //————————————————————————————————————————————————————————————————————————————————

    //————————————————————————————————————————————————————————————————————————————————
    // region: 辅助方法
    public void adjustTabPadding(TabLayout mTabLayout, int leftDip, int rightDip) {
        // Reaches the private tab strip through reflection on the superclass of the given object's
        // runtime class. If that class declares no mTabStrip field, the method logs the exception
        // and leaves the tabs unchanged.
        Class<?> tabLayout = mTabLayout.getClass();
        Field field = null;
        try {
            field = tabLayout.getSuperclass().getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field == null) return;
        field.setAccessible(true);
        LinearLayout mTabsLinearLayout = null;
        try {
            mTabsLinearLayout = (LinearLayout) field.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics and casts down to int, e.g. 50
        // dip at density 2.0 gives 100 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            View child = mTabsLinearLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, with the given
            // margins on both sides and the default padding removed.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void dismiss() {
        // Makes the same call as the tab listener for the tab in use before closing, and relies on
        // onViewCreated having created both fragments.
        if (CurrentTab.Word == currentTab) {
            wordFragment.showInputKeyboard();
        } else {
            lightFragment.requestInputFocus();
        }
        super.dismiss();
    }
    // endregion
    //————————————————————————————————————————————————————————————————————————————

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onDestroy means a dialog whose view is gone no longer
        // receives CloseEvent2.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
