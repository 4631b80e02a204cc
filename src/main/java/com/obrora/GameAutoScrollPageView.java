/*
 * Shows a row of game banners in a ViewPager, with one indicator dot per banner and an optional
 * title, and advances the page on a timer. setPhotoData rebuilds the dots, the page listener and
 * the adapter from a list, then starts the timer. The adapter builds clickable image pages that
 * log a click and open a game detail screen. A java.util.Timer thread ticks every intervalMs and
 * posts to a Handler, which checks the pause and touch flags and then moves the pager one page on,
 * wrapping to the first page when loop is off. pauseAutoScroll and resumeAutoScroll only flip a
 * flag, while stopAutoScroll cancels the timer and any pending messages.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.AppResources;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.log.EventLogManager;
import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.ui.activity.VerGameDetailWebActivity;
import com.sylarix.utils.image.ImageLoader;
import com.util.DensityUtils;
import com.cydezo.biz.strategy.WebUrls;
import com.obrora.autoscrollpageview.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Banner of game center entries that pages automatically on a timer.
 */
public class GameAutoScrollPageView extends RelativeLayout {

    private static final boolean debugEnabled = false;

    /**
     * The what code of the Handler message that carries the target page index in obj.
     */
    private static final int MSG_SCROLL_PAGE = 561;
    private static final int DOT_CURRENT_RES = R.drawable.round_markcurrent;
    private static final int DOT_NORMAL_RES = R.drawable.round_marknormal;
    /**
     * Dot size in dp when no attribute sets it; createDot also derives the dot margins from the
     * resulting size.
     */
    private static final int DOT_MARGIN_DP = 8;
    // five seconds
    private static final int DEFAULT_INTERVAL_MS = 5 * 1000;
    // default is 300ms
    private static final int DEFAULT_DURATION_MS = 300;
    private static final float DEFAULT_RATIO = 2.0f;
    Timer timer;
    Handler handler;
    private Drawable dotCurrent;
    private Drawable dotNormal;
    private int dotSize;
    private ViewGroup dotGroup;
    private ViewPager viewPager = null;
    private TextView titleView = null;
    private ImageView dots[] = null;
    private AtomicInteger currentIndex = new AtomicInteger(0);
    /**
     * True while a finger is down on the pager; timer ticks skip scrolling while it is set.
     */
    private boolean touching = false;
    private int intervalMs;
    private int durationMs;
    private double ratio;
    /**
     * Set by pauseAutoScroll; the timer keeps running, but its ticks do nothing while this is
     * true.
     */
    boolean paused = false;
    /**
     * When true, the adapter reports Integer.MAX_VALUE pages and maps each position back onto
     * beans by modulo, so paging never reaches an end.
     */
    boolean loop = false;
    List<GameCenterModel.GameBean> beans = new ArrayList<>();
    PointF downPoint = new PointF();
    PointF movePoint = new PointF();

    private Context context;

    /**
     * Built in code with no attributes, so initDefaults sets every value; titleView is not looked
     * up on this path, so setTitleTxtIndex leaves the title untouched.
     */
    public GameAutoScrollPageView(Context context) {
        super(context);
        this.context = context;
        initDefaults();
    }

    public GameAutoScrollPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public GameAutoScrollPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * Inflates the banner layout, then reads styleable indices 0 to 6 in the order used below:
     * current dot, normal dot, dot size, page-change duration, interval, loop and ratio. Any
     * exception is printed, and the remaining steps in the try block are skipped.
     */
    public void readAttributes(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.auto_vplayout, this, true);
        titleView = (TextView) findViewById(R.id.txt_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotGroup = (LinearLayout) findViewById(R.id.point_group);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    AppResources.StyleableAttrs.AutoScrollPageView);
            dotCurrent = typedArray.getDrawable(0);
            if (dotCurrent == null) {
                dotCurrent = getResources().getDrawable(DOT_CURRENT_RES);
            }
            dotNormal = typedArray.getDrawable(1);
            if (dotNormal == null) {
                dotNormal = getResources().getDrawable(DOT_NORMAL_RES);
            }

            loop = typedArray.getBoolean(5, false);
            ratio = typedArray.getFloat(6, DEFAULT_RATIO);

            // The default is set first, so the attribute at index 2 replaces it only when present.
            dotSize = (int) dpToPx(DOT_MARGIN_DP);
            dotSize = typedArray.getDimensionPixelSize(2, dotSize);

            intervalMs = typedArray.getInt(4, DEFAULT_INTERVAL_MS);
            durationMs = typedArray.getInt(3, DEFAULT_DURATION_MS);
            typedArray.recycle();

