/*
 * Shows a carousel of ad banners: a ViewPager of image pages with a row of dot indicators and an
 * optional title that advances on a timer. setPhotoData rebuilds the dots, listeners and adapter
 * from a new list and starts the timer. A background Timer task decides the next page and posts
 * MSG_SCROLL to a Handler, which calls setCurrentItem on the UI thread. The page listener keeps
 * the dots and title in step and reports each shown banner. Touches on the pager set the volatile
 * paused and touching flags that the timer task reads. In loop mode the adapter reports
 * Integer.MAX_VALUE pages, and positions are mapped back with a modulo on the photo count. Height
 * always follows width divided by ratio.
 */
package com.obrora.autoscrollpageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.dalnolia.live.tv.AppResources;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.stats.AdClickReporter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.utils.UrlUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import la.ixlevel.live.cache.CacheManager;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import la.ixlevel.live.ui.activities.ShowingActivity;
import com.cydezo.lib.util.ToastUtils;

public class AutoScrollPageView extends RelativeLayout {

    private static final boolean DEBUG = false;
    /**
     * The message code passed from the timer task to the handler. msg.obj carries the target page
     * index.
     */
    private static final int MSG_SCROLL = 561;
    private static final int CURRENT_MARK_RES = R.drawable.round_markcurrent;
    private static final int NORMAL_MARK_RES = R.drawable.round_marknormal;
    /**
     * Used as the default dot size in dp (8), which also sets the margins in createDot.
     */
    private static final int DOT_MARGIN_DP = 8;
    private static final int DEFAULT_INTERVAL_MS = 5000;
    private static final int DEFAULT_DURATION_MS = 300;
    /**
     * Width-to-height ratio, for example 1080 px wide gives a height of 540 px.
     */
    private static final float DEFAULT_RATIO = 2;
    private Context context;
    private ViewPager viewPager = null;
    private TextView titleView = null;
    private Drawable currentDrawable;// 当前图片
    private Drawable normalDrawable;// 普通图片
    private ImageView[] dots = null;
    private AtomicInteger currentIndex = new AtomicInteger(0);
    /**
     * Set by the pager touch listener on the UI thread and read by the timer thread, so it is
     * volatile.
     */
    private volatile boolean touching = false;
    private ViewGroup dotGroup;
    private int dotSize;
    private int intervalMs;
    private int scrollDurationMs;
    private double ratio;
    Timer timer;
    Handler handler;
    /**
     * While true, timer ticks still fire but post nothing.
     */
    volatile boolean paused = false;
    boolean loop = false;
    /**
     * The carousel owns this list, and the adapter holds the same instance, so its contents change
     * together with the adapter's view of them.
     */
    List<AppAdsModel.AppAdsVPImgModel> photos = new ArrayList<>();
    PointF downPoint = new PointF();
    PointF movePoint = new PointF();

    public AutoScrollPageView(Context context) {
        super(context);
        this.context = context;
        initDefaults();
    }

