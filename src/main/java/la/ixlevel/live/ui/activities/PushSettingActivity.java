/*
 * Shows push settings as a list whose first row holds two switches, for broadcast pushes and for
 * receiving messages, and whose other rows are followed users, each with its own push switch. On
 * start both settings are fetched together and bound to the adapter. When broadcast pushes are on,
 * the adapter clears the list and loads followed users page by page; when off, it only clears
 * them. Paging state (loading, finished, page and the in-flight subscription) lives in the
 * activity and is shared with the adapter through loadNextPage and resetPaging. Each switch change
 * is sent to the server, and on failure the row is redrawn from the stored state.
 */
package la.ixlevel.live.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.IncludePushSettingBinding;
import com.dalnolia.live.tv.databinding.ItemListPushSettingBinding;
import com.dalnolia.live.tv.stats.PageTracker;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import com.cydezo.biz.core.report.UrlHelper;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.biz.core.base.adapter.BindingViewHolder;
import la.ixlevel.live.widget.Callback;
import com.cydezo.lib.widget.LRecyclerView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/*
设置-推送设置
 */
public class PushSettingActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_setting;
    }

    private LRecyclerView recyclerView;
    private SettingAdapter adapter;

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        adapter = new SettingAdapter();
        recyclerView = (LRecyclerView) findView(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        // When the reported position from the bottom is 10 or less, the next page is requested;
        // loadNextPage drops the call while a load runs or after the last page.
        recyclerView.setPositionFromBottomChangeListener((citi) -> {
            if (citi != null && citi <= 10) {
                loadNextPage();
            }
        });
        loadSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getString(R.string.page_remind));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_remind));
    }

    private void loadSettings() {
        // combineLatest emits once both requests have answered; a failing assertSuccessful in the
        // combiner goes to ErrorHandler.handle and no state is bound. A flag value of 1 means
        // enabled, any other value disabled.
        this.subscribe(
                Observable.combineLatest(
                        ApiClient.getInstance().fetchPushSettings(),
                        ApiClient.getInstance().fetchMessageSettings(),
                        (pushSettingResponse, messageReciveSettingResponse) -> {
                            pushSettingResponse.assertSuccessful();
                            messageReciveSettingResponse.assertSuccessful();

                            PushState pushState = new PushState();
                            pushState.broadcastEnabled = pushSettingResponse.getData().broadcast == 1;
                            pushState.messageEnabled = messageReciveSettingResponse.getData().flag == 1;
                            return pushState;
                        }),
                (PushState pushState) -> adapter.bindState(pushState),
                ErrorHandler::handle);
    }

    /**
     * loading blocks overlapping requests, finished stops paging after an empty page, page is the
     * next page to fetch starting at 1, and subscription is kept so resetPaging can cancel a
     * request still in flight.
     */
    private volatile boolean loading = false;
    private boolean finished = false;
    private Subscription subscription;
    private int page = 1;

    private void loadNextPage() {
        if (!loading && !finished) {
            // Followed users are loaded only while broadcast pushes are on; before the settings
            // arrive the state is null and this is false.
            if (adapter.isPushEnabled()) {
                loading = true;
                subscription = this.subscribe(
                        ApiClient.getInstance().fetchPushFollows(page),
                        response -> {
                            response.assertSuccessful();
                            // An empty page marks the end; loading stays true, and together with
                            // finished this keeps further calls out until resetPaging.
                            if (response.getData().isEmpty()) { // no more data
                                finished = true;
                            } else {
                                adapter.appendUsers(response.getData().list);
                                page++;
                                loading = false;
                            }
                        },
                        error -> {
                            // After an error the same page number is retried on the next trigger
                            // from the list.
                            loading = false;
                        });
            }
        }
    }

    /**
     * Settings as read from the server; the adapter changes the fields after a switch change
     * succeeds, and the header row is drawn from them.
     */
    private static class PushState {
        public boolean broadcastEnabled;
        public boolean messageEnabled;
    }

    /**
     * Row 0 is always the header and user rows follow, so user index i sits at adapter position i
     * + 1 and the item count is the number of users plus one.
     */
    private class SettingAdapter extends RecyclerView.Adapter {

        private final int headerViewType = 1;
        private final int userViewType = 0;
        private final int headerCount = 1;
        private final int headerPosition = 0;

        private PushState state;
        private List<User> users = new ArrayList<>();

        public SettingAdapter() {
        }

        public void appendUsers(List<User> list) {
            if (list != null && !list.isEmpty()) {
                int count = users.size();
                users.addAll(list);
                // Offset by the header: with 5 users, appending 3 inserts at positions 6 to 8.
                notifyItemRangeInserted(count + 1, list.size());
            }
        }

        private void clearUsers() {
            int count = users.size();
            users.clear();
            // Removes positions 1 to count, leaving the header in place.
            notifyItemRangeRemoved(1, count);
        }

        public boolean isPushEnabled() {
            return state != null && state.broadcastEnabled;
        }

        /**
         * Resets paging and reloads or clears the users first, then redraws every row so the
         * header switches show the new state.
         */
        public void bindState(PushState state) {
            this.state = state;
            applyBroadcast(state.broadcastEnabled);
            notifyDataSetChanged();
        }

        public void applyBroadcast(boolean on) {
            if (on) {
                refreshList();
            } else {
                turnOffPushing();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == headerViewType
                    ? new BindingViewHolder<IncludePushSettingBinding>(
                    IncludePushSettingBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false))
                    : new BindingViewHolder<ItemListPushSettingBinding>(
                    ItemListPushSettingBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Listeners are removed before setChecked so applying the stored values sends no
            // request, then attached again; until state arrives the header keeps its layout
            // defaults.
            if (getItemViewType(position) == headerViewType) {
                BindingViewHolder<IncludePushSettingBinding> holder1 = (BindingViewHolder<IncludePushSettingBinding>) holder;
                if (null != this.state) {
                    SwitchCompat switchBroadcast = holder1.getBinding().broadcastSwitch;
                    SwitchCompat switchMessage = holder1.getBinding().messageSwitch;
                    clearSwitchListeners(switchBroadcast, switchMessage);

                    switchBroadcast.setChecked(this.state.broadcastEnabled);
                    switchMessage.setChecked(this.state.messageEnabled);

                    bindSwitches(switchBroadcast, switchMessage, ignore -> {
                        holder1.getBinding().hintText.setText(this.state.broadcastEnabled
                                ? "关闭某主播的开播推送提醒"
                                : "关闭所有开播推送提醒");
                    });
                }
            } else {
                BindingViewHolder<ItemListPushSettingBinding> holder1 = (BindingViewHolder<ItemListPushSettingBinding>) holder;
                User user = users.get(position - 1);
                SwitchCompat switchPush = holder1.getBinding().pushSwitch;
                clearSwitchListener(switchPush);

                holder1.getBinding().setUser(user);
                bindUserSwitch(switchPush, user);

            }
        }

        @Override
        public int getItemCount() {
            return users.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == headerPosition
                    ? headerViewType
                    : userViewType;
        }

        private void refreshList() {
            resetPaging();
            clearUsers();
            loadNextPage();
        }

        private void turnOffPushing() {
            resetPaging();
            clearUsers();
        }

        private void clearSwitchListeners(CompoundButton sw1, CompoundButton sw2) {
            sw1.setOnCheckedChangeListener(null);
            sw2.setOnCheckedChangeListener(null);
        }

        /**
         * The hint is set from the current broadcast flag at bind time and again after each
         * successful broadcast change.
         */
        private void bindSwitches(CompoundButton sw1, CompoundButton sw2, Callback<Void> messageCallback) {
            // apply messageCallback to current state
            messageCallback.onCall(null);
            // bind the broadcast switch
            sw1.setOnCheckedChangeListener((compoundButton, b) -> {
                // Only after the server accepts the change is the stored flag updated, the hint
                // refreshed and the user list reloaded or cleared through applyBroadcast.
                ApiClient.getInstance().setMainPushSwitch(-1, b ? 1 : 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            response.assertSuccessful();
                            state.broadcastEnabled = b;

                            messageCallback.onCall(null);
                            applyBroadcast(b);
                        }, e -> {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            // The header shows the stored switches again.
                            notifyItemChanged(0);
                        });
            });

            sw2.setOnCheckedChangeListener((compoundButton, b) -> {
                        // Message receiving is sent as 1 or 0; the stored flag changes only on
                        // success, and a failure redraws the header.
                        ApiClient.getInstance().setImFlag(b ? 1 : 0)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    response.assertSuccessful();
                                    state.messageEnabled = b;
                                }, e -> {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                    notifyItemChanged(0);
                                });
                    }
            );
        }

        private void clearSwitchListener(SwitchCompat sw) {
            sw.setOnCheckedChangeListener(null);
        }

        private void bindUserSwitch(SwitchCompat sw, User user) {
            sw.setOnCheckedChangeListener((compoundButton, checked) -> {
                // Runs only when the switch differs from the user's stored flag, so rebinding a
                // row sends no request; the flag on the User object is updated only after success.
                if (checked != user.pushable()) {
                    final int enabled = UrlHelper.boolToInt(checked);
                    ApiClient.getInstance().setLivePushSwitch(user.uid, enabled)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                response.assertSuccessful();
                                user.setPushable(enabled);
                            }, e -> {
                                ErrorHandler.handle(e);
                                // The row shows the user's stored flag again.
                                notifyItemChanged(users.indexOf(user) + 1);
                            });
                }

            });
        }
    }

    /**
     * Cancelling and removing the in-flight page request keeps a late response from appending to a
     * freshly cleared list or advancing page; the counters then restart from page 1.
     */
    private void resetPaging() {
        if (null != subscription) {
            subscription.unsubscribe();
            getRxManager().remove(subscription);
            subscription = null;
        }
        finished = false;
        loading = false;
        page = 1;
    }
}