            // swap in a scroller with a fixed page change duration
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            // mScroller is a private ViewPager field; replacing it makes every page change,
            // including setCurrentItem calls from the timer, animate over durationMs.
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
            mScroller.setScrollDuration(durationMs);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same setup as readAttributes but with fixed defaults; the duration can be set before or
     * after installing the scroller because it is the same object.
     */
    private void initDefaults() {
        LayoutInflater.from(context).inflate(R.layout.auto_vplayout, this, true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotGroup = (LinearLayout) findViewById(R.id.point_group);

        try {
            dotCurrent = getResources().getDrawable(DOT_CURRENT_RES);
            dotNormal = getResources().getDrawable(DOT_NORMAL_RES);
            ratio = DEFAULT_RATIO;
            // With density 3.0, dpToPx(8) = 8 * 3 + 0.5 = 24.5, which truncates to 24 px.
            dotSize = (int) dpToPx(DOT_MARGIN_DP);
            intervalMs = DEFAULT_INTERVAL_MS;
            durationMs = DEFAULT_DURATION_MS;

            // swap in a scroller with a fixed page change duration
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            mScroller.setScrollDuration(durationMs);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Asks the parent not to intercept on down and move, so an enclosing scrolling container does
     * not take over a horizontal swipe on the banner; the two point fields only record positions.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        movePoint.x = ev.getX();
        movePoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * list must not be null. An empty list, or one of the same size whose items are all already
     * held (by their equals), returns early without rebuilding.
     */
    public void setPhotoData(List<GameCenterModel.GameBean> list) {
        if (list.isEmpty() || (list.size() == beans.size() && beans.containsAll(list)))
            return;
        // The old adapter shares beans, so it is detached before beans changes its size.
        viewPager.setAdapter(null);
        // clearPhotos also empties beans, which the next two lines then refill from list.
        clearPhotos();
        beans.clear();
        beans.addAll(list);
        if (beans == null || beans.size() == 0)
            return;
        dots = new ImageView[beans.size()];
        dotGroup.removeAllViews();
        if (!loop) {
            // keep every page in memory unless loop is on.
            viewPager.setOffscreenPageLimit(beans.size() - 1);
        }
        for (int i = 0; i < beans.size(); i++) {
            // The first dot starts as current so it matches page 0.
            dots[i] = createDot(dotSize);
            dotGroup.addView(dots[i]);
            if (i == 0) {
                dots[i].setBackgroundDrawable(dotCurrent);
            } else {
                dots[i].setBackgroundDrawable(dotNormal);
            }
            GameCenterModel.GameBean bean = beans.get(i);
            // A show event is logged for each bean every time the data is rebuilt.
            LogEventModel model = new LogEventModel();
            model.evtvalue = "banner";
            model.evtname = bean.getTitle();
            model.c = "gamecenter_banner";
            model.listindex = String.valueOf(i);
            EventLogManager.getInstance().logShow(model);
        }
        // Cleared first so that repeated calls do not stack page listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new BannerPageListener());
        viewPager.setAdapter(new BannerPagerAdapter(beans));
        setTitleTxtIndex(0);
        if (loop) {
            // Starts far from position 0 so the user can also swipe backwards; with 3 beans the
            // item is 300, and 300 % 3 = 0 shows the first bean.
            viewPager.setCurrentItem(beans.size() * 100);
        }
        // Returns false so the ViewPager still handles every event; this listener only tracks
        // whether a finger is down.
        viewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            }
            return false;
        });
        // Restarts the timer and cancels any earlier one.
        startAutoScroll();
    }

