/*
 * Lists anchors that can be invited to a mic link and sends the invitations. The list is paged:
 * refresh resets to page 1, loadPage fetches one page for roomId, and the RecyclerView's
 * position-from-bottom listener asks for the next page while scrolling. The loading and noMore
 * flags gate every fetch, so at most one request is in flight and none follow the last page.
 * Tapping a row's invite button calls applyLink, which marks that user invited and redraws the
 * row.
 */
package la.ixlevel.live.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.FragmentLinkAnchorListBinding;
import com.dalnolia.live.tv.databinding.ItemLinkAnchorBinding;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.utils.event.LinkAnchorListEvent;

public class LinkAnchorListFragment extends BindingFragment<FragmentLinkAnchorListBinding> {

    private UserAdapter adapter;
    /**
     * Guards for loadPage: loading blocks overlapping requests, and noMore is set once a page
     * reports a total under 20 and cleared again by refresh.
     */
    private boolean loading = false;
    private boolean noMore = false;
    /**
     * The current user's uid from UserInfoCache, used as the room id of the list request; zero
     * means the list is never set up.
     */
    private int roomId;
    /**
     * Next page to request: refresh sets it to 1 and each non-empty page adds one, so after pages
     * 1 and 2 have loaded it is 3.
     */
    private int page;

    @Override
    protected FragmentLinkAnchorListBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return createBinding(inflater, container, attachToRoot);
    }

    protected FragmentLinkAnchorListBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentLinkAnchorListBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 whenever the fragment is shown again, so invitation states are
        // fetched fresh.
        if (isVisible() && isAdded()) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        roomId = UserInfoCache.getUid();
        // With a zero uid neither the list nor the adapter is created.
        if (roomId != 0) {
            initList();
            refresh();
        }
    }

    private void initList() {
        binding.titleBar.setLeftClickListener(v -> {
            // The title bar's left button only posts LinkAnchorListEvent(false) on the default
            // EventBus; nothing is closed here.
            EventBus.getDefault().post(new LinkAnchorListEvent(false));
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setPositionFromBottomChangeListener(integer -> {
            // The listener can report null; a page is requested when the reported value is 10 or
            // more, and loadPage itself drops the call while a request runs or after the last
            // page.
            if (integer != null && integer >= 10) {
                loadPage(page);
            }
        });
        adapter = new UserAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    private void refresh() {
        page = 1;
        noMore = false;
        loadPage(page);
    }

    private void loadPage(int pageNo) {
        // Scroll callbacks that fire many times during one request all return here, so each page
        // is fetched once.
        if (loading || noMore) {
            return;
        }
        loading = true;
        subscribe(ApiClient.getInstance().fetchLinkAnchorList(roomId, pageNo),
                listDataGeneralResponse -> {
                    listDataGeneralResponse.assertSuccessful();
                    // An empty page clears the rows only when it is page 1; for later pages the
                    // rows stay, page is not advanced and noMore is not set.
                    if (listDataGeneralResponse.data.isEmpty()) {
                        if (pageNo == 1 && adapter != null) adapter.setItems(new ArrayList<>());
                        loading = false;
                        return;
                    }
                    if (adapter != null) {
                        // Page 1, including every refresh, replaces the rows; later pages append
                        // to them.
                        if (pageNo > 1) {
                            adapter.addItems(listDataGeneralResponse.data.list);
                        } else {
                            adapter.setItems(listDataGeneralResponse.data.list);
                        }
                        page++;
                        // A total under 20 ends paging: a total of 12 sets noMore and further
                        // scrolling fetches nothing, while a total of 20 or more lets the next
                        // scroll ask for the incremented page.
                        if (listDataGeneralResponse.data.getTotal() < 20) {
                            noMore = true;
                        }
                        loading = false;
                    }
                }, throwable -> {
                    // Errors only clear the flag and log; page is not advanced, so the next scroll
                    // trigger retries the same page.
                    loading = false;
                    Logger.debug(tag, "throwable:" + throwable);

                });

    }

    /**
     * Sends a link invitation for the user; code 2035 opens the appeal dialog, any other response
     * is asserted successful, shown as a toast (the server's text if present, else a default), and
     * the user is set to linkStatus 2 so its row redraws as invited.
     */
    private void applyLink(User user) {
        subscribe(ApiClient.getInstance().applyLink(user.uid, 2),
                applyLinkResultGeneralResponse -> {
                    // 2035: 被禁止连麦
                    if (applyLinkResultGeneralResponse.getCode() == 2035) {
                        showForbiddenDialog();
                    } else {
                        applyLinkResultGeneralResponse.assertSuccessful();

                        if (TextUtils.isEmpty(applyLinkResultGeneralResponse.data.result))
                            ToastUtils.show(R.string.apply_success);
                        else
                            ToastUtils.show(applyLinkResultGeneralResponse.data.result);
                        if (adapter != null) {
                            // The User object is changed in place, so updateItem only has to find
                            // its position and notify that row.
                            user.linkStatus = 2;
                            adapter.updateItem(user);
                        }
                    }
                }, throwable -> {
                    ErrorHandler.handle(throwable);
                });
    }

    private void showForbiddenDialog() {
        // The dialog emits the pressed button; only the positive one opens customer service.
        subscribe(DialogUtil.choose(getContext(), R.string.link_forbid_tip, R.string.get_on_appeal, R.string.cancel),
                integer -> {
                    if (integer == DialogInterface.BUTTON_POSITIVE) {
                        CustomerServiceLauncher.startCustomerService(getActivity());
                    }
                });
    }

    /**
     * Holds the rows; setItems keeps the list it is given instead of copying it, so later addItems
     * calls append into that same list.
     */
    private class UserAdapter extends RecyclerView.Adapter {
        private List<User> items = new ArrayList<>();

        public void setItems(List<User> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void addItems(List<User> items) {
            for (User item : items) {
                addItem(item);
            }
        }

        public void addItem(User item) {
            items.add(item);
            // Each row is announced with its own final index: adding three rows to a list of 20
            // notifies positions 20, 21 and 22.
            notifyItemInserted(items.size() - 1);
        }

        public void updateItem(User item) {
            if (item == null || items == null || items.isEmpty()) {
                return;
            }
            notifyItemChanged(items.indexOf(item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserViewHolder(ItemLinkAnchorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserViewHolder) {
                ((UserViewHolder)holder).bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemLinkAnchorBinding binding;
        public UserViewHolder(ItemLinkAnchorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One listener per holder; the user is read from the binding at click time, so a
            // recycled holder invites whichever user it currently shows.
            binding.inviteButton.setOnClickListener(this);
        }

        public void bind(User user) {
            binding.setUser(user);
            // Pending bindings run immediately so the row is up to date before the following lines
            // set its name label and button.
            binding.executePendingBindings();
            binding.nameText.setText(com.cydezo.biz.spannable.Spannable.buildUserNameLabel(getContext(), 14.0F, user, null));
            // linkStatus 2 is the state applyLink sets after an invitation: selected button,
            // accent text and the invited label; any other value shows the invite label in white.
            if (user.linkStatus == 2) {
                binding.inviteButton.setText(R.string.invited);
                binding.inviteButton.setSelected(true);
                binding.inviteButton.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                binding.inviteButton.setText(R.string.invite_link);
                binding.inviteButton.setSelected(false);
                binding.inviteButton.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            User user = binding.getUser();
            if (user != null) {
                applyLink(user);
            }
        }
    }

    public static final String ANCHOR_UID_KEY = ":anchor_uid";
}
