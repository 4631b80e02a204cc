/*
 * Shows popular live rooms in a two-column grid, optionally topped by a full-width ads carousel
 * and a divider. Nothing is requested until the page first becomes visible: setUserVisibleHint
 * calls firstLoad, which shows the spinner and calls loadChannels. If the adapter does not exist
 * yet, loadChannels sets pendingRefresh and onResume retries the load. Each response item becomes
 * a Live with its User and goes to the adapter, together with the bigsquare ads only when the
 * fragment was created with bigSquare set.
 */
package la.ixlevel.live.ui.fragments;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.databinding.FragmentMainPopularBinding;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.ui.activity.MainTabsActivity;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.obrora.autoscrollpageview.AutoScrollPageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.QueryKey;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.ChannelLive;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.userpage.activity.UserPageActivity;
import la.ixlevel.live.utils.TopScrollable;
import la.ixlevel.live.widget.Refreshable;
import la.ixlevel.live.widget.SpaceItemDecoration;

public class MainPopularFragment extends BindingFragment<FragmentMainPopularBinding>
        implements SwipeRefreshLayout.OnRefreshListener, TopScrollable,
        Refreshable {

    /**
     * Ten minutes in seconds, matching the seconds stored by saveRefreshTime.
     */
    private static final long REFRESH_INTERVAL_SECONDS = 10 * 60;

    private PopularAdapter adapter = null;
    private boolean visible = false;
    private boolean paused = false;
    /**
     * Set when a load is asked for before the view exists, and consumed by onResume; volatile
     * makes a write from one thread visible to others.
     */
    private volatile boolean pendingRefresh = false;
    /**
     * Set once the first visible load starts; refresh() ignores calls until then.
     */
    private boolean firstLoaded;
    /**
     * Read from the arguments in onCreate; when false, the ads in the response are dropped.
     */
    private boolean bigSquare;

    @Override
    protected FragmentMainPopularBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return createBinding(inflater, container, attachToParent);
    }

    /**
     * Stores the flag as given; setUserVisibleHint does not update it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Passes bigSquare through the arguments bundle so it is restored with the fragment after
     * recreation; onCreate reads the same key.
     */
    public static MainPopularFragment newInstance(boolean bigSquare) {
        MainPopularFragment fragment = new MainPopularFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key", bigSquare);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bigSquare = getArguments().getBoolean("intent_key", false);
        }
    }

    protected FragmentMainPopularBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentMainPopularBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Creates the adapter, which loadChannels checks to know the view is ready; loading itself
        // waits for the visibility hint.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(view.getContext(), 6, 48, 2));
        // With no item animator, replacing the whole list does not animate rows.
        binding.recyclerView.setItemAnimator(null);

        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        binding.refreshLayout.setOnRefreshListener(this);
        adapter = new PopularAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    private void firstLoad() {
        firstLoaded = true;
        showRefreshing();
        loadChannels();
    }

    public void showRefreshing() {
        Activity activity = getActivity();
        if (activity != null) {
            // Posted to the UI thread so this may be called from any thread; nothing happens once
            // the fragment has no activity.
            activity.runOnUiThread(() -> binding.refreshLayout.setRefreshing(true));
        }
    }

    public void hideRefreshing() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> binding.refreshLayout.setRefreshing(false));
        }

    }

    protected void loadChannels() {
        if (adapter == null) {
            // the view is not ready yet; load again in onResume
            pendingRefresh = true;
            hideRefreshing();
            return;
        }
        // The query key is built from the current minute, see currentTimeKey.
        subscribe(ApiClient.getInstance().fetchShowingChannelData(new QueryKey(currentTimeKey())), (data) -> {
            // An empty or missing list throws before setData, so the grid keeps its previous
            // contents.
            if (data.data == null || data.data.size() == 0) {
                throw new RuntimeException("server response empty");
            }
            List<Live> liveList = new ArrayList<>();
            for (ChannelLive channelLive : data.data) {
                Live live = new Live();
                int userId = 0;
                try {
                    // An unparsable uid leaves userId at 0 instead of failing the whole response;
                    // that 0 goes to both the User and live.uid.
                    userId = Integer.parseInt(channelLive.uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                User user = new User(userId, channelLive.nick);
                user.no = channelLive.no;
                user.setPortrait(channelLive.thumb);

                live.user = user;
                live.uid = userId;
                live.position = channelLive.position;
                live.title = channelLive.title;
                live.stream = channelLive.stream;
                live.noble_recommend = channelLive.noble_recommend;
                try {
                    // An unparsable view count leaves online at its default.
                    live.online = Integer.parseInt(channelLive.view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                liveList.add(live);
            }
            // Ads are passed only for the big-square variant; null makes setData clear them, which
            // removes the header and divider.
            if (bigSquare) {
                adapter.setData(liveList, data.bigsquare);
            } else {
                adapter.setData(liveList, null);
            }
            hideRefreshing();
        }, (throwable) -> {
            hideRefreshing();
            Logger.log(tag, ", [getShowingChannelData], " + throwable.getMessage());
        });
    }

    protected String currentTimeKey() {
        // Month, day, hour and minute in the default time zone; for example 5 March at 14:07 gives
        // 03051407.
        return new SimpleDateFormat("MMddHHmm")
                .format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a load that was asked for before the view existed.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadChannels();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible hint loads; later reloads come from a swipe or from refresh().
        if (isVisibleToUser && !firstLoaded) {
            firstLoad();
        }
    }

    public boolean shouldRefresh() {
        // True when the stored time is 0 or ten minutes have passed since it. Example: stored
        // 1000, now 1599 gives false, and now 1600 gives true.
        long lastRefreshTime = PreferenceUtil.getInstance().getLong("RefreshTime");
        long currentTime = System.currentTimeMillis() / 1000;
        if (lastRefreshTime == 0 || currentTime >= lastRefreshTime + REFRESH_INTERVAL_SECONDS) {
            return true;
        }
        return false;
    }

    public void saveRefreshTime() {
        // Stores the time in seconds, the unit shouldRefresh compares against.
        long currentTime = System.currentTimeMillis() / 1000;
        PreferenceUtil.getInstance().putLong("RefreshTime", currentTime);
    }

    /**
     * With ads, position 0 is the ads header, 1 is a divider and lives start at 2; without ads,
     * positions map straight to lives.
     */
    private class PopularAdapter extends RecyclerView.Adapter {

        private final static int TYPE_ADS_HEADER = 1;
        private final static int TYPE_LIVE = 2;
        private final static int TYPE_DIVIDER = 3;

        private List<Live> lives = new ArrayList<>();
        private List<AppAdsModel.AppAdsVPImgModel> ads = new ArrayList<>();
        private AutoScrollPageView adsView;

        /**
         * Copies the given lists into the adapter's own lists, treating null as empty, so later
         * changes to the caller's lists do not reach the adapter.
         */
        public void setData(List<Live> lives, List<AppAdsModel.AppAdsVPImgModel> ads) {
            this.ads.clear();
            this.lives.clear();

            if (ads != null) {
                this.ads.addAll(ads);
            }

            if (lives != null) {
                this.lives.addAll(lives);
            }

            if (this.ads.size() > 0) {
            }

            notifyDataSetChanged();
        }

        // with ads, positions 0 and 1 hold the ads header and the divider
        public Live getLive(int position) {
            if (ads.size() > 0) {
                if (position >= 2) {
                    // Example: with ads, position 5 returns lives.get(3), and positions 0 and 1
                    // return null.
                    return lives.get(position - 2);
                } else {
                    return null;
                }
            } else {
                return lives.get(position);
            }
        }

        /**
         * Stops the carousel last bound in onBindViewHolder, and does nothing if no ads header was
         * ever bound.
         */
        public void stopAds() {
            if (adsView != null) {
                adsView.stopAutoScroll();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (ads.size() > 0) {
                if (position == 0) {
                    return TYPE_ADS_HEADER;
                } else if (position == 1) {
                    return TYPE_DIVIDER;
                }
            }
            return TYPE_LIVE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for a view type that getItemViewType never returns.
            RecyclerView.ViewHolder result = null;
            switch (viewType) {
                case TYPE_LIVE:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_popular, parent, false);
                    result = new LiveViewHolder(view);
                    break;
                case TYPE_ADS_HEADER:
                    View adsHeaderItemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.lay_new_recmend_header, parent, false);
                    result = new AdsViewHolder(adsHeaderItemView);
                    break;
                case TYPE_DIVIDER:
                    View dividerItemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_home_category_divider, parent, false);
                    result = new DividerViewHolder(dividerItemView);
                    break;
            }
            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LiveViewHolder) {
                LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                Live live = getLive(position);
                if (live != null) {
                    // 34 is the binding variable id of the live item
                    liveViewHolder.getBinding().setVariable(34, live);
                    // noble recommendation corner tag
                    if (live.noble_recommend != null && "1".equals(live.noble_recommend)) {
                        // The GONE branch resets a reused holder that showed the tag for an
                        // earlier room.
                        liveViewHolder.nobleTagView.setVisibility(View.VISIBLE);
                    } else {
                        liveViewHolder.nobleTagView.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof AdsViewHolder) {
                final AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                // Kept so stopAds can stop the carousel in onDestroy; a later bind replaces it.
                adsView = adsViewHolder.adsView;
                adsViewHolder.adsView.setPhotoData(ads);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 10 lives with ads give 12 positions; without ads they give 10.
            return ads.size() > 0 ? lives.size() + 2 : lives.size();
        }

        public List<Live> getLives() {
            return lives;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // The ads header and divider span both columns and each live takes one, so with
                // ads the lives pair up from position 2.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getItemViewType(position) == TYPE_ADS_HEADER ||
                                getItemViewType(position) == TYPE_DIVIDER ?
                                layoutManager.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    /**
     * The whole item view is the click target.
     */
    private class LiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ViewDataBinding binding;
        public TextView onlineCountView;
        public ImageView nobleTagView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            onlineCountView = (TextView) itemView.findViewById(R.id.textViewOnlines);
            nobleTagView = (ImageView) itemView.findViewById(R.id.img_noble_recommend_corner_tag);
            itemView.setOnClickListener(this);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the holder has no adapter position, for example after a
            // data change, and the click is ignored then.
            if (position != RecyclerView.NO_POSITION) {
                // An avatar id opens the owner's user page, and any other view opens the room.
                if (v.getId() == R.id.avatar) {
                    startActivity(UserPageActivity.createIntentForUser(getContext(), adapter.getLive(position).user));
                } else {
                    onLiveClicked(v, position);
                }
            }
        }

    }

    /**
     * Records the click position as an analytics event, opens the room when a Live exists at that
     * position, and when hosted in MainTabsActivity also logs a room-click record through
     * EventLogger.
     */
    private void onLiveClicked(View v, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", Integer.toString(position));
        MobclickAgent.onEvent(getContext(), "popularClicked", map);
        Live live = adapter.getLive(position);
        if (live != null) {
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(live.uid).setCategoryId(live.categoryId).openGameLive();
        }

        //首页直播间点击事件和埋点
        if (getActivity() instanceof MainTabsActivity) {
            // The record is filled from the room's uid, the anchor's number, the category and the
            // list position.
            LogEventModel item = new LogEventModel();
            item.c = "index_showing";
            item.evtvalue = "room";
            item.evtname = String.valueOf(live.uid);
            item.uid = String.valueOf(live.uid);
            item.no = String.valueOf(live.user.no);
            item.rid = String.valueOf(live.uid);
            item.rcat = String.valueOf(live.categoryId);
            item.listindex = String.valueOf(position);

            EventLogger.getInstance().logEvent(item);

        }
    }

    @Override
    public void onRefresh() {
        // A swipe reloads even before the first visible load.
        loadChannels();
    }

    @Override
    public void scrollToTop() {
        // binding is null before the view is created.
        if (binding != null) {
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void refresh() {
        // Ignored until firstLoad has run, so a host refresh does not load a page that has not
        // been shown yet.
        if (firstLoaded) {
            loadChannels();
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Stops the ads auto-scroll before the fragment is torn down.
            adapter.stopAds();
        }
        super.onDestroy();
    }

    /**
     * Holds the auto-scroll pager that shows the ads images.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        AutoScrollPageView adsView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            adsView = (AutoScrollPageView) itemView.findViewById(R.id.vp_home_ads);
        }
    }

    /**
     * Plain full-width row between the ads and the lives.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
