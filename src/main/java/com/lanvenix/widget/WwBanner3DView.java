/*
 * Shows a looping, auto-advancing image banner. setBannerData pads short URL lists, installs a
 * BannerPagerAdapter that reports Integer.MAX_VALUE pages and maps each page to an entry by
 * modulo, and starts the pager near the middle of that range. A BannerHandler drives auto-play by
 * posting MSG_SCROLL_NEXT every 5000 ms. It holds the view only weakly and keeps its own page
 * counter, which onPageSelected and focus loss overwrite through MSG_SET_POSITION. Touches, a
 * settling scroll, window visibility and detach start or cancel that message chain, and page
 * scrolls use a FixedSpeedScroller put into the ViewPager by reflection.
 */
package com.lanvenix.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvenix.AppResources;
import com.lanvenix.util.GlideRoundTransform;
import com.lanvenix.util.transformer.ScaleInTransformer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 支持3D效果和循环的Banner
 */
public class WwBanner3DView extends FrameLayout {
    /**
     * Found in the inflated layout during init; every other method assumes it is already set.
     */
    private ViewPager viewPager;
    private BannerPagerAdapter adapter;
    /**
     * Field initializers run before the constructor bodies call init, so the handler exists for
     * every method; it is bound to the Looper of the thread that constructs the view.
     */
    private BannerHandler handler = new BannerHandler(new WeakReference<>(this));

    /**
     * Size of the list last passed to setBannerData, before padding; the click listener uses it to
     * choose between positionMap and the adapter index.
     */
    private int itemCount;
    /**
     * Index in the adapter's huge page range, not an index into the URL list.
     */
    private int currentPosition;

    /**
     * Maps padded adapter indices back to original list indices; it is filled only for one- or
     * two-item lists.
     */
    private SparseIntArray positionMap = new SparseIntArray();

    private OnBannerItemClickListener listener;

