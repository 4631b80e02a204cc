/*
 * Renders one game feed card: an icon, a title, an optional text link, a more button and a
 * two-column grid of live rooms. bindData stores the feed's room list in the anchors field, and
 * the grid's item click listener reads that field to map a tapped position back to a room. Clicks
 * on the text link and the more button go through small listener classes that call back into
 * onTextLinkClick and onMoreClick. The room-state and text-link listeners are optional and only
 * affect binds made after they are set.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.lib.widget.recyclerview.RecyclerItemClickListener;
import com.cydezo.lib.widget.recyclerview.SpacingItemDecoration;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.game.adapter.HomeMultiTypeAdapter;
import com.cydezo.module.homepage.game.adapter.LiveInfoAdapter;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;
import com.cydezo.module.homepage.listener.TextLinkListener;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class GameFeedViewHolder extends BaseViewHolder<FeedBean> {
    public static ChangeQuickRedirect patchRedirect;

    //region BindView
    private ImageView icon;
    TextView titleLeft;
    TextView titleRight;
    RecyclerView list;
    Button moreButton;
    //endregion

    OnLiveRoomClickListener liveRoomClickListener;

    HomeMultiTypeAdapter.FeedClickListener itemClickListener;

    private LiveRoomStateListener roomListener;

    private TextLinkListener feedListener;

    /**
     * Room list of the most recently bound feed, shared between bindData and the grid click
     * listener created in the constructor.
     */
    private List<LiveRoomInfoBean> anchors;

    //region Init
    public GameFeedViewHolder(View itemView, HomeMultiTypeAdapter.FeedClickListener itemClickListener, OnLiveRoomClickListener liveRoomClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        this.liveRoomClickListener = liveRoomClickListener;
        // Attached once per holder. It reads the anchors field on each tap instead of capturing a
        // list, so it stays correct across rebinds.
        new RecyclerItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(RecyclerView.ViewHolder vh, int position) {
                if (PatchProxy.proxy(new Object[]{vh, new Integer(position)}, this, patchRedirect, false, 7843, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty list makes the tap do nothing, and null entries are skipped.
                if (anchors != null && anchors.size() > 0) {
                    LiveRoomInfoBean bean = anchors.get(position);
                    if (bean != null) {
                        GameFeedViewHolder.this.liveRoomClickListener.onClick(bean);
                    }
                }
            }
        }.attachTo(list);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        icon = (ImageView) findView(R.id.icon);
        titleLeft = (TextView) findView(R.id.txt_title_left);
        titleRight = (TextView) findView(R.id.txt_title_right);
        list = (RecyclerView) findView(R.id.list);
        moreButton = (Button) findView(R.id.btn_more);
        // Turns off nested scrolling so the grid does not scroll separately from the outer feed
        // list.
        list.setNestedScrollingEnabled(false);

        // Two columns, so rooms are laid out in pairs.
        GridLayoutManager GridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        list.setLayoutManager(GridLayoutManager);

        // The 4 dp value is converted to pixels for the gap between grid cells.
        int space = DensityUtils.dpToPx(4f);
        list.addItemDecoration(new SpacingItemDecoration(space, false));

    }

    @Override
    public void bindData(FeedBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7839, new Class[]{FeedBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.anchors = bean.list;
        // Reports the feed's text link, which may be null, on every bind.
        if (this.feedListener != null) {
            this.feedListener.onTextLinkState(false, bean.textLink);
        }
        Glide.with(itemView.getContext()).load(bean.icon).into(icon);
        if (TextUtils.isEmpty(bean.name)) {
            titleLeft.setText("");
        } else {
            titleLeft.setText(bean.name);
        }

        // Clearing the click listener when there is no link stops a recycled view from opening the
        // previous feed's link.
        if (bean.textLink == null) {
            titleRight.setText("");
            titleRight.setOnClickListener(null);
        } else {
            titleRight.setText(bean.textLink.text);
            titleRight.setOnClickListener(new FeedTextLinkClickListener(this, bean));
        }

        moreButton.setText("查看更多");
        moreButton.setTextColor(Color.rgb(0xED, 0x1C, 0x56));
        moreButton.setOnClickListener(new FeedMoreClickListener(this, bean));
        // A new adapter is built per bind, using the room-state listener that is current at that
        // moment.
        LiveInfoAdapter adapter = new LiveInfoAdapter(bean.list);
        adapter.setPresenter(roomListener);
        list.setAdapter(adapter);
    }
    //endregion

    //region Event

    final void onTextLinkClick(FeedBean bean, View view) {
        final FeedBean feed = bean;
        // Without a text link the click is ignored and nothing is tracked.
        if (feed.textLink != null) {
            // Logs the click before navigating, and the callback renames the event to the link
            // text.
            AnalyticsClient.getInstance().trackEvent(1898, new FeedLogEventListener(feed));
            // Types 1 and 3 open the link in the shared webview route with sharing enabled. Type 2
            // opens a live room described by link_object. Type 4 hands the link to the system with
            // ACTION_VIEW. Any other type is only logged.
            switch (feed.textLink.type) {
                case 1:
                case 3:
                    ARouter.getInstance().build("/h5/common/webview").withString("web", feed.textLink.link).withBoolean("shareable", true).navigation();
                    break;
                case 2:
                    if (feed.textLink.link_object != null) {
                        // uid and category_id arrive as strings. A non-numeric value shows the
                        // error toast instead of opening the room, and a null link_object does
                        // nothing.
                        try {
                            new CoinDialogHelper.LiveRoomLauncher()
                                    .setAnchorUid(Integer.parseInt(feed.textLink.link_object.uid))
                                    .setLiveNo(feed.textLink.link_object.no)
                                    .setCategoryId(Integer.parseInt(feed.textLink.link_object.category_id))
                                    .openGameLive();
                        } catch (NumberFormatException ex) {
                            ToastUtils.show("房间信息有误");
                        }
                    }
                    break;
                case 4:
                    // Any failure, such as no activity able to handle the URI, is swallowed, so
                    // the tap simply does nothing.
                    try {
                        Uri uri = Uri.parse(feed.textLink.link);
                        Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(newIntent);
                    } catch (Exception ignored) {
                    }
                break;
            }
        }
    }

    /**
     * Called from FeedLogEventListener. textLink is non-null here because tracking only starts
     * after onTextLinkClick has checked it. The method changes the given model and returns that
     * same model.
     */
    static final LogEventModel buildLogEvent(FeedBean feed, LogEventModel model) {
        model.evtname = feed.textLink.text;
        return model;
    }

    final void onMoreClick(FeedBean bean, View view) {
        // With no item click listener the more button does nothing.
        if (itemClickListener != null) {
            itemClickListener.onClick(view, bean);
        }
    }

    public void setRoomListener(LiveRoomStateListener roomListener) {
        this.roomListener = roomListener;
    }

    public void setFeedListener(TextLinkListener feedListener) {
        this.feedListener = feedListener;
    }

    //endregion

    public interface OnLiveRoomClickListener {
        void onClick(LiveRoomInfoBean bean);
    }

}
