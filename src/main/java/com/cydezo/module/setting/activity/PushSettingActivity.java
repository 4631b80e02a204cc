/*
 * Shows push settings as a list whose first row is a header with two switches, followed by a paged
 * list of users, each with its own push switch. combineSettings turns the two settings responses
 * into a PushSettingsState, and applySettings passes it to the adapter. Binding that state resets
 * paging, and only while the master push flag is on does it load users from page 1. Later pages
 * are requested as the list nears its bottom, guarded by loading and noMoreData and numbered by
 * page. Switch changes go to the server; state or user data changes only on success, and on
 * failure the row is rebound so it shows the stored value again.
 */
package com.cydezo.module.setting.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.adapter.BindingViewHolder;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.binding.PushSettingBinding;
import com.cydezo.module.setting.binding.PushSettingItemBinding;
import com.cydezo.module.setting.model.MessageReciveSettingData;
import com.cydezo.module.setting.model.PushSettingData;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.User;
import la.ixlevel.live.widget.Callback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/push/setting")
public class PushSettingActivity extends ToolbarActivity {
    private LRecyclerView recyclerView;
    private PushSettingAdapter adapter;

    /**
     * Recreated by each loadMoreUsers call; disposable is only set after that same call assigns
     * apiMigrater, so apiMigrater is non-null whenever resetPaging uses it.
     */
    private ApiMigrater apiMigrater;
    /**
     * The latest user-page request, kept so resetPaging can cancel it before the list is cleared.
     */
    private Disposable disposable;
    /**
     * True while a page request is outstanding; it blocks overlapping loads when the bottom
     * callback fires repeatedly.
     */
    private volatile boolean loading = false;
    /**
     * Set when the server returns an empty page; only resetPaging clears it again.
     */
    private boolean noMoreData = false;
    /**
     * Next page to request, starting at 1 and advanced only after a non-empty page, so a failed
     * load retries the same number.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_push_setting;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter = new PushSettingAdapter();
        recyclerView = (LRecyclerView) findView(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setPositionFromBottomChangeListener(new LRecyclerView.Callback() {
            @Override
            public void onCall(Object obj) {
                onPositionFromBottomChanged((Integer) obj);
            }
        });
        loadPushSettings();
    }

    /**
     * Loads more once the callback reports 10 or less: 12 does nothing, 8 calls loadMoreUsers,
     * whose own guards drop repeated calls.
     */
    final void onPositionFromBottomChanged(Integer bottom) {
        if (bottom != null && bottom <= 10) {
            loadMoreUsers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsClient.getInstance().trackEvent(3358, PushSettingPageViewLogMapper.INSTANCE);
    }

    /**
     * Tags the given model as a page view by setting category and eventId, and returns the same
     * instance.
     */
    static final LogEventModel markPageView(LogEventModel eventModel) {
        eventModel.category = "page";
        eventModel.eventId = "view";
        return eventModel;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3358, PushSettingPageLeaveLogMapper.INSTANCE);
        super.onPause();
    }

    /**
     * Same shape as markPageView, but eventId is set to leave.
     */
    static final LogEventModel markPageLeave(LogEventModel eventModel) {
        eventModel.category = "page";
        eventModel.eventId = "leave";
        return eventModel;
    }

    private void loadPushSettings() {
        // combineLatest emits only after both settings requests have answered, so the header stays
        // unbound, with state null, until then.
        new ApiMigrater(this)
                .subscribe(
                        io.reactivex.Observable.combineLatest(
                                ApiFactory.create(ApiServiceSY.class).getPushSettings(),
                                ApiFactory.create(ApiServiceSY.class).getMessageReceiveSetting(),
                                PushSettingResponseCombiner.INSTANCE),
                        new PushSettingResultHandler(this),
                        PushSettingErrorHandler.INSTANCE);
    }

    /**
     * Only exactly 1 counts as enabled: broadcast 1 and flag 0 give pushEnabled true and
     * messageEnabled false, and any other value, such as 2, also reads as false.
     */
    static final PushSettingsState combineSettings(GeneralResponse<PushSettingData> pushResponse, GeneralResponse<MessageReciveSettingData> msgResponse) throws Exception {
        PushSettingsState state = new PushSettingsState();
        state.pushEnabled = pushResponse.data.broadcast == 1;
        state.messageEnabled = msgResponse.data.flag == 1;
        return state;
    }

    /**
     * Replacing the state also resets and reloads the user list through bindState.
     */
    final void applySettings(PushSettingsState state) throws Exception {
        adapter.bindState(state);
    }

    static final void reportError(Throwable e) throws Exception {
        ErrorHandler.handleError(e);
    }

