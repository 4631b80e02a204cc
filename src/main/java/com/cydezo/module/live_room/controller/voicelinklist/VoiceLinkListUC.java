/*
 * Drives a live-room panel that lists link applicants and linked users, plus the current user's
 * apply, cancel and end button. The first reset inflates the stub, registers the ViewModel
 * observers, starts presenter listening and plays a slide-and-fade animation; later resets only
 * replay that animation. The view-contract methods move users between the two list fragments and
 * switch the button state. Applying runs login check, audio permissions, network check, the
 * applyLink request, then a 30-minute timeout, while cancelling or ending picks cancelLink or
 * closeLink by the linking flag. Anchor mode, set before the first reset, shows an
 * accept-applications switch in place of the button.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.animation.Animator;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.biz.widget.animate.PropertyAnimator;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.voice.VoicePlayerContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.dialog.ConversationDialog;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import com.tbruyelle.rxpermissions2.RxPermissions;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Controller of the voice link list panel in the live room.
 */

@Presenter(VoiceLinkListP.class)
public class VoiceLinkListUC extends BaseController<VoiceLinkListContract.VoiceLinkListPresenter> implements View.OnClickListener, VoiceLinkListContract.VoiceLinkListView {

    private static final String TAG = "VoiceLinkListUC";

    /**
     * Non-null until the first reset inflates it, so its nullness is what marks the panel as
     * already set up.
     */
    private ViewStub viewStub;
    private ViewGroup rootLayout;
    private RelativeLayout acceptLinkLayout;
    private SwitchView acceptLinkSwitch;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView linkButton;
    /**
     * Null until inflateViews runs; it is played forward to show the panel and reversed to hide
     * it, so hideLinkList does nothing before the first inflate.
     */
    private AnimatorGroup showAnimator;

    /**
     * Together with linking this gives three button states: neither flag set, applied only while
     * waiting, or both while linked.
     */
    private boolean applied = false; // link applied for
    /**
     * Read by showAcceptToken to ignore a second accept, and by onDestroy and onCancelConfirmed to
     * choose closeLink over cancelLink.
     */
    private volatile boolean linking = false; // currently on link

    /**
     * Set by hideLinkList before reversing and cleared by onReverseEnd or reset; it keeps
     * onForwardStart from making the root visible during a dismiss.
     */
    private boolean dismissing;
    /**
     * The waiting tab is built with type 1 and the linked tab with type 2; both stay null until
     * initTabs runs, so every callback null-checks them.
     */
    private VoiceLinkListFragment waitingFragment;
    private VoiceLinkListFragment linkingFragment;

    private VoiceStreamViewModel voiceStreamViewModel;
    private RoomViewModel roomViewModel;

    /**
     * Must be set before the first reset, because inflateViews reads it once to pick the switch or
     * the button and to build the fragments.
     */
    private boolean anchor;

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public VoiceLinkListUC(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
    }

    @Override
    public void findViews() {
        // Only the stub is located here; the panel's real views exist only after the first reset
        // inflates it.
        viewStub = findView(R.id.vs_voice_link_list);
    }

    /**
     * viewStub is non-null only on the first call, because inflateViews nulls it. Views, observers
     * and presenter listening are therefore set up once, and later calls only replay the show
     * animation.
     */
    @Override
    public void reset() {
        if (viewStub != null) {
            inflateViews();
            voiceStreamViewModel = ViewModelProviders.of(getActivityController()).get(VoiceStreamViewModel.class);
            voiceStreamViewModel.getUserList().observe(getActivityController(), list -> onUserListChanged(list));
            roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
            roomViewModel.getRoomInfoLiveData().observe(getActivityController(), VoiceLinkListUC::onRoomInfoUpdated);

            // Listening starts once, matching the single stopListening call in onDestroy.
            presenter.startListening();

            // Only non-anchor users request their own link status.
            if (!anchor) {
                presenter.loadLinkStatus();
            }
        }

        // Registered again on every reset, so a tap outside rootLayout hides the panel.
        this.getActivityController().setOnOutsideClickListener(rootLayout, true, () -> {
            hideLinkList();
        });

        // Clearing dismissing first lets onForwardStart show the root even if a hide was still in
        // progress.
        if (showAnimator != null) {
            dismissing = false;
            showAnimator.play();
        }
        // Posted to the main handler instead of run inline, so the reload happens after the
        // current call returns.
        ThreadUtils.postOnMainHandler(() -> refreshWaitingList());
    }

