/*
 * Shows two channel grids, the user's own draggable channels and the remaining ones, both loaded
 * through QMChannelManager. A tap opens the channel's detail list, or in manage mode moves the
 * channel to the other grid with a short flying animation. initAllWidget wires the views and
 * starts loading, and the manager's listener fills both adapters and the userList/otherList
 * copies. The top-bar button toggles isManageing; leaving manage mode hands the reordered list to
 * the manager, logs it and closes the screen. A move updates lists and adapters first, measures
 * the target cell 50 ms later, then runs MoveAnim, whose end handler restores adapter visibility
 * and clears isMove.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.widget.dragchannel.ChannelDragAdapter;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.component.widget.dragchannel.ChannelOtherAdapter;
import com.dalnolia.live.tv.component.widget.dragchannel.DragGrid;
import com.dalnolia.live.tv.component.widget.dragchannel.OtherGridView;
import com.dalnolia.live.tv.presenter.ChannelPresenter;
import com.dalnolia.live.tv.presenter.QMChannelManager;
import com.dalnolia.live.tv.view.IChannelView;
import com.umeng.analytics.MobclickAgent;
import com.obrora.LoadingReloadNodataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelActivity extends BaseCommActivity<ChannelPresenter> implements IChannelView, AdapterView.OnItemClickListener
        ,LoadingReloadNodataView.OnClickRealodListener {

    // 常用栏目（可拖动）
    ChannelDragAdapter userAdapter;
    // 其他栏目
    ChannelOtherAdapter channelOtherAdapter;

    private TextView mTvRightTitle;
    private OtherGridView otherGridView;
    private DragGrid userGridView;
    /** 移动动画进行中时为true **/
    boolean isMove = false;
    /**
     * True while in manage mode, when the top-bar text reads "完成": taps then move channels between
     * grids and the user grid allows dragging. When false, taps open the channel's detail list
     * instead.
     */
    boolean isManageing = false;
    private FrameLayout lay_container;
    /**
     * Kept in step with the adapters: a move removes the entry at the tapped grid position from
     * one list and appends it to the other, so each list's order must match its grid.
     */
    private List<ChannelItem> userList = new ArrayList<>();
    private List<ChannelItem> otherList = new ArrayList<>();
    private TextView mTvMyCotegrayTips;
    private TextView mTvOtherCategortTips;
    /**
     * Created in initAllWidget, where it loads the data. It receives the final user order through
     * clickOk and is released in onDestroy.
     */
    private QMChannelManager mChannelManage;
    /**
     * Overlay added to lay_container. It shows loading until the other grid is filled and switches
     * to reload on failure; its reload click lands in onClickReaload.
     */
    LoadingReloadNodataView loadingReloadNodataView;

    @Override
    protected Class<ChannelPresenter> getPsClass() {
        return ChannelPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    protected void initAllWidget() {
        getTopbar().setTitle("频道管理");
        lay_container = (FrameLayout) findViewById(R.id.lay_container);
        userGridView = ((DragGrid) findViewById(R.id.userGridView));
        otherGridView = ((OtherGridView) findViewById(R.id.otherGridView));
        mTvRightTitle = getTopbar().getRightTextView();
        mTvMyCotegrayTips = (TextView) findViewById(R.id.my_category_tip_text);
        mTvOtherCategortTips = (TextView) findViewById(R.id.other_category_tip_text);
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
        mTvRightTitle.setOnClickListener(this);
        loadingReloadNodataView = LoadingReloadNodataView.addTo(lay_container);
        // Loading is shown before the request starts, so the grids are never blank without
        // feedback.
        loadingReloadNodataView.setShowLoading(true);
        loadingReloadNodataView.setOnLoadlistener(this);
        mChannelManage = new QMChannelManager();
        // Starts the load; results come back through the listener registered next.
        mChannelManage.managerData();
        mChannelManage.setOnChannelManagerListener(new QMChannelManager.ChannelManegerListener() {
            @Override
            public void netSuccManager(List<ChannelItem> newDiskData, List<ChannelItem> otherData) {
                // The other grid is filled first, and showOtherData also hides the loading
                // overlay; then the user grid is filled and the analytics event is sent.
                otherList.addAll(otherData);
                showOtherData(otherData);
                userList.addAll(newDiskData);
                showUserData(newDiskData);
                HashMap<String, String> map = new HashMap<>();
                StringBuffer buffer = new StringBuffer();
                // Joins the channel names, each followed by ';', so channels "A" and "B" give
                // "A;B;".
                for (int i = 0; i <newDiskData.size(); i++) {
                    buffer.append(newDiskData.get(i).name+";");
                }

                String channel = new String(buffer);
                map.put("常用栏目",channel);
                MobclickAgent.onEvent(ChannelActivity.this, "6_CategoryList", map);
            }

            @Override
            public void netFailManager() {
                loadingReloadNodataView.setShowReload(true);
            }
        });
    }
    private void showUserData(List<ChannelItem> newDiskData) {
        // Each call builds a fresh drag adapter over the given list and replaces the top-bar click
        // listener below.
        userAdapter = new ChannelDragAdapter(this, newDiskData);
        userGridView.setAdapter(userAdapter);
        getTopbar().setRightText("管理");
        mTvRightTitle.setTextColor(getResources().getColor(R.color.font_black1));

        getTopbar().setRightClickListener(view -> {
            // The first tap enters manage mode, showing both tip texts and enabling drag. The
            // second tap saves, logs and closes the screen.
            isManageing = !isManageing;
            if (isManageing) {
                mTvRightTitle.setText("完成");
                mTvRightTitle.setTextColor(getResources().getColor(R.color.textcolor_channel_topbar_right));
                mTvMyCotegrayTips.setVisibility(View.VISIBLE);
                mTvOtherCategortTips.setVisibility(View.VISIBLE);
                userGridView.setCanDrag(true);
            } else {
                mTvRightTitle.setText("管理");
                mTvRightTitle.setTextColor(getResources().getColor(R.color.font_black1));
                mTvMyCotegrayTips.setVisibility(View.GONE);
                mTvOtherCategortTips.setVisibility(View.GONE);
                // The order is read from the adapter rather than userList, so reordering done by
                // dragging is what gets saved.
                List<ChannelItem> listData = userAdapter.getChannnelLst();
                mChannelManage.clickOk(listData);
                userGridView.setCanDrag(false);
                HashMap<String, String> map = new HashMap<>();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < listData.size(); i++) {
                    buffer.append(listData.get(i).name+";");
                }
                String channel = new String(buffer);
                map.put("常用栏目",channel);
                MobclickAgent.onEvent(ChannelActivity.this, "6_CategoryList", map);
                // Leaving manage mode always ends the activity, so the saved order takes effect
                // wherever the caller reloads channels.
                finish();
            }
        });
    }

    private void showOtherData(List<ChannelItem> otherData) {
        channelOtherAdapter = new ChannelOtherAdapter(this, otherData);
        otherGridView.setAdapter(channelOtherAdapter);
        // Hiding the overlay here means it disappears once the other grid has an adapter, before
        // the user grid is set.
        loadingReloadNodataView.setShowLoading(false);

    }
    @Override
    protected void clickView(View v) {

    }


    /**
     * 点击ITEM移动动画
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // 如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove) {
            // Ignores taps while isMove is set, so a second move cannot start before the first
            // animation ends and restores adapter visibility.
            return;
        }
        // The grid's view id tells which adapter owns the tapped position and which direction the
        // move goes.
        switch (parent.getId()) {
            case R.id.userGridView:
                // The item is read before any list changes, while position still refers to it.
                final ChannelItem channel = ((ChannelDragAdapter) parent.getAdapter()).getItem(position);
                if (isManageing) {
                    // getView copies the tapped cell into a new bitmap-backed ImageView, which
                    // becomes the flying view.
                    final ImageView moveImageView = getView(view);
                    if (moveImageView != null) {
                        isMove = true;
                        TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        // The animation's starting point is the window position of the cell's text
                        // view.
                        newTextView.getLocationInWindow(startLocation);
                        // Called before addItem and undone by setVisible(true) in MoveAnim's end
                        // handler, once the flying view has landed.
                        channelOtherAdapter.setVisible(false);
                        // Position is the tapped grid index, so this relies on userList and the
                        // grid having the same order.
                        userList.remove(position);
                        otherList.add(channel);
                        channelOtherAdapter.addItem(channel);
                        // The 50 ms delay gives the other grid time to lay out the added cell
                        // before its position is read as the animation target.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    // 获取终点的坐标
                                    otherGridView.getChildAt(otherGridView.getLastVisiblePosition())
                                            .getLocationInWindow(endLocation);
                                    // Only marks the position here; the user adapter's remove()
                                    // runs when the animation ends.
                                    userAdapter.setRemove(position);
                                    MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);
                                } catch (Exception localException) {
                                    // If measuring or animating throws, isMove is reset so later
                                    // taps still work; the list and adapter changes already made
                                    // stay as they are.
                                    isMove = false;
                                }
                            }
                        }, 50L);
                    }
                } else {
                    // Opens the detail list with the channel's slug, name and screen, and with
                    // is_form_recommend set to false.
                    Intent intent = new Intent();
                    intent.putExtra("slug",channel.slug);
                    intent.putExtra("name",channel.name);
                    intent.putExtra("is_form_recommend", false);
                    intent.putExtra("screen",channel.screen);
                    intent.setClass(this, NewTitleDetailListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.otherGridView:
                // Mirror of the user-grid branch in the other direction: the channel is appended
                // to the user list and removed from the other list.
                final ChannelItem otherChannel = ((ChannelOtherAdapter) parent.getAdapter()).getItem(position);
                if (isManageing) {
                    final ImageView moveImageView = getView(view);
                    if (moveImageView != null) {
                        isMove = true;
                        TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        userAdapter.setVisible(false);
                        userList.add(otherChannel);
                        otherList.remove(position);
                        userAdapter.addItem(otherChannel);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    // 获取终点的坐标
                                    userGridView.getChildAt(userGridView.getLastVisiblePosition())
                                            .getLocationInWindow(endLocation);
                                    // The other adapter's removal is only marked here and
                                    // committed by remove() when the animation ends.
                                    channelOtherAdapter.setRemove(position);

                                    MoveAnim(moveImageView, startLocation, endLocation, otherChannel, otherGridView);
                                } catch (Exception localException) {
                                    isMove = false;
                                }
                            }
                        }, 50L);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("slug",otherChannel.slug);
                    intent.putExtra("name",otherChannel.name);
                    intent.putExtra("screen",otherChannel.screen);
                    intent.putExtra("is_form_recommend", false);
                    intent.setClass(this, NewTitleDetailListActivity.class);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 点击ITEM移动动画
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel,
                          final GridView clickGridView) {
        // Reads the window position of the new ImageView and uses it as margins when attaching it
        // to the overlay container.
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(200L);// 动画时间
        // 动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        // The flying copy does not stay at the target; the real cell becomes visible again in
        // onAnimationEnd.
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置

        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        // The listener is attached in the same pass as startAnimation, before any frame is drawn,
        // so onAnimationStart still fires.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the flying view and then its container from the decor view, leaving the
                // window as it was before the move.
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
                // A DragGrid source means the move went from the user grid to the other grid. The
                // other adapter is shown again and the user adapter's marked item is removed;
                // otherwise the roles swap.
                if (clickGridView instanceof DragGrid) {
                    channelOtherAdapter.setVisible(true);
                    channelOtherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    channelOtherAdapter.remove();
                }
                // Cleared last, so new taps are accepted only after both adapters are consistent.
                isMove = false;
            }
        });
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        // LinearLayout params are used because the container from getMoveViewGroup is a
        // LinearLayout; the margins place the view at the given window coordinates.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // The container goes on the decor view at full size, so the flying view draws above the
        // whole layout, including the top bar.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获取点击的Item的对应View，
     */
    private ImageView getView(View view) {
        // Destroying the old cache first stops a stale image from being reused. The bitmap is
        // copied before the cache is disabled, because disabling may free the cached bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }


    @Override
    public void showError() {
        // Same reload state as a failed load, so the user can retry through onClickReaload.
        loadingReloadNodataView.setShowReload(true);
    }

    /** Both channel lists arrived: the user's channels and the others. */
    @Override
    public void netSuccManager(List<ChannelItem> newDiskData, List<ChannelItem> otherData) {
        // Fills both grids in the same order as the manager listener, but sends no analytics
        // event.
        otherList.addAll(otherData);
        showOtherData(otherData);
        userList.addAll(newDiskData);
        showUserData(newDiskData);
    }

    @Override
    public void netFailManager() {
        loadingReloadNodataView.setShowReload(true);
    }

    @Override
    public void onClickReaload() {
        // Retries the same load; results come back through the listener set in initAllWidget.
        mChannelManage.managerData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager after the base class teardown.
        mChannelManage.ReleaseResource();
    }
}