    public AutoScrollPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Constructors that receive attributes read the styled values; the single-argument
        // constructor uses initDefaults instead.
        initFromAttributes(attrs);
    }

    public AutoScrollPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initFromAttributes(attrs);
    }

    public void initFromAttributes(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.auto_vplayout, this, true);
        titleView = (TextView) findViewById(R.id.txt_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotGroup = (LinearLayout) findViewById(R.id.point_group);
        try {
            // Styleable indices used here: 0 current dot, 1 normal dot, 2 dot size, 3 scroll
            // duration, 4 interval, 5 loop, 6 ratio. Missing drawables fall back to the bundled
            // round markers.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs,
                    AppResources.Styleables.AutoScrollPageView);
            currentDrawable = obtainStyledAttributes.getDrawable(0);
            if (currentDrawable == null) {
                currentDrawable = getResources().getDrawable(CURRENT_MARK_RES);
            }
            normalDrawable = obtainStyledAttributes.getDrawable(1);
            if (normalDrawable == null) {
                normalDrawable = getResources().getDrawable(NORMAL_MARK_RES);
            }
            loop = obtainStyledAttributes.getBoolean(5, false);
            ratio = obtainStyledAttributes.getFloat(6, DEFAULT_RATIO);
            dotSize = (int) dpToPx(DOT_MARGIN_DP);
            dotSize = obtainStyledAttributes.getDimensionPixelSize(2, dotSize);
            intervalMs = obtainStyledAttributes.getInt(4, DEFAULT_INTERVAL_MS);
            scrollDurationMs = obtainStyledAttributes.getInt(3, DEFAULT_DURATION_MS);
            obtainStyledAttributes.recycle();
            // Reflection swaps the pager's private mScroller for a FixedSpeedScroller, so page
            // changes animate over scrollDurationMs (300 ms by default) with an accelerating
            // curve. Any exception is printed and the stock scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new
                    AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setScrollDuration(scrollDurationMs);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void initDefaults() {
        LayoutInflater.from(context).inflate(R.layout.auto_vplayout, this, true);
        // Only the pager and dot group are looked up here, so titleView stays null and
        // setTitleTxtIndex leaves the title untouched for views built this way.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotGroup = (LinearLayout) findViewById(R.id.point_group);
        try {
            currentDrawable = getResources().getDrawable(CURRENT_MARK_RES);
            normalDrawable = getResources().getDrawable(NORMAL_MARK_RES);
            ratio = DEFAULT_RATIO;// 容器宽高比
            dotSize = (int) dpToPx(DOT_MARGIN_DP);
            intervalMs = DEFAULT_INTERVAL_MS;// 默认自动滚动时间间隔
            scrollDurationMs = DEFAULT_DURATION_MS;
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new
                    AccelerateInterpolator());
            scroller.setScrollDuration(scrollDurationMs);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        movePoint.x = event.getX();
        movePoint.y = event.getY();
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

    @SuppressLint("ClickableViewAccessibility")
    public void setPhotoData(List<AppAdsModel.AppAdsVPImgModel> photos) {
        // A list holding the same items as the current one leaves the pager, dots and timer
        // untouched. An empty list is ignored.
        if (!photos.isEmpty() && !(this.photos.size() == photos.size() && this.photos.containsAll(photos))) {
            // The old adapter shares the list, so it is detached before the list changes its size.
            viewPager.setAdapter(null);
            // Releases images held by the current page views and removes them before the list is
            // refilled.
            clearPhotos();
            this.photos.clear();
            this.photos.addAll(photos);
            if (this.photos == null || this.photos.size() == 0) {
                return;
            }
            // One dot is created for each photo, so indices in dots match indices in photos.
            dots = new ImageView[this.photos.size()];
            dotGroup.removeAllViews();
            if (!loop) {
                // Without loop, every page is kept alive; for example, 4 photos keep 3 pages
                // beside the current one.
                viewPager.setOffscreenPageLimit(this.photos.size() - 1);
            }
            for (int i = 0; i < this.photos.size(); i++) {
                dots[i] = createDot(dotSize);
                dotGroup.addView(dots[i]);

                // The first dot starts as current because the first shown page maps to index 0 in
                // both modes.
                if (i == 0) {
                    dots[i].setBackgroundDrawable(currentDrawable);
                } else {
                    dots[i].setBackgroundDrawable(normalDrawable);
                }
            }

            // Existing listeners are cleared first, so repeated calls do not stack several dot
            // updaters.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new PageChangeListener());

            viewPager.setAdapter(new PhotoPagerAdapter(this.photos));
            setTitleTxtIndex(0);
            if (loop) {
                // Starting at size*100 leaves room to swipe backward in loop mode. For example, 5
                // photos start at 500, and 500 % 5 = 0 shows the first photo.
                viewPager.setCurrentItem(this.photos.size() * 100);
            }
            // A down stops timed advances and an up or a cancel resumes them.
            viewPager.setOnTouchListener((View view, MotionEvent event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pauseScroll();
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        resumeScroll();
                        break;
                    default:
                        break;
                }
                // Returning false lets the ViewPager still handle the swipe itself.
                return false;
            });
            // startAutoScroll cancels any earlier timer, so calling it again does not run two
            // timers.
            startAutoScroll();
        }
    }

    private FixHeiSimpleDraweeView createPageView(int pos, double ratio, AppAdsModel.AppAdsVPImgModel
            model) {
        // The page view gets the same ratio as the container.
        FixHeiSimpleDraweeView view = new FixHeiSimpleDraweeView(context, ratio);
        view.setClickable(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(params);
        // A bundled placeholder shows until ImageLoader replaces it with the thumb.
        view.setImageResource(R.mipmap.ads_default);
        view.setOnClickListener(v -> {
            // A banner with a null type ignores clicks. Otherwise a click is reported with the
            // page index pos, or with 11 when bannerAds is set, before acting by type.
            if (model.type != null) {
                if (TextUtils.isEmpty(model.bannerAds)) {
                    AdClickReporter.report("bannerclick", pos);
                } else {
                    AdClickReporter.report("bannerclick", 11);
                }
                switch (model.type) {
                    // Image banners only log the click and open nothing.
                    case "img":
                        if (!TextUtils.isEmpty(model.title)) {
                            LoggerManager.onClick(null, context.getString(R.string.page_click_banner),
                                    model.title, null,
                                    "" + pos,
                                    "-1");
                        }
                        break;
                    case "ad":
                        if (!TextUtils.isEmpty(model.title)) {
                            LoggerManager.onClick(null, context.getString(R.string.page_click_banner),
                                    model.title, null,
                                    "" + pos,
                                    "-1");
                        }
                        // An ad can open both the web page and the deep link when both are set,
                        // since the two checks are independent.
                        if (!TextUtils.isEmpty(model.link)) {
                            Intent intent = new Intent();
                            intent.putExtra("title", model.title);
                            intent.putExtra("web", UrlUtils.buildUrl(model.link, null));
                            intent.putExtra("shareable", true);
                            intent.setClass(context, VerAdsWebActivity.class);
                            context.startActivity(intent);
                        }
                        if (!TextUtils.isEmpty(model.deepLink)) {
                            try {
                                // The deep link is parsed as an intent URI, given the BROWSABLE
                                // category and stripped of any explicit component. It is started
                                // only if an activity resolves, and parse or start errors are
                                // ignored.
                                Intent intent = Intent.parseUri(model.deepLink, Intent
                                        .URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                    getContext().startActivity(intent);
                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case "play":

                        // Play banners without a link object or uid do nothing, not even the click
                        // log.
                        if (model.link_object == null || TextUtils.isEmpty
                                (model.link_object.uid)) {
                            break;
                        }

                        if (!TextUtils.isEmpty(model.title)) {
                            LoggerManager.onClick(null, context.getString(R.string.page_click_banner),
                                    model.title, null,
                                    "" + pos,
                                    model.link_object.uid);
                        }
                        // Screen 1 opens the portrait room by numeric uid, then starts
                        // ShowingActivity when not logged in. A non-numeric uid shows a toast. Any
                        // other screen opens HorLiveActivity.
                        if (model.link_object.screen == 1) {
                            try {
                                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(Integer.parseInt(model.link_object
                                        .uid)).openRecreation();
                                        if (!CacheManager.getInstance().isLoggedIn()) {
                                            context.startActivity(ShowingActivity.newIntent(context));
                                        }
                            } catch (NumberFormatException e) {
                                ToastUtils.show("房间信息有误");
                            }
                        } else {
                            // Any screen value other than 1 opens HorLiveActivity with the uid and
                            // the category id converted to a string.
                            Intent intent = new Intent();
                            intent.putExtra("uid", model.link_object.uid);
                            intent.putExtra("live_room_category_id", "" + model
                                .link_object
                                .category_id);
                            intent.setClass(context, HorLiveActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    case "app":
                        if (!TextUtils.isEmpty(model.title)) {
                            LoggerManager.onClick(null, context.getString(R.string.page_click_banner),
                                    model.title, null,
                                    "" + pos,
                                    "-1");
                        }
                        try {
                            // App banners open the link as an ACTION_VIEW intent. Any exception,
                            // for example a null link or no matching app, is swallowed.
                            Uri uri = Uri.parse(model.link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Builds a square dot with margins derived from its size; for example, 24 px gives 12 px left
     * and right and 3 px top and bottom.
     */
    private ImageView createDot(int dotSize) {
        ImageView dot = new ImageView(context);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        dotParams.setMargins(dotSize / 2, dotSize / 8, dotSize / 2, dotSize / 8);
        dot.setLayoutParams(dotParams);
        return dot;
    }

    //清空viewpager下的图片缓存
    private void clearPhotos() {

        // Does nothing when there are no photos yet. Otherwise it drops drawee bitmaps, removes
        // the pager's views and empties the shared list.
        if (photos != null && photos.size() > 0) {
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewPager.getChildAt(i) instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) viewPager.getChildAt(i)).setImageBitmap(null);
                }
            }
            try {
                viewPager.removeAllViews();
                photos.clear();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Restarting cancels the previous timer. A new handler is bound to the calling thread's
     * looper, so page changes run where setPhotoData was called.
     */
    public void startAutoScroll() {
        if (timer != null) {
            timer.cancel();
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SCROLL:
                        // The target is applied only if the adapter has that many pages; in loop
                        // mode the count is Integer.MAX_VALUE.
                        if (viewPager.getAdapter().getCount() > (int) msg.obj) {
                            viewPager.setCurrentItem((int) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Nothing is posted with one photo or fewer, or while
                // paused or touched.
                if (photos == null || photos.size() <= 1 || paused || touching) {
                    return;
                }
                // Without loop, the last page wraps to 0; for example, with 3 photos, page 2 goes
                // to 0. Otherwise the target is the current page plus one.
                if (viewPager.getCurrentItem() == photos.size() - 1 && !loop) {
                    Message message = Message.obtain();
                    message.what = MSG_SCROLL;
                    message.obj = 0;
                    handler.sendMessage(message);
                } else {
                    int page = viewPager.getCurrentItem() + 1;
                    Message message = Message.obtain();
                    message.what = MSG_SCROLL;
                    message.obj = page;
                    handler.sendMessage(message);
                }
            }
        };
        // The first tick comes after one interval, then one follows every intervalMs (5000 ms by
        // default).
        timer.schedule(task, intervalMs, intervalMs);
    }

    /**
     * Cancels and drops the timer, so no more ticks post. startAutoScroll can start a fresh one,
     * and errors here are ignored.
     */
    public void stopAutoScroll() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only sets the flag, so the timer keeps running and resumeScroll takes effect on the next
     * tick.
     */
    public void pauseScroll() {
        paused = true;
    }

    public void resumeScroll() {
        paused = false;
    }

    private void setTitleTxtIndex(int index) {
        // Titles out of range are skipped, as is the case with no titleView.
        if (titleView != null && photos != null && photos.size() > index) {
            titleView.setText(photos.get(index).title);
        }
    }

    // 高度按宽度与宽高比计算
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width excludes horizontal padding. For example, a 1080 px spec, no padding and ratio 2
        // give (int)(540 + 0.5) = 540 as an exact height.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = (int) (width / ratio + 0.5);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Maps the pager position back to a photo index; for example, position 503 with 5
            // photos gives 3. It then updates the title and dots and reports the shown banner as
            // 11 or as that index.
            if (photos == null || photos.isEmpty()) {
                return;
            }
            int newPosition = pos % photos.size();
            currentIndex.getAndSet(newPosition);
            setTitleTxtIndex(newPosition);
            // 设置图片滚动指示的状态
            for (int i = 0; i < dots.length; i++) {
                dots[newPosition].setBackgroundDrawable(currentDrawable);
                if (newPosition != i) {
                    dots[i].setBackgroundDrawable(normalDrawable);
                }
            }

            if (!TextUtils.isEmpty(photos.get(newPosition).bannerAds)) {
                AdClickReporter.report("bannershow", 11);
            } else {
                AdClickReporter.report("bannershow", newPosition);
            }
        }
    }

    private final class PhotoPagerAdapter extends PagerAdapter {

        private List<AppAdsModel.AppAdsVPImgModel> items = null;

        public PhotoPagerAdapter(List<AppAdsModel.AppAdsVPImgModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Loop mode reports Integer.MAX_VALUE pages so swiping never reaches an end.
            return loop ? Integer.MAX_VALUE : (items == null ? 0 : items.size());
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FixHeiSimpleDraweeView view = null;
            try {
                // The position is mapped with a modulo, so loop positions reuse the photo list;
                // the unwrapped index is also what createPageView reports on click.
                int newPosition = position % items.size();
                AppAdsModel.AppAdsVPImgModel model = items.get(newPosition);
                view = createPageView(newPosition, ratio, model);
                container.addView(view);
                // Loading starts after the view is attached, replacing the placeholder set in
                // createPageView.
                ImageLoader.load(view, model.thumb);
            } catch (Exception e) {
            }
            return view;
        }

        @Override
        public void destroyItem(final ViewGroup container, int position, final Object object) {
            // Removes the page and clears its bitmap so offscreen pages do not keep images.
            container.removeView((View) object);
            if (object instanceof SimpleDraweeView) {
                ((ImageView) object).setImageBitmap(null);
            }
        }
    }

    public static float dpToPx(float dp) {
        // Uses the system display density and adds 0.5 so the caller's int cast rounds; for
        // example, 8 dp at density 3 gives 24.5 and then 24.
        return Resources.getSystem().getDisplayMetrics().density * dp + 0.5f;
    }
}
