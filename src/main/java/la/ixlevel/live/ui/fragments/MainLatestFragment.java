/*
 * Shows the latest tab: a header row with up to three topic tags and a button to the topic page,
 * then rows of up to three live rooms each, then a footer. loadData sends two separate requests,
 * one for topics and one for new lives. Each success hands its list to the adapter, and the last
 * callback given to subscribe stops the pull-to-refresh spinner. Pull-to-refresh and refresh()
 * both call loadData again. The visible and paused flags pair page-start and page-end tracking
 * calls across visibility hints and pause/resume.
 */
package la.ixlevel.live.ui.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.databinding.FragmentMainPopularBinding;
import com.cydezo.lib.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.Topic;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.model.GeneralResponse;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import la.ixlevel.live.ui.activities.TakeTopicActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.widget.Refreshable;
import la.ixlevel.live.widget.SpaceItemDecoration;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Uses FragmentMainPopularBinding's recycler view and refresh layout, and reloads on a swipe or on
 * a refresh() call from the host.
 */
public class MainLatestFragment extends BindingFragment<FragmentMainPopularBinding> implements SwipeRefreshLayout.OnRefreshListener, Refreshable {

    private LatestAdapter latestAdapter;
    /**
     * Copy of the topic list kept on the fragment so the header click handler can read it; the
     * adapter holds its own reference for drawing the tags.
     */
    private List<Topic> topics;
    /**
     * True while the fragment is the user-visible page, as set through setUserVisibleHint; gates
     * page tracking in onPause and onResume.
     */
    private boolean visible = false;
    /**
     * Set in onPause only while visible, so onResume restarts tracking only after a pause of the
     * visible page.
     */
    private boolean paused = false;

