/*
 * Shows portal banners one at a time from a queue, inflating the portal view stub on first use.
 * The presenter feeds showPortals. The queue head gets an animation and text, and a
 * PortalCountDownTimer advances the queue when its time runs out, or after showTime seconds when
 * more portals wait. The showing flag stops a second display from starting while one is active.
 * portalQueue is shared by showPortals, the timer and the click handler. init2 must run before
 * showPortals or a click, since it creates the queue and the view model.
 */
package com.cydezo.module.live_room.controller.portal;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.model.PortalListResponse;
import com.cydezo.module_live_room.R;

import java.util.LinkedList;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class PortalViewController extends BaseController<PortalContract.PortalPresenterApi> implements PortalContract.PortalView {
    private ViewStub portalStub;
    private RelativeLayout portalWholeLayout;
    private RelativeLayout portalTopLayout;
    private RelativeLayout portalLayout;
    private TextView portalText;
    private ImageView portalImage;
    private AnimationDrawable animation;
    private PortalCountDownTimer countDownTimer;
    /**
     * True while the queue head is on screen; while it is set, showPortals only enqueues.
     */
    private boolean showing;
    /**
     * Pending portals; index 0 is the one on screen or about to be.
     */
    private LinkedList<PortalListResponse.PortalResponse> portalQueue;
    /**
     * Holds the last isVisibleToUser value; when true on a GameLiveActivity, the portal layout is
     * kept GONE.
     */
    private boolean hidden;
    private RoomViewModel roomViewModel;
    /**
     * Set by bindBigActionView and told which room to switch to when a portal is clicked.
     */
    private BaseActivityContract.BaseActivityView bigActionView;

    public PortalViewController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
        // Same activity-scoped instance the presenter obtains, since both use this activity.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        portalQueue = new LinkedList<>();
    }

    @Override
    public void autoBindPresenter() {
        new PortalPresenter(this);
    }

    @Override
    public <V extends BaseActivityContract.BaseActivityView> void bindBigActionView(Class<V> vClass) {
        bigActionView = findService(vClass);
    }

    @Override
    public void observeRoomInfo() {
        roomViewModel.getRoomInfoLiveData().observe(getActivity(), new RoomInfoObserver(this));
    }

    public void onReset() {

    }

    /**
     * Each room info emission reloads the portal list and registers the socket handler again under
     * the current room id.
     */
    final void onRoomInfoChanged(NewRoomInfoModel roomInfo) {
        presenter.loadPortalList();
        presenter.registerSocketHandler();
    }

    @Override
    public void onAttachedChanged(boolean isVisibleToUser) {
        super.onAttachedChanged(isVisibleToUser);
        hidden = isVisibleToUser;
        // Only acts once the banner is inflated and showing.
        if (portalWholeLayout != null && showing) {
            ControllerActivity activity = getActivityController();
            if (activity instanceof GameLiveActivity) {
                portalWholeLayout.setVisibility(isVisibleToUser ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void showPortals(LinkedList<PortalListResponse.PortalResponse> portals, boolean addToEnd) {
        // The stub is inflated once; later calls reuse the cached views.
        if (portalStub == null) {
            portalStub = (ViewStub) findView(R.id.vs_portal);
            View vs = portalStub.inflate();
            portalText = vs.findViewById(R.id.tv_portal_text);
            portalImage = vs.findViewById(R.id.iv_portal);
            portalWholeLayout = vs.findViewById(R.id.rl_portal_whole);
            portalTopLayout = vs.findViewById(R.id.rl_portal_top);
            portalLayout = vs.findViewById(R.id.rl_portal);
        }

        // Re-shows from the timer or expiry path pass false, so the queue is not duplicated.
        if (addToEnd) {
            portalQueue.addAll(portals);
        }

        if (showing) return;

        // The queue must be non-empty here; every caller passes a non-empty list or checks the
        // size first.
        PortalListResponse.PortalResponse portal = portalQueue.get(0);
        long now = System.currentTimeMillis() / 1000;
        // A lone portal stays until its expireTime; with others queued it gets only showTime
        // seconds. E.g. now=1000, expireTime=1060, showTime=20: alone gives 60 s, with a second
        // portal queued 20 s.
        long offset = (portalQueue.size() == 1) ? (portal.expireTime - now) : portal.showTime;
        // Expired portals and ones leading to the current room are dropped, moving on to the next.
        // Once none remain, the big-action view is shown again.
        if (portal.expireTime <= now || portal.anchor.uid == roomViewModel.getRoomId()) {
            showing = false;
            portalQueue.remove(portal);
            if (portalQueue.size() > 0) {
                showPortals(portalQueue, false);
            } else {
                BigActionContract.BigActionView opView = findService(BigActionContract.BigActionView.class);
                if (opView != null) opView.onShow();
            }
        } else {
            showing = true;
            portalWholeLayout.setVisibility(hidden && (getActivityController() instanceof GameLiveActivity) ? View.GONE : View.VISIBLE);
            portalTopLayout.setVisibility(View.VISIBLE);
			AnalyticsClient.getInstance().trackEvent(4701);
            bindClick();
            portalImage.setImageResource(R.drawable.anim_portal);
            animation = (AnimationDrawable) portalImage.getDrawable();
            animation.start();
            setPortalText(portal);

            // The old timer is cancelled before it is replaced, so two timers never advance the
            // same queue.
            cancelCountDown();
            // offset is in seconds; the timer ticks once a second.
            countDownTimer = new PortalCountDownTimer(offset * 1000, 1000);
            countDownTimer.start();

        }

    }

    @Override
    public boolean isPortalShowing() {
        return showing;
    }

    /**
     * Stops socket pushes and timer ticks before base teardown, so neither drives showPortals
     * afterwards.
     */
    @Override
    public void onDestroy() {
        presenter.unregisterSocketHandler();
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    private void bindClick() {
        portalLayout.setOnClickListener(new PortalClickListener(this));
    }

    final void onPortalClick(View v) {
        // Acts on the queue head, which is the portal on screen, and ignores targets equal to the
        // current room.
        if (portalQueue == null || portalQueue.size() == 0) return;
        int toRoomId = portalQueue.get(0).anchor.uid;
        if (toRoomId == roomViewModel.getRoomId()) return;
        LogEventModel model = new LogEventModel();
        model.evtvalue = "android_jump";
        model.evtname = "" + toRoomId;
        model.eventId = "click";
        model.category = "roommiddle";
		AnalyticsClient.getInstance().trackEvent(model);
		AnalyticsClient.getInstance().trackEvent(4700);
        // The room switch is handed to the big-action view; the banner is then hidden and the
        // animation and timer stopped.
        if (bigActionView != null)
            bigActionView.onRoomSwitched(toRoomId);
        if (portalWholeLayout.getVisibility() == View.VISIBLE)
            portalWholeLayout.setVisibility(View.GONE);
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        cancelCountDown();
    }

    @SuppressLint("SetTextI18n")
    private void setPortalText(PortalListResponse.PortalResponse portal) {
        String portalTextValue = portal.text;
        JsonParser parser = new JsonParser();
        // portal.text must be JSON holding an object under "text". The banner joins the user
        // nickname, B, the anchor nickname, D and E, and missing keys become empty strings.
        JsonObject element = parser.parse(portalTextValue).getAsJsonObject().get("text").getAsJsonObject();
        String b = JsonUtils.getString(element, "B") == null ? "" : JsonUtils.getString(element, "B");
        String d = JsonUtils.getString(element, "D") == null ? "" : JsonUtils.getString(element, "D");
        String e = JsonUtils.getString(element, "E") == null ? "" : JsonUtils.getString(element, "E");
        portalText.setText(portal.user.nickname + b + portal.anchor.nickname + d + e);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private class PortalCountDownTimer extends CountDownTimer {

        private PortalCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            totalMillis = millisInFuture;
        }

        /**
         * Full duration in milliseconds, used to work out elapsed seconds in onTick.
         */
        long totalMillis;

        @Override
        public void onTick(long millisUntilFinished) {
            long elapse;
            // Whole seconds elapsed; e.g. 60000 total with 51500 remaining gives 8.
            elapse = (totalMillis - millisUntilFinished) / 1000;
            // hide the top banner 8 seconds in
            if (elapse == 8) {
                if (portalTopLayout != null)
                    portalTopLayout.setVisibility(View.INVISIBLE);
            }
            // with more portals queued, move on once the current one's show time is up
            if (portalQueue.size() > 1) {
                if (totalMillis == portalQueue.get(0).showTime) return;
                // When the elapsed seconds reach the head's showTime, the head is dropped and the
                // next one shown. showPortals then cancels this timer and starts a new one.
                if (elapse == portalQueue.get(0).showTime) {
                    showing = false;
                    portalQueue.remove(0);
                    showPortals(portalQueue, false);
                }
            }
        }

        @Override
        public void onFinish() {
            // At the end the head is removed and the next one shown. With an empty queue the
            // banner and animation are stopped and the big-action view shown again.
            showing = false;
            portalQueue.remove(0);
            if (portalQueue.size() > 0) {
                showPortals(portalQueue, false);
            } else {
                if (portalWholeLayout.getVisibility() == View.VISIBLE)
                    portalWholeLayout.setVisibility(View.GONE);
                if (animation != null) {
                    animation.stop();
                    animation = null;
                }

                BigActionContract.BigActionView opView = findService(BigActionContract.BigActionView.class);
                if (opView != null) opView.onShow();
            }
        }
    }
}
