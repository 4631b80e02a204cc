/*
 * Banner carousel: a RelativeLayout that inflates a ViewPager, a row of dots and, in the attribute
 * constructors, a title view, then pages through a list of GameBean banners on a timer.
 * Construction reads sizes and timings and swaps the ViewPager's scroller for a FixedSpeedScroller
 * by reflection. setPhotoData builds one dot per bean, logs an exposure event per bean, installs
 * the adapter, page listener and touch listener, and calls startAutoScroll. A scheduled task picks
 * the next page and posts it to a Handler, which moves the pager; the paused and touching flags,
 * set by touch handling, stop that task from posting. The page listener maps each selected page
 * back to a data index to update the title and dots.
 */
package com.cydezo.module.game.widget.autoscrollpageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.module.game.R;
import com.cydezo.module.game.model.GameCenterModel.GameBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 实现Vp页面轮播，带动画
 */
public class GameAutoScrollPageView extends RelativeLayout {

    /**
     * Passed to PatchProxy.proxy by this class's methods; when the proxy reports isSupported, the
     * method returns right away with the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private static final float DEFAULT_RATIO = 2.0f;                  // 默认宽高比
    /**
     * Width:height ratio handed to each banner image; this view's own height is fixed in
     * onMeasure.
     */
    private double ratio;
    /**
     * In pixels; createIndicator also derives each dot's margins from it.
     */
    private int indicatorWidth;                            // 分页圆点的宽高
    /**
     * Passed as both the delay and the period of the auto-scroll task.
     */
    private int waitTimeMs;                                // 图片轮播时间
    private int rollDuration;                // 图片切换动画时常
    private Drawable currentIndicator;                     // 当前页小点图片
    private Drawable normalIndicator;                      // 普通页小点图片

    /**
     * The what code of page-change messages; handleMessage ignores any other code.
     */
    private static final int MSG_SWITCH_PAGE = 561;
    private static final boolean DEBUG = false;
    private static final int DEFAULT_INDICATOR_WIDTH = 8;
    private static final int DEFAULT_WAIT_TIME_MS = 5000;
    private static final int DEFAULT_ROLL_DURATION_MS = 300;
    private static final int DEFAULT_CURRENT_INDICATOR = R.drawable.round_markcurrent;
    private static final int DEFAULT_NORMAL_INDICATOR = R.drawable.round_marknormal;
    private ViewPager viewPager = null;
    private TextView titleTxt = null;
    private ViewGroup pointGroup;
    /**
     * One dot per bean, rebuilt by setPhotoData so its length matches beans.size() at that point;
     * onPageSelected indexes it by data index.
     */
    private ImageView[] indicators = null;

    /**
     * Last selected data index, from 0 to beans.size() - 1, written by onPageSelected.
     */
    private AtomicInteger currentIndex = new AtomicInteger(0);
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the pager; while it is set, the
     * timer task posts no page change.
     */
    private volatile boolean touching = false;

    private ScheduledThreadPoolManager scheduler;
    /**
     * Set by pause and cleared by resume, and read by the auto-scroll task; volatile so the task
     * sees changes made from the touch handler on another thread.
     */
    volatile boolean paused = false;
    /**
     * When true, the adapter reports Integer.MAX_VALUE pages and the pager starts far from
     * position 0, so swiping and auto-scroll run on without an end. Only the attribute
     * constructors can set it.
     */
    boolean loop = false;
    /**
     * The displayed data; the same list object is handed to AdvAdapter, so the adapter sees every
     * change made here.
     */
    List<GameBean> beans = new ArrayList<>();

    /**
     * Created in startAutoScroll on the calling thread, so setCurrentItem runs on that thread's
     * Looper; that thread must have a Looper, normally the main thread.
     */
    Handler handler;

    public GameAutoScrollPageView(Context context) {
        super(context);
        this.context = context;
        // The context-only path uses defaults only: no title view is looked up and loop stays
        // false.
        initView();
    }