    public WwBanner3DView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WwBanner3DView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WwBanner3DView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WwBanner3DView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with this view as parent attaches the banner layout as this FrameLayout's child,
     * which is where initViews finds the ViewPager.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View bannerView = inflater.inflate(AppResources.LayoutRes2.claw_item_banner, this);
        initViews(bannerView);
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(AppResources.IdRes.id_viewpager);
        viewPager.setPageMargin(16);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        // Must run after viewPager is assigned, because the replacement scroller is built from the
        // pager's context and set on the pager.
        setSliderTransformDuration(800);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Overwrites the handler's counter so the next auto-play tick advances from the
                // page actually shown, including after a swipe; older pending sync messages are
                // dropped first so only the latest page applies.
                currentPosition = position;
                handler.removeMessages(BannerHandler.MSG_SET_POSITION);
                handler.sendMessage(Message.obtain(handler, BannerHandler.MSG_SET_POSITION, position, 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:

                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // After an auto-play step this replaces the tick the handler has just
                        // posted, so the 5000 ms wait is counted from the moment the scroll
                        // settles.
                        startAutoPlay();
                        break;
                    default:

                        break;
                }
            }
        });
    }

    /**
     * 设置Viewpager切换速度
     */
    public void setSliderTransformDuration(int duration) {
        // Swaps ViewPager's private mScroller for a fixed-duration scroller; if the field cannot
        // be found or set, the exception is printed and the pager keeps its own scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), null, duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public void setBannerData(List<String> list) {
        // A null list throws a NullPointerException here; an empty list throws below, after
        // itemCount is set to 0 but before the adapter is replaced.
        itemCount = list.size();
        List<String> tempSource = new ArrayList<>();
        if (itemCount < 1) {
            throw new IllegalStateException("item count not equal zero");
        }
        // A single URL is repeated into three entries, all mapped back to index 0.
        if (itemCount < 2) {
            tempSource.add(list.get(0));
            positionMap.put(0, 0);
            tempSource.add(list.get(0));
            positionMap.put(1, 0);
            tempSource.add(list.get(0));
            positionMap.put(2, 0);
        } else if (itemCount < 3) {
            tempSource.add(list.get(0));
            positionMap.put(0, 0);
            tempSource.add(list.get(1));
            positionMap.put(1, 1);
            tempSource.add(list.get(0));
            positionMap.put(2, 0);
            tempSource.add(list.get(1));
            positionMap.put(3, 1);
        } else {
            // With three or more URLs the list is used as given, so adapter indices already equal
            // list indices.
            for (int i = 0; i < itemCount; i++) {
                tempSource.add(list.get(i));
            }
        }
        adapter = new BannerPagerAdapter(tempSource);
        viewPager.setAdapter(adapter);
        // start near the middle of the virtually infinite page range, aligned to the first item
        currentPosition = BannerPagerAdapter.Infinity / 2 - (BannerPagerAdapter.Infinity / 2 % tempSource.size());
        // For four entries: 2147483647 / 2 = 1073741823 and 1073741823 % 4 = 3, so the pager
        // starts at 1073741820, which toRealPosition maps to entry 0.
        viewPager.setCurrentItem(currentPosition);
        startAutoPlay();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press cancels the pending tick so the banner does not move under the finger, and a
        // lift or cancel schedules a fresh 5000 ms wait; the event is passed on to the children in
        // every case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean hasData() {
        // False until setBannerData has created an adapter.
        return adapter != null && !adapter.isEmpty();
    }

    public List<String> getUrlsList() {
        // Requires setBannerData to have run, since adapter is null before that; it returns the
        // padded list, so one or two URLs come back repeated.
        return adapter.urls;
    }

    private void startAutoPlay() {
        // Clearing first means repeated calls leave at most one MSG_SCROLL_NEXT pending instead of
        // stacking ticks.
        stopAutoPlay();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(BannerHandler.MSG_SCROLL_NEXT, BannerHandler.SCROLL_DELAY);
        }
    }

    private void stopAutoPlay() {
        if (handler != null && handler.hasMessages(BannerHandler.MSG_SCROLL_NEXT)) {
            handler.removeMessages(BannerHandler.MSG_SCROLL_NEXT);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only becoming visible is handled here; focus loss and detach are what cancel auto-play.
        if (visibility == View.VISIBLE) {
            startAutoPlay();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus stops auto-play and resyncs the handler's counter to currentPosition, so a
        // later tick resumes from the page that was shown.
        if (!hasWindowFocus) {
            stopAutoPlay();
            if (handler != null) {
                handler.removeMessages(BannerHandler.MSG_SET_POSITION);
                handler.sendMessage(Message.obtain(handler, BannerHandler.MSG_SET_POSITION, currentPosition, 0));
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the field is restored; neither the pager's page nor the handler's counter is set
        // from it here.
        this.currentPosition = ss.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable ss = super.onSaveInstanceState();
        SavedState savedState = new SavedState(ss);
        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // A null token removes every pending message and callback, including both auto-play
            // ticks and position syncs.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Carries currentPosition across state saving; the int is written after the superclass state
     * and must be read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPosition);
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    /**
     * Presents the URL list as Integer.MAX_VALUE pages so the banner can be swiped and
     * auto-advanced without reaching an end; page views are reused through recycledViews.
     */
    class BannerPagerAdapter extends PagerAdapter {
        public static final int Infinity = Integer.MAX_VALUE;
        private List<String> urls = new ArrayList<>();

        LinkedList<View> recycledViews = new LinkedList<>();

        public BannerPagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        public boolean isEmpty() {
            return urls.isEmpty();
        }

        @Override
        public int getCount() {
            return Infinity;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is not removed from the container here; instantiateItem detaches it before
            // adding it again.
            recycledViews.add((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            ViewHolder holder;

            int realPosition = 0;

            // Reuses the oldest recycled view when there is one, otherwise inflates a new one and
            // keeps its ImageView in a ViewHolder tag.
            if (recycledViews.size() == 0) {
                view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.claw_item_banner_img, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(AppResources.IdRes.img_banner);
                view.setTag(holder);
            } else {
                view = recycledViews.removeFirst();
                holder = (ViewHolder) view.getTag();
            }

            // Any RuntimeException from loading or attaching is swallowed, and the view is
            // returned anyway.
            try {
                //避免底uri数组为空导致的运行时异常
                if (urls.size() > 0) {
                    realPosition = toRealPosition(position);
                    // Loads through GlideRoundTransform with argument 5, uses the same default
                    // drawable as placeholder and error, and caches on disk with
                    // DiskCacheStrategy.ALL.
                    Glide.with(getContext()).load(urls.get(realPosition))
                            .transform(new GlideRoundTransform(getContext(), 5))
                            .placeholder(AppResources.IconRes.claw_ic_home_banner_default)
                            .error(AppResources.IconRes.claw_ic_home_banner_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.imageView);
                    final int finalRealPosition = realPosition;
                    holder.imageView.setOnClickListener(v -> {
                                if (listener != null) {
                                    // For padded lists the padded index is mapped back; with two
                                    // URLs, entry 3 gives 1 through positionMap.
                                    if (itemCount < 3) {
                                        int p = positionMap.get(finalRealPosition);
                                        listener.onItemClick(p);
                                    } else {
                                        listener.onItemClick(finalRealPosition);
                                    }
                                }
                            }
                    );

                    // A recycled view can still be attached, because destroyItem leaves it in
                    // place; removing it first keeps addView from failing on a view that already
                    // has a parent.
                    if (container == view.getParent()) {
                        container.removeView(view);
                    }
                    container.addView(view);
                }
            } catch (RuntimeException e) {
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        private int getUrlCount() {
            return urls.size();
        }

        private int toRealPosition(int position) {
            // With four URLs, page 1073741825 gives 1073741825 % 4 = 1.
            return position % getUrlCount();
        }

        private int getMiddlePosition() {
            // With four URLs: 2147483647 / 4 = 536870911, then / 2 = 268435455, then * 4 =
            // 1073741820, a multiple of the count near the middle.
            return Infinity / getUrlCount() / 2 * getUrlCount();
        }

        private int getStartPosition() {
            // One page before getMiddlePosition, so 1073741819 for four URLs.
            return Infinity / getUrlCount() / 2 * getUrlCount() - 1;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Runs auto-play on the Looper it was created on, and acts on a message only while the weakly
     * held banner is still reachable.
     */
    private static class BannerHandler extends Handler {
        private WeakReference<WwBanner3DView> bannerRef;
        static final long SCROLL_DELAY = 5000;
        static final int MSG_SCROLL_NEXT = 1;
        static final int MSG_SCROLL_CURRENT = 5;
        static final int MSG_STOP = 2;
        static final int MSG_RESET = 3;
        static final int MSG_SET_POSITION = 4;

        /**
         * Page counter kept apart from the pager: MSG_SET_POSITION overwrites it and
         * MSG_SCROLL_NEXT increments it.
         */
        private int position = 0;

        BannerHandler(WeakReference<WwBanner3DView> bannerRef) {
            this.bannerRef = bannerRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WwBanner3DView banner = bannerRef.get();
            if (banner != null) {
                switch (msg.what) {
                    case MSG_SCROLL_NEXT:
                        // Each tick moves one page forward and posts the next tick, so the chain
                        // continues until its message is removed.
                        position++;
                        banner.viewPager.setCurrentItem(position);
                        banner.handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY);
                        break;
                    case MSG_SET_POSITION:
                        position = msg.arg1;
                        break;
                    case MSG_SCROLL_CURRENT:
                        // Re-applies the stored counter without advancing it.
                        banner.viewPager.setCurrentItem(position);
                        break;
                    case MSG_RESET:
                        // Restarts the tick chain without moving the pager now.
                        banner.handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY);
                        break;
                    default:

                        break;
                }
            }
        }
    }

    /**
     * 固定滑动速度的scroller
     */
    public class FixedSpeedScroller extends Scroller {
        /**
         * Used for every scroll in place of the duration the caller asks for; it is 1000 ms unless
         * the three-argument constructor sets it.
         */
        private int duration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration parameter is ignored, so settling after a drag and setCurrentItem
            // scrolls all take this.duration.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

    }
}
