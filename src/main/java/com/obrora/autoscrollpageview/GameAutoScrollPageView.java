/*
 * Game banner carousel: a ViewPager shows one image page per GameBean, with a title line and a row
 * of dot indicators, and advances by itself. setPhotoData fills the pager and starts a Timer whose
 * task works out the next page and sends it as a message to a Handler, which sets the page.
 * Touches and pause/resume calls set flags that make timer ticks do nothing. Page changes animate
 * through a FixedSpeedScroller swapped into the ViewPager by reflection, and infinite mode fakes
 * endless paging with a huge adapter count and modulo indexes.
 */
package com.obrora.autoscrollpageview;

import android.annotation.SuppressLint;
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

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.AppResources;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.ui.activity.VerGameDetailWebActivity;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.biz.strategy.WebUrls;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自动显示图片轮播控件
 */
public class GameAutoScrollPageView extends RelativeLayout {

    private static final boolean DEBUG = false;

    private ViewPager viewPager = null;
    private TextView titleView = null;
    private ImageView[] pointViews = null;

    private ViewGroup pointGroup;
    private Context context;

    /**
     * What value of timer messages; the handler ignores any other.
     */
    private static final int MSG_SCROLL = 0x231;

    private static final int CURRENT_INDICATOR_RES = R.drawable.round_markcurrent;
    private static final int NORMAL_INDICATOR_RES = R.drawable.round_marknormal;
    private static final int INDICATOR_SIZE_DP = 8;
    private static final int DEFAULT_INTERVAL = 5000;
    /**
     * Default page-change animation length in ms, fed to FixedSpeedScroller.
     */
    private static final int DEFAULT_SCROLL_DURATION = 300;
    private static final float DEFAULT_ASPECT_RATIO = 2;


    private Drawable currentIndicator;
    private Drawable normalIndicator;

    /**
     * Side of each square dot in pixels.
     */
    private int indicatorSize;

    /**
     * Milliseconds between timer ticks, and also the delay before the first one.
     */
    private int interval;

    private int scrollDuration;

    /**
     * Passed to each page view; GameFixHeiSimpleDraweeView stores it but measures to a fixed
     * height.
     */
    private double aspectRatio;


    /**
     * Bean index of the selected page, written by BannerPageListener.
     */
    private AtomicInteger currentIndex = new AtomicInteger(0);

    /**
     * Both flags are read on the Timer thread and written from touch handling and public calls,
     * hence volatile; a tick moves the page only when both are false.
     */
    private volatile boolean touching = false;
    volatile boolean paused = false;

    // 是否需要自动组播
    boolean infiniteLoop = false;
    /**
     * The adapter holds this same list, so changes here show in the pager.
     */
    List<GameCenterModel.GameBean> games = new ArrayList<GameCenterModel.GameBean>();

