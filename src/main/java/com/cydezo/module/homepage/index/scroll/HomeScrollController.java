/*
 * Sums each scroll delta of the list into scrollY and restyles the home header from that sum. Past
 * topThreshold the search bar and top bar fade to opaque white with the black icon set, and at or
 * below it they fade back to transparent with white icons. Past searchThreshold the search bar
 * slides up 60dp while the list scrolls down. The animators and the scroll listener exist only
 * after initAnimators, which the constructor defers through InitAnimatorsTask. Threshold crossings
 * are also posted on EventBus, and restoreTopBar returns the header to its resting state.
 */
package com.cydezo.module.homepage.index.scroll;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.RedSpotEvent;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.PositionEvent;
import com.cydezo.module.homepage.event.VisibilityEvent;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.index.fragment.RecommendTabFragment;
import com.cydezo.module.homepage.util.StatusBarUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class HomeScrollController implements Animator.AnimatorListener {

    public static ChangeQuickRedirect redirect;
    private final String tag = getClass().getSimpleName();
    /**
     * This is the length in ms of all three animators and also the delay in restoreTopBar, so the
     * reset runs only once the reverse slide has had its full duration.
     */
    private final int animDuration = 200;
    private RecommendTabFragment fragment;
    private RecyclerView recyclerView;

    private MagicIndicator tabIndicator;
    private MyViewPagerHelper.TabAdapter tabAdapter;

    private View searchLayout;
    private ImageView searchIcon;
    private TextView searchText;

    private ImageView historyIcon;
    private ImageView rankIcon;

    private View topBar;

    private ObjectAnimator searchTranslateAnim;
    private ValueAnimator searchBgAnim;
    private ValueAnimator topBarBgAnim;
    private View searchParent;

    /**
     * Both thresholds are pixel values converted once in the constructor from 695dp and 40dp.
     */
    private int searchThreshold;
    private int topThreshold;
    /**
     * True while the search bar is slid up, so repeated scroll callbacks do not restart the slide.
     */
    private boolean searchViewOut;

    /**
     * darkMode makes enter and exit run once per crossing of topThreshold; isLight tells
     * onAnimationStart which direction the colour animators are running.
     */
    private boolean darkMode;
    private boolean isLight = false;
    /**
     * Sum of every dy received since the last reset, not an offset read back from the list;
     * restoreTopBar and resetScrollPosition set it to 0.
     */
    private int scrollY;
    /**
     * Mirrors the last PositionEvent posted: true at start and after position 0, false after
     * position 1. As a result, each event is posted once per crossing.
     */
    private boolean barHidden = true;

    public HomeScrollController(RecommendTabFragment fragment, RecyclerView recyclerView, View stickHeader, View scroll_camouflage_header) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;

        searchThreshold = DensityUtils.dp2px(695.0F);
        topThreshold = DensityUtils.dp2px(40.0F);

        View root = stickHeader;
        // stickHeader must contain the search views and scroll_camouflage_header the tabs, icons
        // and top bar; findViewById returns null for a missing id, and the lookups on searchLayout
        // would then throw.
        searchLayout = root.findViewById(R.id.ll_search);
        searchIcon = (ImageView) searchLayout.findViewById(R.id.iv_search);
        searchText = (TextView) searchLayout.findViewById(R.id.tv_search);
        searchParent = root.findViewById(R.id.fl_search_parent);

        tabIndicator = (MagicIndicator) (scroll_camouflage_header).findViewById(R.id.tb_home);
        historyIcon = (ImageView) (scroll_camouflage_header).findViewById(R.id.iv_history);
        rankIcon = (ImageView) (scroll_camouflage_header).findViewById(R.id.iv_rank);
        topBar = (scroll_camouflage_header).findViewById(R.id.ll_top_bar);

        // View.post runs initAnimators later on the UI thread, so the starting translationY is
        // read then rather than during construction.
        searchParent.post(new InitAnimatorsTask(this));
    }

    final void initAnimators() {
        // The casts require a CommonNavigator whose adapter is a MyViewPagerHelper.TabAdapter.
        CommonNavigator navigator = (CommonNavigator) tabIndicator.getNavigator();
        tabAdapter = (MyViewPagerHelper.TabAdapter) navigator.getAdapter();

        // start() slides the container 60dp above its current offset and reverse() brings it back,
        // so showing and hiding share this one animator.
        searchTranslateAnim = ObjectAnimator.ofFloat(searchParent,
                "translationY",
                searchParent.getTranslationY(),
                searchParent.getTranslationY() - DensityUtils.dp2px(60.0F));
        searchTranslateAnim.setDuration(animDuration);

        searchBgAnim = ObjectAnimator.ofInt(searchParent, "backgroundColor", 0x00FFFFFF, 0xFFFFFFFF);
        searchBgAnim.setDuration(animDuration);
        // ArgbEvaluator blends each colour channel separately; plain int interpolation of the
        // packed values would pass through unrelated colours.
        searchBgAnim.setEvaluator(new ArgbEvaluator());
        searchBgAnim.addListener(this);

        topBarBgAnim = ObjectAnimator.ofInt(topBar, "backgroundColor", 0x00FFFFFF, 0xFFFFFFFF);
        topBarBgAnim.setDuration(animDuration);
        topBarBgAnim.setEvaluator(new ArgbEvaluator());
        // Only the two colour animators carry this listener, so onAnimationStart never sees the
        // slide.
        topBarBgAnim.addListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, redirect, false, 8058, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example with a 2085px threshold: scrollY 2100 with barHidden true posts
                    // PositionEvent(1) and clears barHidden; settling later at 2000 posts
                    // PositionEvent(0) once.
                    if (scrollY >= searchThreshold && barHidden) {
                        barHidden = false;
                        EventBus.getDefault().post(new PositionEvent(1, true));
                    } else if (scrollY < searchThreshold && !barHidden) {
                        barHidden = true;
                        EventBus.getDefault().post(new PositionEvent(0, true));
                    }

                    // Once scrolling stops, the tab style, icons and search colours are applied
                    // again, switching only when the current style differs from the one the
                    // position needs.
                    if (scrollY > topThreshold) {
                        if (tabAdapter.getStyle() == 0) {
                            historyIcon.setImageResource(R.drawable.module_homepage_ic_history_black);
                            rankIcon.setImageResource(R.drawable.module_homepage_ic_home_list_black);

                            if (tabAdapter.getStyle() == 0) {
                                tabAdapter.applyStyle(1);
                                searchLayout.setBackgroundResource(R.drawable.module_homepage_index_search_gray);
                                searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search);
                                searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.txt_grey));
                            }
                        }
                    } else if (scrollY <= topThreshold) {
                        if (1 == tabAdapter.getStyle()) {
                            historyIcon.setImageResource(R.drawable.module_homepage_ic_history_white);
                            rankIcon.setImageResource(R.drawable.module_homepage_ic_list_white);
                            if (1 == tabAdapter.getStyle()) {
                                tabAdapter.applyStyle(0);
                                searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                                searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                                searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, redirect, false, 8059, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // Example with topThreshold at 120px: deltas of 80 and then 50 give 130 and enter
                // dark mode, and a later -20 gives 110 and exits. The darkMode flag stops further
                // deltas on the same side from restarting the animators.
                if (scrollY > topThreshold) {
                    enterDarkMode();
                } else if (scrollY <= topThreshold) {
                    exitDarkMode();
                }

                // Past searchThreshold every callback posts a RedSpotEvent with the direction; a
                // positive dy slides the bar up and a negative one slides it back, while below the
                // threshold a raised bar is always returned.
                if (scrollY > searchThreshold) {
                    EventBus.getDefault().post(new RedSpotEvent(dy > 0));
                    if (dy > 0 && !searchViewOut) {
                        showSearchView();
                    } else if (dy < 0 && searchViewOut) {
                        hideSearchView();
                    }
                } else if (searchViewOut) {
                    hideSearchView();
                }
            }
        });
    }


    public void restoreTopBar() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8050, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.log(tag, (Object) ("y: " + scrollY + ", isSearchViewOut: " + searchViewOut));
        // barHidden is set back to true without posting a PositionEvent.
        if (scrollY > 0) {
            barHidden = true;
            if (searchViewOut) {
                // 动画不是一个时序，故延时执行
                hideSearchView();
                // Handler() binds to the calling thread's Looper, so this must be called on a
                // looper thread; ResetScrollTask then zeroes scrollY and exits dark mode.
                new Handler().postDelayed(new ResetScrollTask(this), animDuration);
            } else {
                // With the bar already in place the reset happens at once, and exitDarkMode
                // reverses the colour animators only if dark mode is on.
                searchParent.setBackgroundResource(R.color.transparent);
                topBar.setBackgroundResource(R.color.transparent);
                scrollY = 0;
                exitDarkMode();
            }
        } else {
            // When scrollY is 0 or less, only the backgrounds are cleared; scrollY, darkMode and
            // the search bar are left as they are.
            searchParent.setBackgroundResource(R.color.transparent);
            topBar.setBackgroundResource(R.color.transparent);
        }
    }

    final void resetScrollPosition() {
        scrollY = 0;
        exitDarkMode();
    }

    private void enterDarkMode() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8051, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.log(tag, (Object) "darkAnim");
        // The recyclerView's context must be an Activity for the status-bar calls below.
        if (recyclerView == null || darkMode) {
            return;
        }
        darkMode = true;
        // isLight is set before the animators start because onAnimationStart reads it to choose
        // the gray search style and the black icons.
        isLight = false;
        StatusBarUtils.setLightStatusBar((Activity) recyclerView.getContext(), true);
        EventBus.getDefault().post(new VisibilityEvent(true));

        searchBgAnim.start();
        topBarBgAnim.start();
    }

    private void exitDarkMode() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8052, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.log(tag, (Object) "lightAnim");
        if (recyclerView == null || !darkMode) {
            return;
        }
        darkMode = false;
        // reverse() still fires onAnimationStart, which sees isLight true here and switches to the
        // white resources.
        isLight = true;
        StatusBarUtils.setTransparentStatusBar((Activity) recyclerView.getContext());
        StatusBarUtils.setLightStatusBar((Activity) recyclerView.getContext(), false);
        EventBus.getDefault().post(new VisibilityEvent(false));
        searchBgAnim.reverse();

        topBarBgAnim.reverse();
    }

    private void showSearchView() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8053, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The flag is set before the animation starts, so onScrolled sees the new state
        // immediately.
        searchViewOut = true;
        searchTranslateAnim.start();
    }

    private void hideSearchView() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8054, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        searchViewOut = false;
        searchTranslateAnim.reverse();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, redirect, false, 8055, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }

        // Drawables and colours swap as soon as each colour animation starts, in either direction,
        // while the background fades over 200ms; in the top bar branch the fragment also receives
        // the same index as the applied style.
        if (animation == searchBgAnim) {
            if (isLight) {
                searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));

            } else {
                searchLayout.setBackgroundResource(R.drawable.module_homepage_index_search_gray);
                searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search);
                searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.txt_grey));
            }
        } else if (animation == topBarBgAnim) {
            if (isLight) {
                tabAdapter.applyStyle(0);
                fragment.setTabIndex(0);
                historyIcon.setImageResource(R.drawable.module_homepage_ic_history_white);
                rankIcon.setImageResource(R.drawable.module_homepage_ic_list_white);
            } else {
                tabAdapter.applyStyle(1);
                fragment.setTabIndex(1);
                historyIcon.setImageResource(R.drawable.module_homepage_ic_history_black);
                rankIcon.setImageResource(R.drawable.module_homepage_ic_home_list_black);
            }
        }
    }

    /**
     * Only the start callback is needed; the other AnimatorListener methods are left empty.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