    public GameAutoScrollPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public GameAutoScrollPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttrs(attrs);
    }

    public void initAttrs(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 6947, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.module_game_auto_vplayout, this, true);
        titleTxt = findViewById(R.id.txt_title);
        viewPager = findViewById(R.id.view_pager);
        pointGroup = findViewById(R.id.point_group);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollPageView);

            // An explicit drawable attribute wins, and the bundled round mark drawables are the
            // fallback; the same holds for the normal mark below.
            currentIndicator = typedArray.getDrawable(R.styleable.AutoScrollPageView_appbase_currentMark);
            if (currentIndicator == null) {
                currentIndicator = getResources().getDrawable(DEFAULT_CURRENT_INDICATOR);
            }

            normalIndicator = typedArray.getDrawable(R.styleable.AutoScrollPageView_appbase_normalMark);
            if (normalIndicator == null) {
                normalIndicator = getResources().getDrawable(DEFAULT_NORMAL_INDICATOR);
            }
            loop = typedArray.getBoolean(R.styleable.AutoScrollPageView_appbase_loop, false);
            ratio = typedArray.getFloat(R.styleable.AutoScrollPageView_appbase_pageRatio, DEFAULT_RATIO);
            // 8 dp converted to pixels is only the fallback; an appbase_markSize attribute
            // replaces it.
            indicatorWidth = (int) dp2px(DEFAULT_INDICATOR_WIDTH);
            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.AutoScrollPageView_appbase_markSize, indicatorWidth);

            waitTimeMs = typedArray.getInt(R.styleable.AutoScrollPageView_appbase_interval, DEFAULT_WAIT_TIME_MS);
            rollDuration = typedArray.getInt(R.styleable.AutoScrollPageView_appbase_scrollDuration, DEFAULT_ROLL_DURATION_MS);
            typedArray.recycle();

            // ViewPager has no public way to set its scroller, so its private mScroller field is
            // replaced. After that, every page change, whether from code or after a swipe is
            // released, animates over rollDuration on an accelerating curve. If the field can't be
            // found or set, the exception is printed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setDuration(rollDuration);

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.module_game_auto_vplayout, this, true);
        viewPager = findViewById(R.id.view_pager);
        pointGroup = findViewById(R.id.point_group);

        try {
            currentIndicator = getResources().getDrawable(DEFAULT_CURRENT_INDICATOR);
            normalIndicator = getResources().getDrawable(DEFAULT_NORMAL_INDICATOR);
            // Same defaults that initAttrs uses when the attributes are absent.
            ratio = DEFAULT_RATIO;
            indicatorWidth = (int) dp2px(DEFAULT_INDICATOR_WIDTH);
            waitTimeMs = DEFAULT_WAIT_TIME_MS;
            rollDuration = DEFAULT_ROLL_DURATION_MS;
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setDuration(rollDuration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    PointF downPoint = new PointF();
    PointF lastPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6949, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // lastPoint tracks every event, while downPoint holds only the press position.
        lastPoint.x = ev.getX();
        lastPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // Asked on the press and again on every move, so an enclosing scrolling container
            // doesn't take the gesture away from the banner; the event still goes on to
            // RelativeLayout.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setPhotoData(List<GameBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6950, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list, or one holding the same items as the current data, returns here and
        // leaves the pages as they are.
        if (list.isEmpty() || (beans.size() == list.size() && beans.containsAll(list))) {
            return;
        }
        // The old adapter shares beans, so it is detached before beans changes its size.
        viewPager.setAdapter(null);
        // clearPages drops each page's bitmap, removes the page views and empties beans before the
        // new list is copied in.
        clearPages();
        beans.clear();
        beans.addAll(list);
        if (beans == null || beans.size() == 0) return;

        // The dots are rebuilt from scratch for the new list, replacing the old row.
        indicators = new ImageView[beans.size()];
        pointGroup.removeAllViews();
        if (!loop) {
            // Without looping, every page stays instantiated: 4 beans give a limit of 3. With a
            // single bean the value is 0, which ViewPager raises to its minimum of 1.
            viewPager.setOffscreenPageLimit(beans.size() - 1);
        }
        for (int i = 0; i < beans.size(); i++) {
            indicators[i] = createIndicator(indicatorWidth);
            pointGroup.addView(indicators[i]);
            // Dot 0 starts as current because the first selected page maps to index 0, in loop
            // mode too.
            if (i == 0) {
                indicators[i].setBackgroundDrawable(currentIndicator);
            } else {
                indicators[i].setBackgroundDrawable(normalIndicator);
            }
            GameBean bean = beans.get(i);
            // One exposure event per bean, each carrying the bean's title and its list position.
            LogEventModel event = new LogEventModel();
            event.eventId = "exposure";
            event.evtvalue = "banner";
            event.evtname = bean.getTitle();
            event.category = "gamecenter_banner";
            event.listindex = String.valueOf(i);
            AnalyticsClient.getInstance().trackEvent(event);
        }
        // Cleared first so that repeated setPhotoData calls don't stack page listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
        viewPager.setAdapter(new AdvAdapter(beans));
        // The title starts on the first bean; setTitleTxtIndex does nothing when this view has no
        // title view.
        setTitleTxtIndex(0);
        if (loop) {
            // Opens in the middle of the loop range on a page that maps to bean 0: with 3 beans
            // the pager opens at position 300, and 300 % 3 is 0, which leaves room to swipe
            // backwards.
            viewPager.setCurrentItem(beans.size() * 100);
        }
        // Touches on the pager reach handleTouch, which pauses auto-scroll while a finger is down.
        viewPager.setOnTouchListener(new GameAutoScrollTouchListener(this));
        // Replaces any running scroll task with a new one for this data.
        startAutoScroll();
    }

    /**
     * Auto-scroll pauses while a finger is down and resumes on up or cancel. Returning false lets
     * the ViewPager still handle the event.
     */
    final boolean handleTouch(View v, MotionEvent ev) {
        // Only down, up and cancel change state; moves and other actions pass through untouched.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pause();
                touching = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touching = false;
                resume();
                break;
            }
        }
        return false;
    }


    /**
     * Builds one page: a clickable GameFixHeiImageView filling the width, showing the default
     * banner drawable until the real image loads, with a click listener that carries the bean and
     * its data index pos.
     */
    private GameFixHeiImageView createBannerView(int pos, double ratio, GameBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos), new Double(ratio), bean}, this, changeQuickRedirect, false, 6951, new Class[]{Integer.TYPE, Double.TYPE, GameBean.class}, GameFixHeiImageView.class);
        if (result.isSupported) {
            return (GameFixHeiImageView) result.result;
        }
        GameFixHeiImageView img = new GameFixHeiImageView(context, ratio);
        img.setClickable(true);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setLayoutParams(layoutParams1);
        img.setImageResource(R.drawable.module_game_ads_default);
        img.setOnClickListener(new GameItemClickListener(this, bean, pos));
        return img;
    }


    /**
     * Beans of type 0 are ignored. For any other type, a click event is logged with the bean's
     * title, list index and an href built from a string resource plus the title. ARouter then
     * opens the /game/web/detail route with the title, the bean as JSON, and the detail URL with
     * the bean's id as the gameId query parameter.
     */
    final void onBannerClick(GameBean bean, int position, View view) {
        if (bean.getType() == 0) return;

        LogEventModel event = new LogEventModel();
        event.eventId = "click";
        event.category = "gamecenter_banner";
        event.evtvalue = "banner";
        event.evtname = bean.getTitle();
        event.listindex = String.valueOf(position);
        event.href = getContext().getString(R.string.url_game_center_detail) + bean.getTitle();
        AnalyticsClient.getInstance().trackEvent(event);

        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/game/web/detail")
                .withString("VerGameDetailWebActivity:title", bean.getTitle())
                .withString("VerGameDetailWebActivity:game_bean", JsonUtils.toJson(bean))
                .withString("VerGameDetailWebActivity:web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + bean.getId())
                .navigation();
    }

    /**
     * 动态创建指示器
     */
    private ImageView createIndicator(int px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(px)}, this, changeQuickRedirect, false, 6952, new Class[]{Integer.TYPE}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        //创建一个指示器
        ImageView imageView = new ImageView(context);
        // Square dot of px pixels, with half of px as the margin on each side and an eighth above
        // and below: px 24 gives 12 left and right and 3 top and bottom, so each dot takes 48 px
        // of row width. Integer division truncates, so px 10 gives margins of 5 and 1.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
        params.setMargins(px / 2, px / 8, px / 2, px / 8);
        imageView.setLayoutParams(params);

        return imageView;
    }

    public static float dp2px(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 6958, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Uses the system display density, not this view's resources. Adding 0.5 makes a later
        // (int) cast round to the nearest pixel: 8 dp at density 2.625 is 21.0, plus 0.5 gives
        // 21.5, which casts to 21.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    private void clearPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only when there is old data. Bitmaps are cleared on each ImageView child before the
        // views are removed, and any exception from the removal is swallowed.
        if (beans != null && beans.size() > 0) {
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewPager.getChildAt(i) instanceof ImageView) {
                    ((ImageView) viewPager.getChildAt(i)).setImageBitmap(null);
                }
            }
            try {
                viewPager.removeAllViews();
                beans.clear();
            } catch (Exception ignored) {
            }
        }
    }

    public void startAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only one task runs per view: the previous scheduler is shut down before a new one is
        // made.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        // A new Handler on each call, bound to the calling thread's Looper, which then performs
        // the page changes.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6961, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                if (msg.what == MSG_SWITCH_PAGE) {
                    // The target must be below the adapter's count; in loop mode the count is
                    // Integer.MAX_VALUE, so any next page passes.
                    if (viewPager.getAdapter().getCount() > (Integer) (msg.obj)) {
                        viewPager.setCurrentItem((Integer) (msg.obj));
                    }
                }
            }
        };
        // 设置轮播任务
        scheduler = new ScheduledThreadPoolManager(1);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6962, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Does nothing with fewer than two beans, while paused, or while a finger is on
                // the pager.
                if (beans != null && beans.size() > 1 && !paused && !touching) {
                    // Example without loop and with 3 beans: at page 2 the task posts 0, and at
                    // page 1 it posts 2. In loop mode this branch is never taken, so the task
                    // always posts the next position and the pages keep moving forward through the
                    // repeated range.
                    if (viewPager.getCurrentItem() == beans.size() - 1 && !loop) {
                        //如果最后一位，自动跳回第一位（不采用循环）
                        Message message = Message.obtain();
                        message.what = MSG_SWITCH_PAGE;
                        message.obj = 0;
                        handler.sendMessage(message);
                    } else {
                        //如果不是最后一位，自动滑动到下一位
                        int page_idx = viewPager.getCurrentItem() + 1;
                        Message message = Message.obtain();
                        message.what = MSG_SWITCH_PAGE;
                        message.obj = page_idx;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        // waitTimeMs is passed as both the first delay and the period.
        scheduler.schedule(task, waitTimeMs, waitTimeMs, TimeUnit.MILLISECONDS);
    }

    public void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Pending page-change messages are dropped, and the scheduler is shut down and cleared
            // so that a later startAutoScroll creates a fresh one; any exception is swallowed.
            handler.removeCallbacksAndMessages(null);
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * pause and resume only flip the flag that the task reads; the schedule itself keeps running.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Keeps the title and the dots in step with the selected page.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6966, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (beans == null || beans.isEmpty()) {
                return;
            }
            // Maps pager position to data index, which matters in loop mode: with 3 beans,
            // position 301 gives index 1.
            int currentIndexTmp = position % (beans.size());
            currentIndex.getAndSet(currentIndexTmp);
            setTitleTxtIndex(currentIndexTmp);
            // Marks the selected dot current and every other dot normal.
            for (int i = 0; i < indicators.length; i++) {
                indicators[currentIndexTmp].setBackgroundDrawable(currentIndicator);
                if (currentIndexTmp != i) {
                    indicators[i].setBackgroundDrawable(normalIndicator);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Supplies one image page per position from the shared beans list.
     */
    private final class AdvAdapter extends PagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The same list object as the view's beans field, as passed in setPhotoData.
         */
        private List<GameBean> beans = null;

        public AdvAdapter(List<GameBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6963, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Integer.MAX_VALUE makes the pager effectively endless when looping; otherwise there
            // is one page per bean, or 0 with no list.
            return loop ? Integer.MAX_VALUE : (beans != null ? beans.size() : 0);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 6964, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }

            ImageView iv = null;
            try {
                // 数据实际位置 = 页面位置 % 数据总数
                int pageIndex = position % beans.size();
                GameBean bean = beans.get(pageIndex);
                // Passes the data index, not the pager position, so clicks report 0 to
                // beans.size() - 1 in loop mode too.
                iv = createBannerView(pageIndex, ratio, bean);
                container.addView(iv);
                // The default drawable also serves as the placeholder while the URL loads.
                ImageLoaders.loadUrlWithPlaceholder(bean.getBanner(), R.drawable.module_game_ads_default, iv);
            } catch (Exception e) {
            }
            // If anything above throws, for example % 0 on an empty list, the exception is
            // swallowed and null is returned, or the view if it was created before the failure.
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 6965, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the page and clears its bitmap.
            container.removeView((View) object);
            if (object instanceof ImageView) {
                ((ImageView) object).setImageBitmap(null);
            }
        }
    }

    private void setTitleTxtIndex(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 6956, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No title view exists when the view is built through the context-only constructor;
        // out-of-range positions are ignored as well.
        if (titleTxt == null) {
            return;
        }
        if (beans == null || beans.size() <= pos) {
            return;
        }
        titleTxt.setText(beans.get(pos).getTitle());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6957, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // 固定高度 154dp
        int heightWidthFit = DensityUtilsAliases.dipToPx(154.0F);
        // The parent's width spec goes through as given, and the height comes from neither the
        // height spec nor ratio.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightWidthFit, MeasureSpec.EXACTLY));
    }
}