    /**
     * Touch coordinates recorded by onTouchEvent.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    public GameAutoScrollPageView(Context context) {
        super(context);
        this.context = context;
        initDefaults();
    }

    public GameAutoScrollPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttributes(attrs);
    }

    public GameAutoScrollPageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadAttributes(attrs);
    }

    /**
     * Inflates the layout, reads styleable attributes by index and installs the custom scroller.
     * Any exception, such as the reflective field lookup failing, is printed and the remaining
     * steps are skipped, leaving the ViewPager with its own scroller.
     */
    public void loadAttributes(AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.auto_vplayout, this, true);
        titleView = (TextView) findViewById(R.id.txt_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pointGroup = (LinearLayout) findViewById(R.id.point_group);
        try {
            TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.Styleables.AutoScrollPageView);
            currentIndicator = attributes.getDrawable(0);
            if (currentIndicator == null) {
                currentIndicator = getResources().getDrawable(CURRENT_INDICATOR_RES);
            }
            normalIndicator = attributes.getDrawable(1);
            if (normalIndicator == null) {
                normalIndicator = getResources().getDrawable(NORMAL_INDICATOR_RES);
            }

            // Index 5 turns on the wrap-around mode used by the adapter, setPhotoData and the
            // timer task.
            infiniteLoop = attributes.getBoolean(5, false);

            aspectRatio = attributes.getFloat(6, DEFAULT_ASPECT_RATIO);

            // The dp default is computed first so that index 2 can override it with a pixel size.
            indicatorSize = (int) dpToPx(INDICATOR_SIZE_DP);
            indicatorSize = attributes.getDimensionPixelSize(2, indicatorSize);

            interval = attributes.getInt(4, DEFAULT_INTERVAL);

            scrollDuration = attributes.getInt(3, DEFAULT_SCROLL_DURATION);
            // The TypedArray is released once every value is read; the steps after it only use
            // fields.
            attributes.recycle();

            // mScroller is ViewPager's private scroller; replacing it makes setCurrentItem
            // animations, timer moves included, take scrollDuration ms on an accelerating curve.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            field.set(viewPager, scroller);
            scroller.setScrollDuration(scrollDuration);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * This path is used for construction without attributes.
     */
    private void initDefaults() {
        // Same steps as loadAttributes, with the class defaults in place of styleable values.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.auto_vplayout, this, true);
        titleView = (TextView) findViewById(R.id.txt_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pointGroup = (LinearLayout) findViewById(R.id.point_group);

        try {
            currentIndicator = getResources().getDrawable(CURRENT_INDICATOR_RES);
            normalIndicator = getResources().getDrawable(NORMAL_INDICATOR_RES);
            aspectRatio = DEFAULT_ASPECT_RATIO;
            indicatorSize = (int) dpToPx(INDICATOR_SIZE_DP);
            interval = DEFAULT_INTERVAL;
            scrollDuration = DEFAULT_SCROLL_DURATION;
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setScrollDuration(scrollDuration);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are recorded for every event; ACTION_DOWN and ACTION_MOVE ask the parent not
        // to intercept, so a scrolling parent does not take over a horizontal swipe on the banner.
        currentPoint.x = event.getX();
        currentPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setPhotoData(List<GameCenterModel.GameBean> list) {
        // Returns when the incoming list is empty, or when it holds the same beans as games,
        // according to GameBean.equals.
        if (list.isEmpty() || (games.size() == list.size() && games.containsAll(list))) {
            return;
        }
        // The old adapter shares games, so it is detached before games changes its size.
        viewPager.setAdapter(null);
        clearPages();
        games.clear();
        games.addAll(list);
        // An empty list has already returned above.
        if (games == null || games.size() == 0)
            return;
        // One dot per bean, rebuilt from scratch for each accepted list.
        pointViews = new ImageView[games.size()];
        pointGroup.removeAllViews();
        // Without wrap-around, a limit of size-1 keeps every page instantiated; for a single bean
        // the limit is 0, which ViewPager raises to 1.
        if (!infiniteLoop) {
            viewPager.setOffscreenPageLimit(games.size() - 1);
        }
        // 添加小圆点，默认是不选中
        for (int i = 0; i < games.size(); i++) {
            pointViews[i] = createIndicator(indicatorSize);
            pointGroup.addView(pointViews[i]);

            // 第一个圆点为选中状态
            if (i == 0) {
                pointViews[i].setBackgroundDrawable(currentIndicator);
            } else {
                pointViews[i].setBackgroundDrawable(normalIndicator);
            }
            // Each bean logs an exposure event with its list index when the list is set, whether
            // or not its page is on screen.
            GameCenterModel.GameBean gameBean = games.get(i) ;	//游戏beans
            //add log
            LogEventModel logEventModel = new LogEventModel() ;
            logEventModel.evtvalue = "banner" ;
            logEventModel.evtname = gameBean.getTitle() ;
            logEventModel.c = "gamecenter_banner" ;
            logEventModel.listindex = String.valueOf(i) ;
            EventLogger.getInstance().logExposure(logEventModel);
        }

        // Clearing first keeps repeated setPhotoData calls from stacking page listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new BannerPageListener());
        viewPager.setAdapter(new BannerPagerAdapter(games));
        // Title for bean 0, matching the dot selected above.
        setTitleTxtIndex(0);

        if (infiniteLoop) {
            // Here the adapter count is Integer.MAX_VALUE; starting at a multiple of the size
            // shows bean 0 with room to swipe backwards, e.g. 3 beans start at item 300, and 300 %
            // 3 = 0.
            viewPager.setCurrentItem(games.size() * 100);
        }

        // Returning false lets ViewPager still handle the swipe. ACTION_UP or ACTION_CANCEL
        // resumes auto scroll.
        viewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pauseAutoScroll();
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    resumeAutoScroll();
                default:
                    break;
            }
            return false;
        });
        // Restarts the timer, cancelling any earlier one.
        startAutoScroll();
    }

    /**
     * Builds one banner page: a clickable image showing the default ad image until ImageLoader
     * replaces it, held at 154 dp high by GameFixHeiSimpleDraweeView. pos is the bean index, not
     * the pager position, so click logs stay within 0..size-1.
     */
    private GameFixHeiSimpleDraweeView createBannerView(int pos, double aspectRatio, GameCenterModel.GameBean bean) {
        GameFixHeiSimpleDraweeView appImageView = new GameFixHeiSimpleDraweeView(context, aspectRatio);
        appImageView.setClickable(true);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        appImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        appImageView.setLayoutParams(lp);
        appImageView.setImageResource(R.mipmap.ads_default);
        appImageView.setOnClickListener((v) -> {
            // Beans of type 0 do nothing on click; others log the click, then open
            // VerGameDetailWebActivity with the title, the bean and a detail URL carrying the bean
            // id as gameId.
            if (bean.getType() != 0) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.c = "gamecenter_banner";
                logEventModel.evtvalue = "banner";
                logEventModel.evtname = bean.getTitle();
                logEventModel.listindex = String.valueOf(pos);
                logEventModel.href = getContext().getString(R.string.url_game_center_detail) + bean.getTitle();
                EventLogger.getInstance().logClick(logEventModel);

                Intent intent = new Intent();
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("game_bean", bean);
                intent.putExtra("web", WebUrls.BootUrls.GAME_DETAIL_URL + "?gameId=" + bean.getId());
                intent.setClass(context, VerGameDetailWebActivity.class);
                context.startActivity(intent);

            }
        });
        return appImageView;
    }