    /**
     * Skips while a page is in flight, after the list is exhausted, or while master push is off or
     * not yet loaded; results are observed on the main thread.
     */
    private void loadMoreUsers() {
        if (loading || noMoreData || !adapter.isPushEnabled()) return;
        loading = true;
        apiMigrater = new ApiMigrater(this);
        apiMigrater.addDisposable(disposable = ApiFactory.create(ApiServiceSY.class)
                .getPushFollows(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushSettingResponseHandler(this), new PushSettingErrorConsumer(this)));
    }

    final void onUsersLoaded(GeneralResponse<ListData<User>> response) throws Exception {
        ApiMigrater.checkResponse(response);
        // An empty page marks the end: noMoreData stops further requests and page is not advanced.
        if (response.data.isEmpty()) {
            noMoreData = true;
            return;
        }
        adapter.appendUsers(response.data.list);
        // page moves on only after a non-empty append; loading is cleared after that, so the next
        // callback requests the following page.
        page++;
        loading = false;
    }

    /**
     * Only loading is cleared; page stays the same, so the next bottom callback retries the page
     * that failed.
     */
    final void onLoadFailed(Throwable throwable) throws Exception {
        loading = false;
    }


    /**
     * Cancels the pending request and drops it from apiMigrater, so a response for the old list
     * cannot append into a new one; paging then restarts at page 1.
     */
    private void resetPaging() {
        if (disposable != null) {
            disposable.dispose();
            apiMigrater.removeDisposable(disposable);
            disposable = null;
        }
        noMoreData = false;
        loading = false;
        page = 1;
    }

    /**
     * Position 0 is always the header; users fill positions 1 to users.size(), so user indexes and
     * adapter positions differ by one.
     */
    class PushSettingAdapter extends RecyclerView.Adapter {
        private final int headerType = 1;
        private final int userType = 0;
        private PushSettingsState state;
        private List<User> users;
        private final int switchType = 1;
        private final int defaultType = 0;

        public PushSettingAdapter() {
            users = new ArrayList<>();
        }

        /**
         * Null or empty input changes nothing; positions are offset by the header, so with 3 users
         * and 2 appended, previous is 3 and positions 4 and 5 are reported.
         */
        public void appendUsers(List<User> otherUsers) {
            if (otherUsers != null && !otherUsers.isEmpty()) {
                final int previous = users.size();
                users.addAll(otherUsers);   // add users to data set
                notifyItemRangeInserted(previous + 1, otherUsers.size());
            }
        }

        /**
         * Reports removal from position 1 so the header stays; with 5 users, positions 1 to 5 are
         * removed.
         */
        private void clearUsers() {
            final int count = users.size();
            users.clear();
            notifyItemRangeRemoved(1, count);
        }

        /**
         * False until a state is bound, which keeps loadMoreUsers from running before the settings
         * arrive.
         */
        public boolean isPushEnabled() {
            return state != null && state.pushEnabled;
        }

        /**
         * onMasterSwitched resets paging and clears users before notifyDataSetChanged redraws the
         * header with the new switches.
         */
        public void bindState(PushSettingsState state) {
            this.state = state;
            onMasterSwitched(state.pushEnabled);
            notifyDataSetChanged();
        }

