/*
 * Shows a shelf's goods as a stack of overlapping cards, with two arrow buttons and a
 * current-position and total-count label under the cards. The user swipes the cards or pages
 * through them with the arrows. The constructor builds the card RecyclerView, the label row and
 * the arrows, then hides them until showGoodsList makes them visible. setListLayoutAdapter
 * installs a new adapter for each list and builds a RackShowCallback over it; the arrows and the
 * touch handling both drive that callback, so neither does anything before a list arrives.
 * dispatchTouchEvent watches each gesture and tells the callback when a fling or a long enough
 * drag ends, and on API 19 and lower it forces redraws.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.commonadapter.rv.OnItemClickListener;
import cn.com.norvarex.mall.interf.ILuaAddCartListener;
import cn.com.norvarex.mall.layoutmanager.swipecard.CardConfig;
import cn.com.norvarex.mall.layoutmanager.swipecard.OverLayCardLayoutManager;

import java.util.List;

public class RackShowCaseLayout extends RackItemBaseLayout {

    private ImageView mUpView;
    private ImageView mDownView;

    private TextView mCurPosView;
    private TextView mCountView;

    private RecyclerView mRecyclerView;

    private RackShowCallback mCallback;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Touch-down coordinates; each ACTION_MOVE measures the drag distance from this point.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Straight-line drag distance in pixels from the touch-down point, updated on each move and
     * reset to 0 on release.
     */
    private double mMoveAbs;

    /**
     * Released in clearAnimation(), which leaves the field null; the next touch obtains a new one.
     */
    private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
    /**
     * True on API 19 (KitKat) and lower, where each move calls invalidate() and each release
     * schedules refresh().
     */
    private boolean mLowVersion;
    /**
     * Receives add-to-cart taps forwarded from the current adapter; the adapter's listener reads
     * this field at call time, so it may be set before or after the list.
     */
    private RackItemAdapter.AddCartListener addCartListener;

    @Override
    public void setAddCartListener(RackItemAdapter.AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    private ILuaAddCartListener mLuaAddCartListener;

    public void setLuaAddCartListener(ILuaAddCartListener luaAddCartListener) {
        this.mLuaAddCartListener = luaAddCartListener;
    }

    public RackShowCaseLayout(Context context) {
        super(context);
        this.mLowVersion = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
        initListLayout();
        setLayoutBackground();
    }

    @Override
    protected void initListLayout() {
        initRecycleView();
        initGoodsCountView();

        // The count row was added first, so the card list draws above it, and the arrows are added
        // last so they draw above the cards.
        addView(mRecyclerView);
        addView(createUpView());
        addView(createdDownView());
        // Everything starts hidden; showGoodsList shows it once goods arrive.
        showItemLayout(false);
    }

    @Override
    protected void setLayoutBackground() {
        //背景
        setBackgroundDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_show_case_bg"));
    }

    @Override
    protected void setListLayoutAdapter(List<ShelfBean.DataBean.GoodsBean> list) {
        // A null list leaves the previous adapter, callback and labels untouched.
        if (list == null) {
            return;
        }
        final int size = list.size();

        // With zero or one good there is nothing to page to, so both arrows are disabled and
        // switched to their dark images.
        if (size <= 1) {
            if (mUpView != null) {
                mUpView.setEnabled(false);
                mUpView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_dark_up"));
            }
            if (mDownView != null) {
                mDownView.setEnabled(false);
                mDownView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_dark_down"));
            }
        }
        // The total follows a slash, e.g. five goods give "/5", and sits right of the
        // current-position label.
        mCountView.setText("/" + String.valueOf(list.size()));
        int layoutId = NorvarexResourceUtil.getLayoutId(mContext, "library_rack_show_case_item");
        final RackItemAdapter adapter = new RackItemAdapter(mContext, list, layoutId);
        adapter.setFirstItemShowListener(new RackItemAdapter.OnFirstItemShowListener() {
            @Override
            public void firstItemShow(int position) {
                // The adapter reports which item is at the front, and its number fills the red
                // label left of the total.
                mCurPosView.setText(String.valueOf(position));
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<ShelfBean.DataBean.GoodsBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ShelfBean.DataBean.GoodsBean shelfBean, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, shelfBean);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ShelfBean.DataBean.GoodsBean item, int position) {
                return false;
            }
        });
        adapter.setAddCartListener(new RackItemAdapter.AddCartListener() {
            @Override
            public void addCart(ShelfBean.DataBean.GoodsBean goodsBean) {
                // Null goods are dropped here; any other tap goes to whichever listener
                // setAddCartListener last stored.
                if (goodsBean == null) {
                    return;
                }
                if (addCartListener != null) {
                    addCartListener.addCart(goodsBean);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // A new callback for each list, so the arrows and gestures act on the adapter just
        // installed.
        this.mCallback = new RackShowCallback(mRecyclerView, adapter, list);

        // Swiping is attached only when there is a second card to reveal; an earlier list's
        // helper is detached first.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        if (size > 1) {
            mItemTouchHelper = new ItemTouchHelper(mCallback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
        CardConfig.initConfig(mContext);
    }

    private void initGoodsCountView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // scale is a multiplier inherited from the base layout; at scale 2 the 6 gives a 12 px
        // bottom margin.
        params.bottomMargin = (int) (scale * 6);
        linearLayout.setLayoutParams(params);
        addView(linearLayout);

        linearLayout.addView(initCurPosView());
        linearLayout.addView(initCountView());
    }

    private View initCurPosView() {
        mCurPosView = new TextView(mContext);
        mCurPosView.setTextSize(18);
        mCurPosView.setTextColor(Color.parseColor("#E8585B"));
        LinearLayout.LayoutParams curPosLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mCurPosView.setLayoutParams(curPosLParams);
        return mCurPosView;
    }

    private View initCountView() {
        mCountView = new TextView(mContext);
        mCountView.setTextSize(8);
        mCountView.setTextColor(Color.parseColor("#CECECE"));
        // MATCH_PARENT height plus a top margin lets the small total text sit lower than the
        // larger position number.
        LinearLayout.LayoutParams countLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        countLParams.topMargin = (int) (scale * 3);
        mCountView.setLayoutParams(countLParams);
        return mCountView;
    }

    private void initRecycleView() {
        // The card area is a fixed 180 by 266 scaled units, centred horizontally and shifted 6
        // units right by the left margin.
        FrameLayout.LayoutParams recycleLParams = new FrameLayout.LayoutParams((int) (180 * scale), (int) (266 * scale), Gravity.CENTER_HORIZONTAL);
        recycleLParams.topMargin = (int) (18 * scale);
        recycleLParams.leftMargin = (int) (6 * scale);
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new OverLayCardLayoutManager());
        mRecyclerView.setLayoutParams(recycleLParams);
        // This bottom padding is in raw pixels, unlike the scaled sizes above.
        mRecyclerView.setPadding(0, 0, 0, -15);
    }

    /**
     * 展示列表
     *
     * @param show 是否显示
     */
    public void showItemLayout(boolean show) {
        // Only these five children change; the row container and the background keep their
        // visibility.
        if (show) {
            mCurPosView.setVisibility(VISIBLE);
            mCountView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(VISIBLE);
            mUpView.setVisibility(VISIBLE);
            mDownView.setVisibility(VISIBLE);
        } else {
            mCurPosView.setVisibility(GONE);
            mCountView.setVisibility(GONE);
            mRecyclerView.setVisibility(GONE);
            mUpView.setVisibility(GONE);
            mDownView.setVisibility(GONE);
        }
    }

    private ImageView createUpView() {
        mUpView = new ImageView(mContext);
        // The up arrow calls pageDown() and the down arrow calls pageUp(); taps before the first
        // list arrives do nothing because the callback is still null.
        mUpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.pageDown();
                }
            }
        });
        Drawable upDrawable = NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_up");
        mUpView.setImageDrawable(upDrawable);
        int length = (int) (20 * scale);
        // Bottom-left corner, 44 units in from the left and 9 up; the down arrow mirrors it at
        // bottom-end.
        FrameLayout.LayoutParams upParams = new FrameLayout.LayoutParams(length, length, Gravity.BOTTOM);
        upParams.leftMargin = (int) (44 * scale);
        upParams.bottomMargin = (int) (9 * scale);
        mUpView.setLayoutParams(upParams);

        return mUpView;
    }

    private ImageView createdDownView() {
        mDownView = new ImageView(mContext);

        mDownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.pageUp();
                }
            }
        });
        Drawable downDrawable = NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_down");
        mDownView.setImageDrawable(downDrawable);
        int length = (int) (20 * scale);
        FrameLayout.LayoutParams downParams = new FrameLayout.LayoutParams(length, length);
        downParams.rightMargin = (int) (44 * scale);
        downParams.bottomMargin = (int) (9 * scale);
        downParams.gravity = Gravity.END | Gravity.BOTTOM;
        mDownView.setLayoutParams(downParams);
        return mDownView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recreated here after clearAnimation() released it.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Movements are fed to the tracker only when there are at least two cards, the same case
        // in which the swipe helper is attached.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 1) {
            mVelocityTracker.addMovement(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                //支持向4个方向滑动
                float absX = Math.abs(x - mDownX);
                float absY = Math.abs(y - mDownY);
                // Euclidean distance, so a drag in any of the four directions counts; e.g. 30 px
                // across and 40 px down give 50.
                mMoveAbs = Math.sqrt(absX * absX + absY * absY);
                if (mLowVersion) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Units of 500 ms, so the 800 threshold below equals 1600 px per second.
                mVelocityTracker.computeCurrentVelocity(500);
                float xVelocity = mVelocityTracker.getXVelocity(0);
                float yVelocity = mVelocityTracker.getYVelocity(0);
                //速度至少大于800
                xVelocity = Math.abs(xVelocity);
                yVelocity = Math.abs(yVelocity);
                // Combined speed; e.g. 600 horizontally and 600 vertically give about 849, which
                // exceeds 800 and calls setIsOver().
                double sqrt = Math.sqrt(xVelocity * xVelocity + yVelocity * yVelocity);
                if (sqrt > 800 && mCallback != null) {
                    mCallback.setIsOver();
                }
                //如果第一张卡片在有效范围外移动绘制抬起事件
                if (mMoveAbs > NorvarexUIUtil.dip2px(mContext, 10) && mCallback != null) {
                    mCallback.fingerUp();
                }
                // Reset so the next release does not reuse this drag distance, e.g. after a plain
                // tap with no ACTION_MOVE.
                mMoveAbs = 0;
                if (mLowVersion) {
                    // The 300 ms delay lets the release settle before refresh() adds its animated
                    // view.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    }, 300);
                }
                break;
            default:
                break;
        }

        // Every event still reaches the children, so the list and swipe helper receive it after it
        // is observed here.
        return super.dispatchTouchEvent(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            // A recycled tracker must not be used again, so the field is nulled as well.
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * API 19及以下的手机在抬起后添加一个循环动画的视图以触发刷新
     */
    private void refresh() {
        ImageView imageView = new ImageView(mContext);
        // 100 by 100 raw pixels at the top-end corner; on these versions a new view is added on
        // every release.
        addView(imageView, new FrameLayout.LayoutParams(100, 100, Gravity.END));

        // Moves 800 px down over 50 ms, back and forth without end, which keeps the layout
        // redrawing.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 800);
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        imageView.startAnimation(translateAnimation);
    }

    @Override
    public void showGoodsList(ShelfBean shelfBean) {
        showItemLayout(true);
        super.showGoodsList(shelfBean);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        releaseVelocityTracker();
    }
}