    /**
     * Each emission replaces the linked tab's users; nothing happens before initTabs has created
     * the fragment.
     */
    void onUserListChanged(List list) {
        if (linkingFragment != null) {
            linkingFragment.setUsers(list);
        }
    }

    void refreshWaitingList() {
        if (waitingFragment != null) {
            waitingFragment.reloadList();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only while the panel is visible; otherwise the base controller decides.
        if (isListShowing()) {
            hideLinkList();
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (linkingFragment != null) {
            linkingFragment.stopRefresh();
        }
        // The pending-application timeout is disarmed and listening stopped before any link is
        // torn down.
        ThreadUtils.removeCallbacks2(timeoutRunnable);
        presenter.stopListening();

        // An active link is closed with its server request but no toast, and a pending application
        // is cancelled silently; with neither, cancelLink returns at once because applied is
        // false.
        if (linking) {
            closeLink(false, true);
        } else {
            cancelLink(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the link button uses this listener, and only for non-anchors.
        if (v.getId() == R.id.tv_voice_link) {
            showApplyDialog();
        }
    }

    /**
     * Hides the link list with the reverse animation.
     */
    public void hideLinkList() {
        if (showAnimator != null) {
            dismissing = true;
            showAnimator.reverse();
        }
    }

    @Override
    public void updateLinkStatus(int status) {
        // Status 2 gives applied-not-linked; status 5 gives linked and also disarms the
        // application timeout; any other value resets to idle. For example, 5 sets both flags true
        // and shows the linked text.
        if (status == 2) {
            updateLinkButton(true, false);
        } else if (status == 5) {
            ThreadUtils.removeCallbacks2(timeoutRunnable);
            updateLinkButton(true, true);
        } else {
            updateLinkButton(false, false);
        }
    }

    @Override
    public void addApplicant(User user) {
        // Applicant changes go to the waiting tab, while accept and reject go to the linked tab,
        // so a user moves between tabs by a remove here and an accept there.
        if (waitingFragment != null) {
            waitingFragment.addUser(user);
        }
    }

    @Override
    public void removeApplicant(User user) {
        if (waitingFragment != null) {
            waitingFragment.removeUser(user);
        }
    }

    @Override
    public void acceptApplicant(User user) {
        if (linkingFragment != null) {
            linkingFragment.addUserToList(user);
        }
    }

    @Override
    public void rejectApplicant(User user) {
        if (linkingFragment != null) {
            linkingFragment.removeUserFromList(user);
        }
    }

    @Override
    public void showAcceptToken(String roomStreamId) {
        // An empty stream id is logged and ignored, and a call while already linking is ignored,
        // so the player and publisher are set up once per link.
        if (TextUtils.isEmpty(roomStreamId)) {
            Logger.warn(TAG, "[joinLinkWhenAnchorAccept]: TextUtils.isEmpty(roomStreamId)");
            return;
        }

        if (linking) {
            return;
        }

        // The player reconnects and the publisher takes the stream id as its push URL; if either
        // service is absent, that step is skipped.
        VoicePlayerContract.PlayerVoiceKey playerVoiceKey = findService(VoicePlayerContract.PlayerVoiceKey.class);
        if (playerVoiceKey != null) {
            playerVoiceKey.reconnect();
        }

        VoiceStreamPushContract.VoiceStreamPushView streamPublisher = findService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (streamPublisher != null) {
            streamPublisher.setPushUrl(roomStreamId);
        }

        ToastUtils.show(R.string.module_live_room_voice_link_start);
        // Both flags are set before the user moves tabs, so the button text already matches.
        updateLinkButton(true, true);
        //first
        removeApplicant(UserInfoCache.getCurrentUser());
        //then
        acceptApplicant(UserInfoCache.getCurrentUser());

        // Joining the link replaces the pending application, so its 30-minute timeout is disarmed.
        ThreadUtils.removeCallbacks2(timeoutRunnable);
    }

    @Override
    public void showMessage(@StringRes int res, boolean skipRequest) {
        // The toast shows only during a link; closeLink then returns early when not linking, so
        // when idle this whole call does nothing.
        if (linking) {
            ToastUtils.show(res, 0);
        }
        closeLink(skipRequest, true);
    }


    private void inflateViews() {
        // Views can be looked up only after the stub is inflated; the stub is nulled at the end so
        // reset never inflates it twice.
        viewStub.inflate();
        rootLayout = findView(R.id.root_voice_link_list);
        acceptLinkLayout = findView(R.id.rl_accept_link);
        acceptLinkSwitch = findView(R.id.switch_accept_link);
        // Anchors get the switch, starting on; toggling it updates the switch and calls
        // forbidApply with the inverse, so turning it on sends forbid false.
        if (anchor) {
            acceptLinkLayout.setVisibility(View.VISIBLE);
            acceptLinkSwitch.setOpened(true);
            acceptLinkSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(View view) {
                    acceptLinkSwitch.setOpened(true);
                    forbidApply(false);
                }

                @Override
                public void toggleToOff(View view) {
                    acceptLinkSwitch.setOpened(false);
                    forbidApply(true);
                }
            });
        } else {
            acceptLinkLayout.setVisibility(View.GONE);
        }

        tabLayout = findView(R.id.tab_layout_voice_link_list);
        viewPager = findView(R.id.viewpager_voice_link);
        linkButton = findView(R.id.tv_voice_link);

        // Anchors get no button and no listener; others route clicks to onClick here.
        if (anchor) {
            linkButton.setVisibility(View.GONE);
            linkButton.setOnClickListener(null);
        } else {
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setOnClickListener(this);
        }

        // Both helpers depend on rootLayout, tabLayout and viewPager having been looked up above.
        initAnimator();
        initTabs();

        viewStub = null;
    }

    private boolean isListShowing() {
        // False before the first inflate, because rootLayout is still null.
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE;
    }

    private void initAnimator() {
        // Showing runs translationY from 667 dp (converted to px) down to 0 together with alpha
        // from 0 to 1; reversing runs both back, so the panel slides down and fades out.
        PropertyAnimator translationAnimator = new PropertyAnimator(rootLayout, "translationY", DensityUtilsAliases.dp2px(667.0F), 0.0F);
        PropertyAnimator alphaAnimator = new PropertyAnimator(rootLayout, "alpha", 0.0F, 1.0F);
        showAnimator = new AnimatorGroup(translationAnimator, alphaAnimator);
        showAnimator.addListener(new PropertyAnimator.PlayDirectionAdapter() {
            @Override
            public void onForwardStart(Animator animation) {
                super.onForwardStart(animation);
                // A forward start shows the root unless a dismiss is underway.
                if (!dismissing) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onForwardEnd(Animator animation) {
                super.onForwardEnd(animation);
                if (dismissing) {

                }
            }

            @Override
            public void onReverseEnd(Animator animation) {
                super.onReverseEnd(animation);
                // Only the end of the reverse run hides the root and clears dismissing, so a hide
                // takes effect only once the animation finishes.
                rootLayout.setVisibility(View.GONE);
                dismissing = false;
            }
        });
    }

    private void initTabs() {
        // Two tabs are added so the tab strip exists for styling; setupWithViewPager later
        // rebuilds the tabs from the adapter's titles.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // The strip is taken as the TabLayout's first child and cast to LinearLayout, so a
        // vertical divider with 15 dp padding can be drawn between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_vertical));
        linearLayout.setDividerPadding(DensityUtilsAliases.dp2px(15.0F));

        List<Fragment> fragments = new ArrayList<>();
        // The order of the fragments list must match the tab order and the titles array in
        // MyPagerAdapter.
        waitingFragment = VoiceLinkListFragment.newInstance(1, anchor);
        linkingFragment = VoiceLinkListFragment.newInstance(2, anchor);
        // Only the linked tab reports mute and removal events, and each is forwarded to the stream
        // publisher through the helpers below.
        linkingFragment.setLinkListener(new VoiceLinkListFragment.VoiceLinkListener() {
            @Override
            public void onUserMuteChanged(@NonNull User user, boolean off) {
                syncUserVoice(user, off);

            }

            @Override
            public void onSelfMuteChanged(boolean open) {
                setVoiceStreamEnabled(open);
            }

            @Override
            public void onUserRemoved(@NonNull User user) {
                removeUserFromStream(user);
            }
        });
        fragments.add(waitingFragment);
        fragments.add(linkingFragment);

        // getContext is cast to FragmentActivity for its support FragmentManager; a context of any
        // other type throws ClassCastException here.
        MyPagerAdapter adapter = new MyPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Serves the fixed fragment list by position; titles has two entries, so getPageTitle works
     * only while exactly two fragments are passed.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"\u7b49\u5f85\u8fde\u9ea6", " \u8fde\u9ea6\u4e2d "};
        private List<Fragment> fragments;

        MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Allows or forbids link applications to the anchor.
     *
     * @param forbid true to forbid applications
     */
    private void forbidApply(boolean forbid) {
        // Sends the current user id, the room id, the constant 3, and 1 to forbid or 0 to allow;
        // success only logs the code, and failure logs and shows the error.
        voiceStreamViewModel.updateLinkStatus(UserInfoCache.getUserId(), roomViewModel.getRoomId(), 3, forbid ? 1 : 0)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        onResponse((GeneralResponse<?>) o);
                    }

                    public void onResponse(@NonNull GeneralResponse<?> response) {
                        Logger.debug(TAG, "forbidApply response.getCode(): " + response.code);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        Logger.error(TAG, throwable + "", new Object[0]);
                        ErrorHandler.showError(throwable);
                    }
                });
    }