        /**
         * Enabling restarts paging and loads page 1; disabling clears the list, and because
         * isPushEnabled is then false, bottom callbacks no longer load anything.
         */
        public void onMasterSwitched(boolean pushEnabled) {
            if (pushEnabled) {
                onEnableAll();
            } else {
                onDisableAll();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == headerType) {
                return new BindingViewHolder<PushSettingBinding>(
                        PushSettingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
            return new BindingViewHolder<PushSettingItemBinding>(
                    PushSettingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == headerType) {
                final BindingViewHolder<PushSettingBinding> bindingHolder = (BindingViewHolder<PushSettingBinding>) holder;
                // With no state there is nothing to show, so the header stays as inflated until
                // bindState calls notifyDataSetChanged.
                if (state == null) return;
                SwitchCompat pushLiveSwitch = bindingHolder.getBinding().pushLiveSwitch;
                SwitchCompat pushMessageSwitch = bindingHolder.getBinding().pushMessageSwitch;
                // Listeners are removed before setChecked, so applying stored values to a reused
                // holder fires no listener and sends no server update.
                clearListeners(pushLiveSwitch, pushMessageSwitch);
                pushLiveSwitch.setChecked(state.pushEnabled);
                pushMessageSwitch.setChecked(state.messageEnabled);
                bindListeners(pushLiveSwitch, pushMessageSwitch, new Callback() {
                    @Override
                    public void onCall(Object obj) {
                        updateBroadcastText(bindingHolder, (Void) obj);
                    }
                });
            } else {
                BindingViewHolder<PushSettingItemBinding> bindingHolder = (BindingViewHolder<PushSettingItemBinding>) holder;
                // position - 1 skips the header row.
                final User user = users.get(position - 1);
                SwitchCompat pushSwitch = bindingHolder.getBinding().pushSwitch;
                // Cleared first, so any checked change made while this row is rebound does not
                // reach the listener of the user it showed before.
                clearUserListener(pushSwitch);
                bindingHolder.getBinding().setUser(user);
                bindingHolder.getBinding().nameText.setText(Spannable.buildUserLabelScaled(
                        PushSettingActivity.this, 13.0F, user, bindingHolder.getBinding().nameText));
                ImageLoaders.loadUriWithPlaceholder(user.getMediumPortraitUri(), R.drawable.img_default_avatar, bindingHolder.getBinding().avatarImage);
                bindUserListener(pushSwitch, user);
            }
        }

        /**
         * The tip follows the stored master flag rather than the switch, so it changes only after
         * updateMasterPush succeeds; aVoid is ignored.
         */
        final void updateBroadcastText(BindingViewHolder<PushSettingBinding> bindingHolder, Void aVoid) {
            bindingHolder.getBinding().tipText.setText(state.pushEnabled ? "关闭某主播的开播推送提醒" : "关闭所有开播推送提醒");
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty user list still shows one row.
            return users.size() + 1;
        }

        private void onEnableAll() {
            resetPaging();
            clearUsers();
            loadMoreUsers();
        }

        private void onDisableAll() {
            resetPaging();
            clearUsers();
        }

        private void clearListeners(CompoundButton pushLiveSwitch, CompoundButton pushMessageSwitch) {
            pushLiveSwitch.setOnCheckedChangeListener(null);
            pushMessageSwitch.setOnCheckedChangeListener(null);
        }

        private void bindListeners(CompoundButton pushLiveSwitch, CompoundButton pushMessageSwitch, Callback textSetter) {
            // The tip is refreshed from the current state right away, before any listener is
            // attached.
            textSetter.onCall(null);
            pushLiveSwitch.setOnCheckedChangeListener(new PushSettingCheckListener(this, textSetter));
            pushMessageSwitch.setOnCheckedChangeListener(new PushSettingToggleListener(this));
        }

        final void updateMasterPush(Callback callback, CompoundButton compoundButton, boolean isChecked) {
            ApiFactory.create(ApiServiceSY.class)
                    .setMainSwitch(-1, isChecked ? 1 : 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Object> response) {
                            // State is set before onMasterSwitched, so the loadMoreUsers call it
                            // triggers sees push enabled and requests page 1.
                            state.pushEnabled = isChecked;
                            // 刷新提示文案
                            callback.onCall(null);
                            onMasterSwitched(isChecked);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            e.printStackTrace();
                            // The header shows the stored switches again.
                            notifyItemChanged(0);
                        }
                    });
        }

        /**
         * Sends 1 for on and 0 for off; messageEnabled changes only on success, and on failure the
         * header is rebound from the unchanged state, turning the switch back.
         */
        final void updateMessageFlag(CompoundButton compoundButton, boolean isChecked) {
            ApiFactory.create(ApiServiceSY.class).setImSetting(isChecked ? 1 : 0)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse<Object> response) {
                    state.messageEnabled = isChecked;
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    notifyItemChanged(0);
                }
            });
        }

        private void clearUserListener(SwitchCompat pushSwitch) {
            pushSwitch.setOnCheckedChangeListener(null);
        }

        private void bindUserListener(SwitchCompat pushSwitch, User user) {
            pushSwitch.setOnCheckedChangeListener(new PushSettingUserCheckListener(this, user));
        }

        // 收藏主播开关
        final void updateUserPushable(User user, CompoundButton check, boolean isChecked) {
            // Returns early when the switch already matches the user's stored flag, so no request
            // is sent when nothing has changed.
            if (isChecked == user.pushable()) return;
            final int pushable = UrlHelper.boolToInt(isChecked);
            ApiFactory.create(ApiServiceSY.class)
                    .setLiveSwitch(user.uid, pushable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Object> response) {
                            // The stored flag changes only on success, so the early check compares
                            // against the server-confirmed value.
                            user.setPushable(pushable);
                        }

                        // If the user has since been cleared from the list, indexOf returns -1 and
                        // position 0, the header, is refreshed instead.
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            // The row shows the user's stored flag again.
                            notifyItemChanged(users.indexOf(user) + 1);
                        }
                    });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? headerType : userType;
        }
    }

    /**
     * Created only by combineSettings; updateMasterPush and updateMessageFlag later change
     * pushEnabled and messageEnabled in place.
     */
    static class PushSettingsState {
        /**
         * Read by isPushEnabled to gate paging and by updateBroadcastText to pick the tip text.
         */
        public boolean pushEnabled;
        public boolean messageEnabled;

        private PushSettingsState() {
        }
    }
}