    @Override
    protected FragmentMainPopularBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return createBinding(inflater, container, attachToParent);
    }

    protected FragmentMainPopularBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentMainPopularBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(view.getContext(), 0, 12));
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        binding.refreshLayout.setOnRefreshListener(this);
        // The adapter must exist before loadData runs, because both success callbacks write into
        // it.
        latestAdapter = new LatestAdapter();
        binding.recyclerView.setAdapter(latestAdapter);
        loadData();
    }

    private void loadData() {
        // Topics and lives arrive independently and in either order, and each touches only its own
        // part of the adapter, so one failing leaves the other shown.
        subscribe(ApiClient.getInstance().fetchTopicLists(),
                response -> {
                    // Runs before the data is read, so the adapter is updated only after this
                    // check passes.
                    response.assertSuccessful();
                    // Stored on the fragment as well as in the adapter, because
                    // HeaderViewHolder.onClick reads this copy.
                    topics = response.data.list;
                    latestAdapter.setTopics(response.data.list);
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.errorWithTag(throwable, "setTopics");
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Either request's closing callback turns the spinner off, without waiting
                        // for the other request.
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
        subscribe(ApiClient.getInstance().fetchNewLives(),
                new Action1<GeneralResponse<ListData<Live>>>() {
                    @Override
                    public void call(GeneralResponse<ListData<Live>> response) {
                        response.assertSuccessful();
                        latestAdapter.setLives(response.data.list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Opens TakeTopicActivity; reached only from the header's topic button.
     */
    private void openTopicPage() {
        Intent intent = new Intent(getContext(), TakeTopicActivity.class);
        startActivity(intent);
    }

    /**
     * A swipe reloads both topics and lives.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Position 0 is the header, the last position is the footer, and each position between them
     * maps to one group of up to three lives in liveGroups.
     */
    private class LatestAdapter extends RecyclerView.Adapter {

        private static final int TYPE_LIVE = 0;
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_FOOTER = 2;
        /**
         * Ungrouped list as last received, returned by getLives.
         */
        private List<Live> lives;
        /**
         * Lives split into rows of three; it starts empty and is never reassigned, so the adapter
         * always has at least the header and footer.
         */
        private List<List<Live>> liveGroups = new ArrayList<>();

        private List<Topic> topics;

        public void setTopics(List<Topic> topics) {
            this.topics = topics;
            notifyDataSetChanged();
        }

        /**
         * Clears the rows and notifies first, so the list briefly shows only header and footer,
         * then rebuilds the rows. Observable.from with no scheduler emits on the calling thread,
         * so liveGroups is rebuilt before this method returns and the completion callback notifies
         * again. Example: 7 lives become groups of 3, 3 and 1.
         */
        public void setLives(List<Live> lives) {
            this.lives = lives;
            liveGroups.clear();
            notifyDataSetChanged();

            // each list row shows up to three lives
            Observable.from(lives)
                    .buffer(3)
                    .subscribe(new Action1<List<Live>>() {
                        @Override
                        public void call(List<Live> livesInner) {
                            liveGroups.add(livesInner);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            notifyDataSetChanged();
                        }
                    });
        }

        public List<Live> getLives() {
            return lives;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than header or live gets the footer layout.
            return viewType == TYPE_HEADER ?
                    new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_fragment_latest_header, parent, false)) :
                    viewType == TYPE_LIVE ?
                            new LiveItemViewHolder(LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.list_item_latest, parent, false)) :
                            new FooterViewHolder(LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.list_fragment_latest_footer, parent, false));

        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 3 groups getItemCount is 5, so position 0 is the header, 4 is the
            // footer (4 + 1 == 5) and 1 to 3 are live rows. With no groups the count is 2: header
            // at 0, footer at 1.
            return position == 0 ?
                    TYPE_HEADER : position + 1 == getItemCount() ?
                    TYPE_FOOTER : TYPE_LIVE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                if (topics != null) {
                    // Capped at three because the header has only three tag views; with two topics
                    // only tag1 and tag2 get new text.
                    int count = topics.size() < 3 ? topics.size() : 3;
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            headerHolder.tag1.setText("#" + topics.get(i).name + "#");
                        } else if (i == 1) {
                            headerHolder.tag2.setText("#" + topics.get(i).name + "#");
                        } else if (i == 2) {
                            headerHolder.tag3.setText("#" + topics.get(i).name + "#");
                        }
                    }
                }
            } else if (type == TYPE_LIVE) {
                LiveItemViewHolder viewHolder = (LiveItemViewHolder) holder;
                // Shifted by one because position 0 is the header, so position 1 shows
                // liveGroups.get(0).
                List<Live> liveGroup = liveGroups.get(position - 1);

                // Slots beyond the group size are made INVISIBLE rather than GONE, so they keep
                // their space in the row.
                if (liveGroup.size() >= 1) {
                    Live live = liveGroup.get(0);
                    viewHolder.name1.setText(live.getLocationName());
                    Uri uri = UrlHelper.getSmallImageUri(live.user.getPortrait());
                    viewHolder.image1.setImageURI(uri);

                    viewHolder.item1.setVisibility(View.VISIBLE);
                    // The listener is set on each bind because holders are reused, and it captures
                    // this bind's live, so a click opens the room shown now.
                    viewHolder.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLive(live);
                        }
                    });


                } else {
                    viewHolder.item1.setVisibility(View.INVISIBLE);
                }

                if (liveGroup.size() >= 2) {
                    Live live = liveGroup.get(1);
                    viewHolder.name2.setText(live.getLocationName());
                    Uri uri = UrlHelper.getSmallImageUri(live.user.getPortrait());
                    viewHolder.image2.setImageURI(uri);
                    viewHolder.item2.setVisibility(View.VISIBLE);
                    viewHolder.item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLive(live);
                        }
                    });
                } else {
                    viewHolder.item2.setVisibility(View.INVISIBLE);
                }

                if (liveGroup.size() >= 3) {
                    Live live = liveGroup.get(2);
                    viewHolder.name3.setText(live.getLocationName());
                    Uri uri = UrlHelper.getSmallImageUri(live.user.getPortrait());
                    viewHolder.image3.setImageURI(uri);

                    viewHolder.item3.setVisibility(View.VISIBLE);
                    viewHolder.item3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLive(live);
                        }
                    });
                } else {
                    viewHolder.item3.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The two extra positions are the header and the footer.
            return liveGroups == null ? 2 : liveGroups.size() + 2;
        }


    }

    /**
     * One listener handles all three tags and the topic button, telling them apart by view id.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ViewDataBinding binding;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;
        private View goTopicButton;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            tag1 = (TextView) itemView.findViewById(R.id.btn_header_1);
            tag2 = (TextView) itemView.findViewById(R.id.btn_header_2);
            tag3 = (TextView) itemView.findViewById(R.id.btn_header_3);

            goTopicButton = itemView.findViewById(R.id.btn_header_go_topic);

            tag1.setOnClickListener(this);
            tag2.setOnClickListener(this);
            tag3.setOnClickListener(this);
            goTopicButton.setOnClickListener(this);

        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View view) {
            // Reads the fragment's topics field, so until the topic request has succeeded every
            // click here, including the topic button, does nothing.
            if (topics == null || topics.size() <= 0) {
                return;
            }
            int id = view.getId();
            if (id == R.id.btn_header_go_topic) {
                openTopicPage();
            } else if (id == R.id.btn_header_1) {
                if (topics != null && topics.size() > 0) {
                    // Each tag searches for the topic at its own index, and the size check stops a
                    // tag from reading past a short list; with one topic, only tag 1 navigates.
                    ARouter.getInstance().build("/search/all").withString("keyword", topics.get(0).name).navigation(getContext());
                }
            } else if (id == R.id.btn_header_2) {
                if (topics != null && topics.size() > 1) {
                    ARouter.getInstance().build("/search/all").withString("keyword", topics.get(1).name).navigation(getContext());
                }
            } else if (id == R.id.btn_header_3) {
                if (topics != null && topics.size() > 2) {
                    ARouter.getInstance().build("/search/all").withString("keyword", topics.get(2).name).navigation(getContext());
                }
            }
        }
    }

    /**
     * Holds the three slots of a row, each with a name text, a portrait image and a clickable
     * container.
     */
    private class LiveItemViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        private TextView name1;
        private TextView name2;
        private TextView name3;

        private SimpleDraweeView image1;
        private SimpleDraweeView image2;
        private SimpleDraweeView image3;

        private View item1;
        private View item2;
        private View item3;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            name1 = (TextView) itemView.findViewById(R.id.item_1_text);
            name2 = (TextView) itemView.findViewById(R.id.item_2_text);
            name3 = (TextView) itemView.findViewById(R.id.item_3_text);
            image1 = (SimpleDraweeView) itemView.findViewById(R.id.item_1_image);
            image2 = (SimpleDraweeView) itemView.findViewById(R.id.item_2_image);
            image3 = (SimpleDraweeView) itemView.findViewById(R.id.item_3_image);

            item1 = itemView.findViewById(R.id.latest_item_1);
            item2 = itemView.findViewById(R.id.latest_item_2);
            item3 = itemView.findViewById(R.id.latest_item_3);

        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Launches the live room using the anchor's uid and category id.
     */
    private void openLive(Live live) {
        new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(live.uid).setCategoryId(live.categoryId).openGameLive();
    }

    /**
     * Host-triggered reload, the same as a swipe.
     */
    @Override
    public void refresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts page tracking only if the fragment was paused while it was the visible page; a
        // first resume with no earlier pause leaves tracking to setUserVisibleHint.
        if (paused && visible) {
            if (isAdded()) {
                PageTracker.onPageStart(getString(R.string.page_showing_latest));
            }
            onBecomeVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only ends tracking for the visible page, matching the start made in setUserVisibleHint
        // or onResume.
        if (visible) {
            if (isAdded()) {
                PageTracker.onPageEnd(getString(R.string.page_showing_latest));
            }
            paused = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when visibility changes, so repeated hints with the same value do not start or
        // end tracking twice. The isAdded check guards getString, which needs the fragment
        // attached to a context.
        if (isVisibleToUser && !visible) {
            onBecomeVisible();
            if (isAdded()) {
                PageTracker.onPageStart(getString(R.string.page_showing_latest));
            }
            visible = true;
        } else if (!isVisibleToUser && visible) {
            if (isAdded()) {
                PageTracker.onPageEnd(getString(R.string.page_showing_latest));
            }
            visible = false;
        }
    }

    private void onBecomeVisible() {

    }
}
