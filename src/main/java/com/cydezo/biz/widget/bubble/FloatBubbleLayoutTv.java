/*
 * Scatters bubble views over this ViewGroup at random, spaced-out spots and removes each group of
 * same-id bubbles after a delay. addBubble attaches and sizes a view, then an RxJava emission on
 * an io thread runs placeWhenFree, which retries tryPlaceBubble under disposeLock until
 * placeBubble records a point and rect. A message to the main-thread BubbleHandler then triggers
 * redraw and layout, and onLayout places each grouped bubble at its rect. The first bubble of each
 * id joins expiringBubbles and posts a five-minute delayed message; handling it removes the group
 * at the queue head and frees its occupied space.
 */
package com.cydezo.biz.widget.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 悬浮布局ViewGroup
 */
public class FloatBubbleLayoutTv extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FloatBubbleLayoutTv";
    /**
     * Sent after each successful placement; the handler answers it by redrawing and requesting
     * layout, so placed bubbles move to their rects.
     */
    private static final int MSG_REMOVE_EXPIRED = 0;
    /**
     * Sent with a five-minute delay for each new id; the handler answers it by removing the group
     * at the head of expiringBubbles.
     */
    private static final int MSG_REFRESH = 1;

    /**
     * 中心点Rect
     */
    private Rect centerRect;
    /**
     * Screen centre from initCenter; onLayout gives it, with centerRect, to bubbles that have no
     * rect yet.
     */
    private Point center;
    /**
     * 已占用的Rect
     */
    private CopyOnWriteArrayList<Rect> occupiedRects = new CopyOnWriteArrayList<>();
    /**
     * Centres of placed bubbles, checked by isPointFree; copy-on-write, so the io thread can add
     * while the main thread iterates or removes.
     */
    private CopyOnWriteArrayList<Point> occupiedPoints = new CopyOnWriteArrayList<>();
    /**
     * Bubbles grouped by id, filled by placeBubble and walked by onLayout, hideAndClear and
     * removeBubblesById.
     */
    private ConcurrentHashMap<String, ArrayList<BubbleView>> bubblesById = new ConcurrentHashMap<>();
    /**
     * First bubble placed for each id, oldest first; every access is under queueLock.
     */
    private LinkedList<BubbleView> expiringBubbles = new LinkedList<>();

    /**
     * Used as each bubble's layout width and height, and by createBubbleRect as the half-width of
     * its rect.
     */
    private int bubbleSize = DensityUtilsAliases.dp2px(36.0F);
    private int measuredWidth;
    private int measuredHeight;

    private OnBubbleItemClickListener onBubbleItemClickListener;
    private Random random = new Random();
    /**
     * Held by placeWhenFree for its whole retry loop and by disposeTimers, so placements run one
     * at a time and clearing waits for a running one.
     */
    private final Object disposeLock = new Object();
    private final Object queueLock = new Object();
    private Handler handler;
    /**
     * Holds pending placement subscriptions so disposeTimers can cancel them.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;


    /**
     * All three constructors create the subscription container and main-thread handler and compute
     * the screen centre.
     */
    public FloatBubbleLayoutTv(Context context) {
        super(context);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        handler = new BubbleHandler(this);
        initCenter();
    }

    public FloatBubbleLayoutTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        handler = new BubbleHandler(this);
        initCenter();
    }

    public FloatBubbleLayoutTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        handler = new BubbleHandler(this);
        initCenter();
    }

    /**
     * invalidate view
     */
    private void invalidateView() {
        // Most methods here open with this Robust hook: when a loaded patch handles the call,
        // isSupported is true and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postInvalidate();
    }

    private void removeFirstExpired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the head's id is read under queueLock; the head leaves the queue inside
        // removeBubblesById, which drops every bubble of that id from it. An empty queue leaves
        // the id null, and removeBubblesById then returns at once.
        String name = null;
        synchronized (queueLock) {
            if (!expiringBubbles.isEmpty()) {
                name =  expiringBubbles.getFirst().getBubbleId();
            }
        }
        removeBubblesById(name);
    }

    /**
     * set center point and centerRect
     */
    private void initCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the system display metrics, i.e. the whole screen rather than this view, which are
        // available in the constructor before any measurement; a 1080x1920 screen gives centre
        // (540, 960).
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int centerX = displayMetrics.widthPixels / 2;
        int centerY = displayMetrics.heightPixels / 2;
        center = new Point(centerX, centerY);
        centerRect = createBubbleRect(centerX, centerY);
    }

    public OnBubbleItemClickListener getOnBubbleItemClickListener() {
        return onBubbleItemClickListener;
    }

    public void setOnBubbleItemClickListener(OnBubbleItemClickListener onBubbleItemClickListener) {
        this.onBubbleItemClickListener = onBubbleItemClickListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 5284, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Children are measured with this layout's own specs; addBubble has already fixed their
        // layout params at bubbleSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //measure children
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // A zero measured size falls back to the screen size, keeping tryPlaceBubble's random
        // ranges non-empty.
        if (measuredWidth == 0) {
            measuredWidth = ScreenUtils.getScreenWidth();
        }
        if (measuredHeight == 0) {
            measuredHeight = ScreenUtils.getScreenHeight();
        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 5285, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //layout child view via rect
        for (Map.Entry<String, ArrayList<BubbleView>> stringArrayListEntry : bubblesById.entrySet()) {
            ArrayList<BubbleView> bubbles = stringArrayListEntry.getValue();
            for (int i = 0; i < bubbles.size(); i++) {
                BubbleView bubbleView = bubbles.get(i);
                if (bubbleView.getVisibility() == GONE) {
                    continue;
                }
                Rect rect = bubbleView.getRect();
                if (null == rect) {
                    /**
                     * bubble not placed yet
                     */
                    bubbleView.setRect(centerRect);
                    bubbleView.setPoint(center);
                    rect = centerRect;
                }
                bubbleView.layout(rect.left, rect.top, rect.right, rect.bottom);
                bubbleView.currentPoint.x = rect.left;
                bubbleView.currentPoint.y = rect.top;
            }
        }
    }

    /**
     * reset
     */
    private void disposeTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clear cancels pending placement subscriptions but leaves the container usable for later
        // addBubble calls; any failure is swallowed.
        try {
            // Taking disposeLock blocks the caller until a running placeWhenFree loop returns.
            synchronized (this.disposeLock) {
                if (this.disposables != null) {
                    disposables.clear();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void setBubblesHidden(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5287, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hidden) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void hideAndClear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views and the id map stay in place; only visibility, pending work and animations are
        // affected.
        setVisibility(GONE);
        disposeTimers();
        if (this.handler != null) {
            // A null token removes every callback and message, so expiry messages already posted
            // will not fire.
            handler.removeCallbacksAndMessages(null);
        }
        for (Map.Entry<String, ArrayList<BubbleView>> entry : bubblesById.entrySet()) {
            ArrayList<BubbleView> bubbleViews = entry.getValue();
            for (int i=0 ; i < bubbleViews.size() ; ++i) {
                bubbleViews.get(i).stopAnimations();
            }
        }
    }

    public void addBubble(String id, String owid, boolean cashPacket, BubbleView bubbleView) {
        if (PatchProxy.proxy(new Object[]{id, owid, Byte.valueOf(cashPacket ? (byte) 1 : (byte) 0), bubbleView}, this, changeQuickRedirect, false, 5289, new Class[]{String.class, String.class, Boolean.TYPE, BubbleView.class}, Void.TYPE).isSupported) {
            return;
        }
        bubbleView.setBubbleId(id);
        bubbleView.setOwid(owid);
        bubbleView.setTag(Boolean.valueOf(cashPacket));
        bubbleView.setBackgroundResource(R.drawable.biz_widget_img_red_packet_bubble);
        // addView comes before getLayoutParams because a ViewGroup supplies default params to a
        // child added without them, so the params read next are not null.
        addView(bubbleView);
        ViewGroup.LayoutParams layoutParams = bubbleView.getLayoutParams();
        layoutParams.height = bubbleSize;
        layoutParams.width = bubbleSize;
        bubbleView.setLayoutParams(layoutParams);
        // Placement then happens on an io thread; until it finishes the view is a child but absent
        // from bubblesById.
        bubbleView.startFloatAnimation();
        scheduleBubblePlacement(bubbleView);
        if (ScreenUtils.isLandscape()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * add invalidTime and expiringBubbles
     */
    private void setOnBubbleViewCountDownTimer(BubbleView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5290, new Class[]{BubbleView.class}, Void.TYPE).isSupported) {
            return;
        }
        // invalidTime is the calendar time plus five minutes and midTime the current time, so the
        // delay below is about 300000 ms.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 5);
        view.setInvalidTime(calendar.getTimeInMillis());
        view.setMidTime(System.currentTimeMillis());
        synchronized (queueLock) {
            expiringBubbles.add(view);
        }
        // The handler does not read the carried id; on delivery it removes whatever group heads
        // the queue.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH, view.getBubbleId()), view.getInvalidTime() - view.getMidTime());
    }

    /**
     * add bubble and place
     */
    private void scheduleBubblePlacement(BubbleView bubble) {
        if (PatchProxy.proxy(new Object[]{bubble}, this, changeQuickRedirect, false, 5291, new Class[]{BubbleView.class}, Void.TYPE).isSupported) {
            return;
        }
        // just(1) delivered on the io scheduler moves placement off the calling thread; the
        // emitted 1 reaches placeWhenFree and any error goes to ErrorLogConsumer.
        io.reactivex.disposables.Disposable subscription = Observable.just(1).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new BubblePlacementConsumer(this, bubble), ErrorLogConsumer.INSTANCE);
        disposables.add(subscription);
    }

    /**
     * retries until the bubble has been placed
     */
    final void placeWhenFree(BubbleView bubble, Integer integer) throws Exception {
        // Runs on an io thread; each pass tries a fresh random point, and success posts
        // MSG_REMOVE_EXPIRED so the main thread lays the bubble out at its rect. The Integer is
        // not used.
        synchronized (this.disposeLock) {
            while (true) {
                if (tryPlaceBubble(bubble)) {
                    handler.sendEmptyMessage(MSG_REMOVE_EXPIRED);
                    return;
                }
            }
        }
    }

    /**
     * remove bubbleview by id
     *
     * @param bubbleId
     */
    public void removeBubblesById(String bubbleId) {
        if (PatchProxy.proxy(new Object[]{bubbleId}, this, changeQuickRedirect, false, 5292, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bubbleId == null) {
            return;
        }
        // The whole group goes, and the id entry is removed last; an unknown id changes nothing
        // except possibly hiding an empty layout.
        if (bubblesById.containsKey(bubbleId)) {
            ArrayList<BubbleView> bubbles = bubblesById.get(bubbleId);
            int size = bubbles.size();
            for (int i = 0; i < size; i++) {
                BubbleView bubble = bubbles.get(i);
                bubble.clearAnimation();
                removeView(bubble);
                synchronized (queueLock) {
                    expiringBubbles.remove(bubble);
                }
                // The group's own expiry message (it carries the first bubble's id object) goes too.
                handler.removeMessages(MSG_REFRESH, bubble.getBubbleId());
                releaseBubbleSpace(bubble);
            }
            bubblesById.remove(bubbleId);
        }
        // getChildCount also counts bubbles still awaiting placement, so the layout stays visible
        // while any exist.
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    /**
     * occupied points and rects refresh
     *
     * @param bubble
     */
    public void releaseBubbleSpace(BubbleView bubble) {
        if (PatchProxy.proxy(new Object[]{bubble}, this, changeQuickRedirect, false, 5293, new Class[]{BubbleView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matching is by value: Point and Rect equals compare coordinates, and every occupied
        // entry equal to this bubble's point or rect is removed.
        Point pointForRemove = bubble.getPoint();
        Rect rectForRemove = bubble.getRect();
        // Removing while iterating works because a CopyOnWriteArrayList iterator walks a snapshot.
        for (Point point : occupiedPoints) {
            if (pointForRemove.equals(point)) {
                occupiedPoints.remove(point);
            }
        }
        for (Rect rect : occupiedRects) {
            if (rectForRemove.equals(rect)) {
                occupiedRects.remove(rect);
            }
        }
        postInvalidate();
    }

    /**
     * @return boolean if placed or need to replaced
     */
    private boolean tryPlaceBubble(BubbleView bubble) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bubble}, this, changeQuickRedirect, false, 5294, new Class[]{BubbleView.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        /**
         * find a free point
         */
        int x = Math.abs(measuredWidth - bubbleSize);
        int y = Math.abs(measuredHeight - bubbleSize);
        //1.随机生成x值，y值
        int leftX = bubbleSize + 10;
        int rightX = x - leftX + 1;
        int superX = random.nextInt(x);
        superX = superX % rightX + leftX;
        int upY = bubbleSize + 10;
        int downY = y - upY + 1;
        int superY = random.nextInt(y);
        superY = superY % downY + upY;
        Point point = new Point(superX, superY);
        // With at most 8 occupied points a candidate must pass isPointFree, and false sends
        // placeWhenFree round again; from nine occupied points on, the candidate is placed without
        // a spacing check.
        if (occupiedPoints.size() <= 8) {
            if (isPointFree(point)) {
                placeBubble(point, bubble);
                return true;
            }
            return false;
        }
        placeBubble(point, bubble);
        return true;
    }

    private void placeBubble(Point point, BubbleView bubble) {
        if (PatchProxy.proxy(new Object[]{point, bubble}, this, changeQuickRedirect, false, 5295, new Class[]{Point.class, BubbleView.class}, Void.TYPE).isSupported) {
            return;
        }
        occupiedPoints.add(point);
        Rect rect = createBubbleRect(point.x, point.y);
        occupiedRects.add(rect);
        bubble.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5301, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener field is read at click time, so a listener set after placement
                // still gets the click.
                if (FloatBubbleLayoutTv.this.onBubbleItemClickListener != null) {
                    onBubbleItemClickListener.onBubbleClick(bubble);
                }
            }
        });
        // Only the first bubble of an id creates its list and starts the expiry timer; later
        // bubbles with that id join the list and expire with it.
        if (bubblesById.containsKey(bubble.getBubbleId())) {
            //already exists, add it to the list
            bubblesById.get(bubble.getBubbleId()).add(bubble);
        } else {
            /**
            * 唯一标识
            */
            ArrayList<BubbleView> bubbleBeans = new ArrayList<>();
            bubbleBeans.add(bubble);
            bubblesById.put(bubble.getBubbleId(), bubbleBeans);
            setOnBubbleViewCountDownTimer(bubble);
        }
        bubble.setPoint(point);
        bubble.setRect(rect);
    }

    /**
     * @param point to compare
     */
    private boolean isPointFree(Point point) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 5296, new Class[]{Point.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Starts true so an empty occupied list accepts any point; the first occupied centre
        // closer than 2 * bubbleSize + 30 makes it false.
        boolean result = true;
        for (Point p : occupiedPoints) {
            int distanceX = Math.abs(point.x - p.x);
            int distanceY = Math.abs(point.y - p.y);
            // With bubbleSize 72 the limit is 174; points (100,100) and (200,200) are sqrt(20000)
            // = 141 apart after truncation, so the candidate is rejected.
            int distance = (int) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
            if (distance >= bubbleSize * 2 + 30) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }


    /**
     * @param x x-axis
     * @param y y-axis
     * @return Rect to fill
     */
    private Rect createBubbleRect(int x, int y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(y)}, this, changeQuickRedirect, false, 5297, new Class[]{Integer.TYPE, Integer.TYPE}, Rect.class);
        if (proxyResult.isSupported) {
            return (Rect) proxyResult.result;
        }
        // Centre (540,960) with bubbleSize 72 gives Rect(468, 888, 612, 1032), a 144 px square.
        int left = x - bubbleSize;
        int top = y - bubbleSize;
        int right = x + bubbleSize;
        int bottom = y + bubbleSize;
        return new Rect(left, top, right, bottom);
    }

    private static class BubbleHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<FloatBubbleLayoutTv> ownerRef;

        public BubbleHandler(final FloatBubbleLayoutTv ownerRef) {
            // Bound to the main looper, so messages sent from the io-thread placement are handled
            // on the UI thread.
            super(Looper.getMainLooper());
            // A weak reference lets the layout be collected while delayed expiry messages are
            // still queued; messages for a collected layout are dropped.
            this.ownerRef = new WeakReference<>(ownerRef);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5302, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ownerRef == null) {
                return;
            }
            final FloatBubbleLayoutTv bubbleLayout = ownerRef.get();
            if (bubbleLayout == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REMOVE_EXPIRED:
                    bubbleLayout.invalidateView();
                    bubbleLayout.requestLayout();
                    break;
                case MSG_REFRESH:
                    bubbleLayout.removeFirstExpired();
                    break;
            }
        }
    }

    private int getBubbleViewSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5298, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Sums group sizes, so views added but not yet placed are not counted.
        int i = 0;
        for (Map.Entry<String, ArrayList<BubbleView>> entry : bubblesById.entrySet()) {
            String key = entry.getKey();
            ArrayList<BubbleView> list= entry.getValue();
            i += list.size();
        }
        return i;
    }

    /**
     * Receives the clicked bubble; placeBubble wires each placed bubble's click to it.
     */
    public interface OnBubbleItemClickListener {
        void onBubbleClick(BubbleView bubbleView);
    }
}