    private void showApplyDialog() {
        // applied picks both the dialog variant and its confirm action: the cancel path when
        // applied, the apply path otherwise.
        ConversationDialog.showConversationRequest(getContext(), applied, applied ? () -> onCancelConfirmed() : () -> onApplyConfirmed());
    }

    /**
     * An active link is closed with its server call and a toast; a pending application is
     * cancelled with a toast.
     */
    void onCancelConfirmed() {
        if (linking) {
            closeLink(false, false);
        } else {
            cancelLink(false);
        }
    }

    private void requestRecordPermission() {
        // Logged-out users are routed to the login page and no permission is requested.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(getActivityController());
        // Both audio permissions are requested together, and the single Boolean result is true
        // only when all are granted.
        rxPermissions.request("android.permission.RECORD_AUDIO",
                "android.permission.MODIFY_AUDIO_SETTINGS")
                .subscribe(this::onPermissionResult);
    }

    /**
     * A denied permission or no network stops here with a toast. Otherwise the button moves to
     * applied before the request, so a repeat tap takes the cancel path, and a failure resets it
     * to idle.
     */
    void onPermissionResult(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            ToastUtils.show(getActivityController(), getContext().getString(R.string.camera_permission_denied));
            return;
        }
        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.show(R.string.module_live_room_voice_link_apply_net_invalid);
            return;
        }
        updateLinkButton(true, false);
        voiceStreamViewModel.applyLink(roomViewModel.getRoomId(), 3)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        onResponse((GeneralResponse<ApplyLinkResult>) o);
                    }

                    // On success the current user appears in the waiting tab, and onApplyTimeout
                    // is armed for 1,800,000 ms (30 × 60 × 1000). Joining the link, link status 5,
                    // a successful cancel, or onDestroy removes it.
                    public void onResponse(@NonNull GeneralResponse<ApplyLinkResult> response) {
                        ToastUtils.show(getContext(), R.string.module_live_room_voice_link_apply_success);
                        addApplicant(UserInfoCache.getCurrentUser());

                        // the application times out after 30 minutes
                        ThreadUtils.postDelayed2(timeoutRunnable, 30 * 60 * 1000);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        ErrorHandler.handleError(throwable, R.string.module_live_room_voice_link_apply_failed);
                        updateLinkButton(false, false);
                    }
                });
    }


    /**
     * Cancels the pending link application.
     *
     * @param silent true to show no toast
     */
    private void cancelLink(boolean silent) {
        // With no pending application there is nothing to cancel, so no request is sent.
        if (!applied) {
            return;
        }
        voiceStreamViewModel.quitLink(roomViewModel.getRoomId(), 3)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        onResponse((GeneralResponse<?>) o);
                    }

                    public void onResponse(@NonNull GeneralResponse<?> response) {
                        Logger.debug(TAG, "cancelLink response.getCode(): " + response.code);

                        if (!silent) {
                            ToastUtils.show(R.string.module_live_room_voice_link_cancel);
                        }

                        // On success the timeout is disarmed, the button is reset and the user is
                        // dropped from both tabs; on failure the flags stay unchanged.
                        ThreadUtils.removeCallbacks2(timeoutRunnable);
                        updateLinkButton(false, false);
                        removeApplicant(UserInfoCache.getCurrentUser());

                        rejectApplicant(UserInfoCache.getCurrentUser());
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        Logger.error(TAG, throwable + "", new Object[0]);
                        // Silent callers, such as onDestroy and the timeout, only log failures.
                        if (!silent) {
                            ErrorHandler.handleError(throwable);
                        }
                    }
                });
    }

    /**
     * Ends the current link.
     *
     * @param skipRequest true to stop locally without telling the server
     * @param silent      true to show no toast
     */
    private void closeLink(boolean skipRequest, boolean silent) {
        // Only an active link can be closed; callers passing skipRequest still tear down locally.
        if (!linking) {
            return;
        }
        if (!silent) {
            ToastUtils.show(R.string.module_live_room_voice_link_close);
        }
        // Local teardown runs before the request, so the user leaves the link even if the call
        // fails.
        stopVoiceLink();
        if (!skipRequest) {
            // The request passes the room id and 3, and its result is only logged.
            voiceStreamViewModel.inviteLinkUser(roomViewModel.getRoomId(), 3).subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    onResponse((GeneralResponse<?>) o);
                }

                public void onResponse(@NonNull GeneralResponse<?> response) {
                    Logger.debug(TAG, "closeLink response.getCode(): " + response.code);
                }

                @Override
                public void onFail(Throwable throwable) {
                    super.onFail(throwable);
                    Logger.error(TAG, throwable + "", new Object[0]);
                }
            });
        }
    }

    private void stopVoiceLink() {
        // Restarts plain playback, stops pushing, resets both flags through updateLinkButton and
        // drops the current user from both tabs; any missing service is skipped.
        VoicePlayerContract.PlayerVoiceKey playerVoiceKey = findService(VoicePlayerContract.PlayerVoiceKey.class);
        if (playerVoiceKey != null) {
            playerVoiceKey.restartPlaying();
        }
        VoiceStreamPushContract.VoiceStreamPushView streamPublisher = findService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (streamPublisher != null) {
            streamPublisher.stopPush();
        }

        updateLinkButton(false, false);
        removeApplicant(UserInfoCache.getCurrentUser());
        rejectApplicant(UserInfoCache.getCurrentUser());
    }

    private void syncUserVoice(User user, boolean off) {
        // Forwards another linked user's mute change from the linked tab to the publisher.
        VoiceStreamPushContract.VoiceStreamPushView streamPublisher = findService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (streamPublisher != null) {
            streamPublisher.updateLinkUser(user, off);
        }
    }

    private void setVoiceStreamEnabled(boolean enabled) {
        // The fragment's open flag is passed straight to setMuted.
        VoiceStreamPushContract.VoiceStreamPushView streamPublisher = findService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (streamPublisher != null) {
            streamPublisher.setMuted(enabled);
        }
    }

    private void removeUserFromStream(User user) {
        // A user removed in the linked tab is forwarded to the publisher's addLinkUser.
        VoiceStreamPushContract.VoiceStreamPushView streamPublisher = findService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (streamPublisher != null) {
            streamPublisher.addLinkUser(user);
        }
    }

    /**
     * This is the only place that writes applied and linking, so the button text and both flags
     * always change together. It needs inflateViews to have run, because linkButton is assigned only
     * there.
     */
    private void updateLinkButton(boolean applied, boolean linking) {
        // Three outcomes: applied and linked, applied only, or not applied; linking without
        // applied falls to the last text.
        this.applied = applied;
        this.linking = linking;
        if (this.applied) {
            if (this.linking) {
                linkButton.setText("\u7ed3\u675f\u8fde\u9ea6");
            } else {
                linkButton.setText("\u53d6\u6d88\u8fde\u9ea6\u7533\u8bf7");
            }
        } else {
            linkButton.setText("\u7533\u8bf7\u8fde\u9ea6");
        }
    }


    void onApplyTimeout() {
        // Runs 30 minutes after a successful apply unless disarmed; it shows its own toast, then
        // cancels silently so no second toast follows.
        ToastUtils.show(R.string.module_live_room_voice_link_apply_timeout);
        cancelLink(true);
    }

    static void onRoomInfoUpdated(NewRoomInfoModel newRoomInfoModel) {
    }

    /**
     * One shared instance, so postDelayed2 and removeCallbacks2 refer to the same Runnable; a
     * fresh lambda each time could never be removed.
     */
    private Runnable timeoutRunnable = () -> onApplyTimeout();

    final void onApplyConfirmed() {
        // Confirming the dialog starts the apply chain at the login and permission step.
        requestRecordPermission();
    }
}