    /**
     * Builds one page: a fixed-height image that shows the default ad image until ImageLoader
     * fills in the banner. Clicks on a bean whose type is 0 do nothing. Any other type logs a
     * click and opens the game detail web activity with the title, the bean and a detail URL
     * carrying the bean id.
     */
    private GameFixHeiSimpleDraweeView createBannerView(final int index, double ratio,
            GameCenterModel.GameBean bean) {
        GameFixHeiSimpleDraweeView view = new GameFixHeiSimpleDraweeView(context, ratio);
        view.setClickable(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(params);
        view.setImageResource(R.mipmap.ads_default);
        view.setOnClickListener(v -> {
            if (bean.getType() != 0) {
                LogEventModel model = new LogEventModel();
                model.c = "gamecenter_banner";
                model.evtvalue = "banner";
                model.evtname = bean.getTitle();
                model.listindex = String.valueOf(index);
                model.href = getContext().getString(R.string.url_game_center_detail)
                        + bean.getTitle();
                EventLogManager.getInstance().logClick(model);

                Intent intent = new Intent();
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("game_bean", bean);
                intent.putExtra("web",
                        WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + bean.getId());
                intent.setClass(context, VerGameDetailWebActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

    private ImageView createDot(int size) {
        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // With a size of 24 px, the dot gets 12 px margins left and right and 3 px top and bottom.
        params.setMargins(size / 2, size / 8, size / 2, size / 8);
        img.setLayoutParams(params);
        return img;
    }

    /**
     * Acts only when beans is non-empty: it drops the bitmaps of drawee children, removes all
     * pages and empties beans, ignoring any exception from the removal.
     */
    private void clearPhotos() {
        if (beans != null && beans.size() > 0) {
            for (int i = 0, size = viewPager.getChildCount(); i < size; i++) {
                if (viewPager.getChildAt(i) instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) viewPager.getChildAt(i)).setImageBitmap(null);
                }
            }
            try {
                viewPager.removeAllViews();
                beans.clear();
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Must be called on a thread that has a Looper, because the Handler is created on the calling
     * thread and every page change runs there.
     */
    public void startAutoScroll() {
        if (timer != null) {
            timer.cancel();
        }
        // Moves the pager only when the index is below the adapter count; in loop mode the count
        // is Integer.MAX_VALUE, so any non-negative index passes.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case MSG_SCROLL_PAGE:
                    if (viewPager.getAdapter().getCount() > (int) msg.obj) {
                        viewPager.setCurrentItem((int) msg.obj);
                    }
                    break;
                }
            }
        };
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // The tick runs on the timer thread, so it posts to the handler and reads pager
                // state on the handler's thread.
                handler.post(() -> {
                    if (beans == null || beans.size() <= 1 || paused || touching)
                        return;
                    // Without loop, the last page wraps to 0: with 3 beans, the message from item
                    // 2 carries 0. Otherwise it carries current + 1, which keeps growing in loop
                    // mode.
                    if (viewPager.getCurrentItem() == beans.size() - 1 && !loop) {
                        Message message = Message.obtain();
                        message.what = MSG_SCROLL_PAGE;
                        message.obj = 0;
                        handler.sendMessage(message);
                    } else {
                        int index = viewPager.getCurrentItem() + 1;
                        Message message = Message.obtain();
                        message.what = MSG_SCROLL_PAGE;
                        message.obj = index;
                        handler.sendMessage(message);
                    }
                });
            }
        };
        // The first tick comes one interval after start, then one tick per interval.
        timer.schedule(task, intervalMs, intervalMs);
    }

    /**
     * Removes posted ticks and pending scroll messages, then cancels the timer. If startAutoScroll
     * was never called, the handler is null and the resulting exception is swallowed.
     */
    public void stopAutoScroll() {
        try {
            handler.removeCallbacksAndMessages(null);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception ignore) {

        }
    }

    public void pauseAutoScroll() {
        paused = true;
    }

    public void resumeAutoScroll() {
        paused = false;
    }

    /**
     * Does nothing when titleView is null or the index is outside beans.
     */
    private void setTitleTxtIndex(int index) {
        if (titleView != null && beans != null && beans.size() > index) {
            titleView.setText(beans.get(index).getTitle());
        }
    }

    /**
     * Ignores the height spec and forces an exact height of 154dp; the width spec passes through
     * unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        // the height is always fixed at 154dp
        int measureHeight = DensityUtils.dpToPx(154);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight,
                MeasureSpec.EXACTLY));
    }

    /**
     * Uses the system display density, so the result does not depend on this view's context; the +
     * 0.5 rounds the value when callers truncate it to int.
     */
    public static float dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        float px = dp * resources.getDisplayMetrics().density + .5f;
        return px;
    }

    /**
     * Shares the outer beans list, which is why setPhotoData detaches the adapter before changing
     * that list.
     */
    private final class BannerPagerAdapter extends PagerAdapter {

        private List<GameCenterModel.GameBean> beans = null;

        public BannerPagerAdapter(List<GameCenterModel.GameBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return loop ? Integer.MAX_VALUE : beans == null ? 0 : beans.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GameFixHeiSimpleDraweeView iv = null;
            try {
                // In loop mode the position can be far past the list: with 3 beans, position 301
                // maps to bean 2. An exception here leaves iv null and is ignored.
                int index = position % beans.size();
                GameCenterModel.GameBean bean = beans.get(index);
                iv = createBannerView(index, ratio, bean);
                container.addView(iv);
                ImageLoader.loadImage(iv, bean.getBanner());
            } catch (Exception ignore) {

            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Also clears the bitmap of a removed drawee view.
            container.removeView((View) object);
            if (object instanceof SimpleDraweeView) {
                ((ImageView) object).setImageBitmap(null);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so a match is tested by identity.
            return arg0 == arg1;
        }
    }

    private final class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float v, int pos) {

        }

        @Override
        public void onPageSelected(int position) {
            if (beans == null || beans.isEmpty())
                return;
            // Maps the pager position to a bean index, so the title and dots follow the data in
            // loop mode too.
            int pos = position % beans.size();
            currentIndex.getAndSet(pos);
            setTitleTxtIndex(pos);
            for (int i = 0; i < dots.length; i++) {
                dots[pos].setBackgroundDrawable(dotCurrent);
                if (pos != i) {
                    dots[i].setBackgroundDrawable(dotNormal);
                }
            }
        }

    }
}