    /**
     * Square dot with half its size as side margins and an eighth as top and bottom margins: a 16
     * px dot gets 8 px left and right and 2 px above and below.
     */
    private ImageView createIndicator(int size) {
        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(size / 2, size / 8, size / 2, size / 8);
        img.setLayoutParams(layoutParams);
        return img;
    }

    /**
     * Clears page bitmaps, removes all pager children and empties games; does nothing while games
     * is already empty, as on the first setPhotoData call.
     */
    private void clearPages() {
        if (games != null && games.size() > 0) {
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                if (viewPager.getChildAt(i) instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) viewPager.getChildAt(i)).setImageBitmap(null);
                }
            }
            try {
                viewPager.removeAllViews();
                games.clear();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Both are replaced on each startAutoScroll call.
     */
    Timer timer;
    Handler handler;

    /**
     * 开始倒计时。这个方法是可以被反复调用，调用之前会先将之前的timer取消
     */
    public void startAutoScroll() {
        if (timer != null) {
            timer.cancel();
        }
        // A Handler built with no arguments binds to the calling thread's looper, so page changes
        // run on that thread rather than on the Timer thread, and startAutoScroll must be called
        // from a thread that has a looper, normally the main one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_SCROLL:
                        // The target arrives boxed in msg.obj and is applied only if below the
                        // adapter count, so a target past the last page is dropped.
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
                // With zero or one bean there is nothing to rotate.
                if (games == null || games.size() <= 1)
                    return;
                if (!paused && !touching) {
                    // Without wrap-around the last page jumps back to 0; otherwise the pager moves
                    // one ahead. With 3 beans, page 2 sends 0 and page 1 sends 2; in infinite mode
                    // page 301 sends 302.
                    if (viewPager.getCurrentItem() == games.size() - 1 && !infiniteLoop) {
                        Message msg = Message.obtain();
                        msg.what = MSG_SCROLL;
                        msg.obj = 0;
                        handler.sendMessage(msg);
                    } else {
                        int target = viewPager.getCurrentItem() + 1;
                        Message msg = Message.obtain();
                        msg.what = MSG_SCROLL;
                        msg.obj = target;
                        handler.sendMessage(msg);
                    }

                }

            }
        };
        // First tick after one interval, then one every interval; ticks keep firing while paused
        // and simply do nothing.
        timer.schedule(task, interval, interval);
    }

    /**
     * 停止倒计时
     */
    public void stopAutoScroll() {
        // Pending scroll messages are dropped before the timer stops. Before the first
        // startAutoScroll the handler is null and the exception is caught, so the call has no
        // effect.
        try {
            handler.removeCallbacksAndMessages(null);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {}

    }

    /**
     * 暂停自动滚动
     */
    public void pauseAutoScroll() {
        // Only sets the flag; the timer keeps running and its ticks are skipped until
        // resumeAutoScroll.
        paused = true;
    }

    /**
     * 继续自动滚动
     */
    public void resumeAutoScroll() {
        // Auto scroll still stays off while touching is true.
        paused = false;
    }

    private void setTitleTxtIndex(int pos) {
        // Out-of-range positions leave the title unchanged.
        if (titleView == null || games == null || games.size() <= pos)
            return;

        titleView.setText(games.get(pos).getTitle());
    }


    // 一个业务监听事件
    private final class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            if (games == null || games.isEmpty())
                return;

            // Folds a pager position to a bean index so that infinite mode's large positions map
            // back, e.g. 301 with 3 beans gives 1.
            final int position = index % games.size();
            currentIndex.getAndSet(position);
            setTitleTxtIndex(position);
            // Marks the selected dot and resets every other dot to normal; pointViews has one
            // entry per bean, so position is in range.
            for (int i = 0; i < pointViews.length; i++) {
                pointViews[position].setBackgroundDrawable(currentIndicator);
                if (position != i) {
                    pointViews[i].setBackgroundDrawable(normalIndicator);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    // 一个业务viewPaget的适配器
    private final class BannerPagerAdapter extends PagerAdapter {

        private List<GameCenterModel.GameBean> beans = null;

        public BannerPagerAdapter(List<GameCenterModel.GameBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // Wrap-around reports Integer.MAX_VALUE pages; otherwise one per bean, or 0 without a
            // list.
            return infiniteLoop ? Integer.MAX_VALUE : beans == null ? 0 : beans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GameFixHeiSimpleDraweeView imageView = null;
            try {
                // Pager positions are folded to bean indexes; any exception is caught, and the
                // method can then return null.
                final int pos = position % beans.size();
                GameCenterModel.GameBean bean = beans.get(pos);
                imageView = createBannerView(pos, aspectRatio, bean);
                container.addView(imageView);
                ImageLoader.loadImage(imageView, bean.getBanner());

            } catch (Exception e) {
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the views themselves, as isViewFromObject compares them directly, so the
            // object is removed and its bitmap cleared.
            container.removeView((View) object);
            if (object instanceof SimpleDraweeView) {
                ((ImageView) object).setImageBitmap(null);
            }

        }

    }

    /**
     * 使用固定高度测量控件。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // Height is fixed at 154 dp in pixels and passed as EXACTLY whatever the parent's height
        // spec says; the width spec passes through unchanged.
        int height = DimenUtil.dp2px(154.0F);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

    public static float dpToPx(float dp) {
        // The added 0.5 rounds when callers cast to int: 8 dp at density 2 gives 16.5, cast to 16.
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f; // add 0.5f to round
    }
}
