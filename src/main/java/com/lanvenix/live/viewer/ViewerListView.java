/*
 * Horizontal list of the room's viewer avatars, fed page by page by the room manager through the
 * viewer listener that this view implements. It registers while attached. Page 1 replaces the list
 * and scrolls to the start, later pages are appended, and the adapter's load-more callback
 * requests the next page. The page field holds the last page requested: load-more increments it, a
 * page-1 result resets it, and an error steps it back so the same page can be requested again.
 * Tapping an avatar opens that user's profile dialog.
 */
package com.lanvenix.live.viewer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.game.ViewerChangerListener;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvenix.AppResources;
import com.lanvenix.base.dialog.UserProfileDialog;
import com.dalnolia.live.tv.compment.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import la.ixlevel.live.utils.ThreadUtils;

/**
 * 观众列表
 * 1. 注册获取列表
 * 2. 头像点击事件
 * 3. 加载更多逻辑
 */
public class ViewerListView extends RecyclerView implements ViewerChangerListener {

    public ViewerListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAdapter(context);
    }

    public ViewerListView(Context context) {
        this(context, null);
    }

    public ViewerListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ViewerAdapter adapter;
    /**
     * Builds the adapter on an empty list and sets its click and load-more hooks once; setupList
     * attaches it to the view.
     */
    private void setupAdapter(Context context) {
        adapter = new ViewerAdapter(new ArrayList<WwUser>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WwUser user = (WwUser) adapter.getItem(position);
                // The context must be a FragmentActivity, or this cast throws.
                new UserProfileDialog((FragmentActivity) getContext(), user).show();
            }
        });

        // Load-more is requested once ten items remain before the end of the list.
        adapter.setPreLoadNumber(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request, so the field names the page in
                // flight; onError undoes the step if the request fails.
                if (adapter.isLoadMoreEnable()) {
                    page += 1;
                    WawaClient.getManager(WwRoomManager.class).requestViewer(page);
                }
            }
        }, this);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WawaClient.getManager(WwRoomManager.class).regist(this, true);
        // Runs on every attach and reapplies the layout manager and adapter. The adapter built in
        // the constructor is reused, so loaded avatars survive reattachment.
        setupList();
    }

    private void setupList() {
        if (adapter == null) {
            setupAdapter(getContext());
        }
        setItemAnimator(null);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setHasFixedSize(true);
        setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        WawaClient.getManager(WwRoomManager.class).regist(this, false);
        super.onDetachedFromWindow();
    }


    private int page = 1;

    @Override
    public void onViewerChange(WwListData<WwUser> data, int page) {
        if (adapter != null) {
            // Page 1 means a fresh list: the counter resets, the data is replaced and the list
            // scrolls back to the first avatar.
            if (page == 1) {
                //刷新
                this.page = 1;
                adapter.setNewData(data.getList());
                scrollToPosition(0);

            } else {
                //page>=2的情况
                adapter.addData((Collection) data.getList());
            }

            // Each result finishes the pending load, and a page of fewer than 20 users marks the
            // end. Example: pages of 20, 20 and 7 users give 47 avatars, and load-more then stops.
            adapter.loadMoreComplete();
            if (data.getList().size() < 20) {
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onError(int code, Throwable throwable) {
        if (adapter != null) {
            // Steps the page back but never below 1. Example: if page 3 fails, page returns to 2
            // and the next load-more asks for page 3 again.
            if (page > 1) {
                page -= 1;
            }
            adapter.loadMoreFail();
        }
    }

    //观众adapter
    class ViewerAdapter extends BaseQuickAdapter<WwUser, ViewerAdapter.ViewerViewHolder> {
        public ViewerAdapter(@Nullable List<WwUser> data) {
            super(AppResources.LayoutRes.claw_item_viewer, data);
        }

        @Override
        protected void convert(ViewerAdapter.ViewerViewHolder helper, WwUser item) {
            helper.bindUser(item);
        }

        class ViewerViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

            public ViewerViewHolder(View itemView) {
                super(itemView);
                avatarView = (CircleImageView) itemView.findViewById(AppResources.IdRes.avatar_iv);
            }

            private CircleImageView avatarView;

            private SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> avatarTarget;

            public void bindUser(WwUser user) {
                // Holders are reused across rows, so the previous avatar request is cleared first;
                // otherwise a late image for an earlier user could land on this row.
                if (avatarTarget != null) {
                    Glide.clear(avatarTarget);
                }
                avatarTarget = Glide.with(ViewerAdapter.this.mContext).load(user.getPortrait())
                        .into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public void onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                    com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                                // The drawable is applied on the UI thread through ThreadUtils.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        avatarView.setImageDrawable(resource);
                                    }
                                });
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                // The default avatar shows while loading, and again if loading
                                // fails.
                                avatarView.setImageResource(AppResources.IconRes.claw_img_default_avatar);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                avatarView.setImageResource(AppResources.IconRes.claw_img_default_avatar);
                            }
                        });
            }
        }
    }
}
