/*
 * Drives a live-room guessing entry from the GuessUpdate and GuessWin callbacks that
 * GuessPresenter delivers. The prompt and entry stubs are inflated on the first update, and the
 * guess panel stub on the first showGuess. State is shared through the visible flag (set only in
 * onAttachedChanged), currentSubject, countdownSeconds and shownGuessIds. handleNewSubjects runs
 * only while visible is false and shows a six-second vertical prompt; handleGuessUpdate always
 * runs and drives the entry, its new-guess tip and its seconds countdown. Countdowns above 60 s
 * run on a CountDownTimer that hands over to a self-reposting Runnable once 60 s or less remain,
 * and the small task and listener classes call back into the package-private final methods.
 */
package com.cydezo.module.live_room.controller.guess;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.guide.GuessGuideHelper;
import com.cydezo.biz.guide.dialog.GuideDialogHolder;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.guess.popup.GuessGuidePopup;
import com.cydezo.module.live_room.controller.guess.popup.GuessWinDialog;
import com.cydezo.module.live_room.controller.guess.widget.GuessView;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.proto.gateway.GuessWin;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Priority;

/**
 * 新版竞猜
 */
public class BaseGuessController extends BaseController<GuessContract.GuessPresenterContract> implements View.OnClickListener, GuessContract.GuessView2 {
    //常驻VIEW引用
    private ViewStub guessViewStub;
    /**
     * Each stub is set to null right after it is inflated, so a non-null stub means its views have
     * not been looked up yet and the matching view fields are still null.
     */
    private ViewStub verGuideStub;
    private ViewStub entryStub;
    private GuessView guessView;

    /**
     * Filled from entryStub by inflateGuessViews; null until the first guess update arrives.
     */
    private View guessEntryView;
    private ImageView guessEntryButton;
    private TextView guessCountdown;
    private TextView newGuessTips;
    /**
     * Filled from verGuideStub; this prompt is only made visible by subjectTimer ticks while
     * visible is false.
     */
    private ImageView verGuessIcon;
    private TextView verGuessCountdown;

    /**
     * The subject whose end time feeds countdownSeconds; resetCountdown clears it, and
     * updateCurrentSubject replaces it only when an update carries the same guessID.
     */
    private GuessSubject currentSubject;
    /**
     * Decides whether onAttachedChanged shows the entry again; in handleGuessUpdate the last
     * subject in an update sets its final value.
     */
    private boolean hasActiveGuess;
    protected boolean visible;
    private GuideDialogHolder guideDialog;
    private GuessGuidePopup guessTipsPopup;
    /**
     * Each timer field is null whenever that timer is not running, and the null checks before
     * creating one keep at most one of each alive.
     */
    private CountDownTimer subjectTimer;
    private CountDownTimer countdownTimer;
    private CountDownTimer tipsTimer;

    private final String logTag = getClass().getSimpleName();

    public BaseGuessController(ControllerActivity root) {
        super(root);
    }

    /**
     * Only looks the stubs up; inflating them is deferred until guess data or a showGuess call
     * needs them.
     */
    @Override
    public void initView() {
        verGuideStub = (ViewStub) findView(R.id.vs_guess_ver_guide);
        entryStub = (ViewStub) findView(R.id.vs_guess_entry);
        guessViewStub = (ViewStub) findView(R.id.vs_guess_view);
    }

    @Override
    public void init2() {
        super.init2();
        // ViewModelProviders.of with the activity returns the activity-scoped RoomViewModel, so
        // the room id matches the one onGuessWin compares against.
        RoomViewModel viewModel = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class);
        presenter.setRoomId(viewModel.getRoomId());
    }

    @Override
    public void autoBindPresenter() {
        new GuessPresenter(this);
    }

    /**
     * Attaching re-shows the entry when a guess is active, clears a running vertical prompt and
     * schedules the refresh task; detaching hides the entry, dismisses the guide dialog and
     * collapses the guess panel.
     */
    @Override
    public void onAttachedChanged(boolean attached) {
        super.onAttachedChanged(attached);

        this.visible = attached;

        // The null checks are needed because the entry view only exists after the first update has
        // inflated it.
        if (visible && hasActiveGuess && guessEntryView != null) {
            guessEntryView.setVisibility(View.VISIBLE);
        } else if (!visible && guessEntryView != null && guessEntryView.getVisibility() == View.VISIBLE) {
            guessEntryView.setVisibility(View.GONE);
        }

        // A non-null subjectTimer means the vertical prompt is still counting, so becoming visible
        // cancels it and hides that prompt.
        if (visible && subjectTimer != null) {
            resetGuessUi();
        }

        if (visible) {
            if (hasActiveGuess) {
                scheduleGuessRefresh();
            }
        } else {
            dismissGuideDialog();
        }

        if (!visible) {
            release();
        }
    }

    @Override
    public void hideGuess() {
        // Only re-registers the presenter listener, which onDestroy unregisters; no view is
        // changed here.
        presenter.registerListener();
    }

    @Override
    public void onGuessUpdate(GuessUpdate guessUpdate) {
        // Views are inflated first because both handlers below dereference the entry and prompt
        // views without null checks.
        inflateGuessViews();
        if (!visible) {
            // When this branch runs it records new status-1 ids in shownGuessIds first, so
            // handleGuessUpdate then finds them already present and does not start tipsTimer for
            // them.
            handleNewSubjects(guessUpdate);
        }
        handleGuessUpdate(guessUpdate);
    }

    /**
     * Logged-in users get the guess panel; anyone else is routed to "/login/on" through ARouter
     * and nothing is inflated.
     */
    @Override
    public void showGuess() {
        if (UserInfoCache.isLoggedIn()) {
            ThreadUtils.postDelayed2(new ShowGuideTipTask(this), 150L);

            if (guessViewStub != null) {
                guessViewStub.inflate();
                guessView = (GuessView) findView(R.id.guess_view);
                guessView.bringToFront();
                guessViewStub = null;
            }
            // Expansion is posted to the view so that it runs on a later UI pass than the
            // inflation above.
            guessView.post(new ShowGuessViewTask(this));
            // A click outside the panel then goes to OutsideClickListener, which collapses it.
            getControllerActivity().setOnOutsideClickListener(guessView, true, new OutsideClickListener(this));
        } else {
            ARouter.getInstance().build("/login/on").navigation();
        }
    }

    final void showGuideTip() {
        if (GuessGuideHelper.consumeFirstShow(GuessGuideHelper.GUESS_NOTICE_KEY)) {
            GuessGuideHelper.showGuessNotice(getContext());
        }
    }

    final void showGuessView() {
        guessView.setExpanded(true);
    }

    final void onOutsideClick() {
        // The keyboard is hidden before collapsing, so an input inside the panel does not leave it
        // open.
        KeyboardUtils.hideKeyboardForActivity(getControllerActivity());
        release();
    }

    /**
     * Shared collapse step for detaching, outside clicks and back presses; it is a no-op before
     * the panel is inflated or while it is already collapsed.
     */
    @Override
    public void release() {
        if (guessView != null && guessView.getExpanded()) {
            guessView.setExpanded(false);
        }
    }

    @Override
    public void onGuessWin(GuessWin guessWin) {
        RoomViewModel viewModel = ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class);
        // Wins for other rooms, and any win that arrives while visible is false, are dropped
        // without logging.
        if (guessWin == null || guessWin.owid.intValue() != viewModel.getRoomId() || !visible) {
            return;
        }
        Logger.log(logTag, (Object) ("onMessage GuessWin:" + guessWin));
        // runOnUiThread moves creating the dialog onto the main thread.
        ThreadUtils.runOnUiThread(new ShowGuessWinTask(this, guessWin));
    }

    final void showGuessWinDialog(GuessWin guessWin) {
        // Returns early when the activity is finishing, because the dialog would be attached to a
        // window that is going away.
        if (getControllerActivity().isFinishing()) {
            return;
        }
        GuessWinDialog dialog = new GuessWinDialog(getControllerActivity(), R.style.LucyGudialog, visible);
        // Awards are passed only when the list is non-empty; the dialog is shown either way.
        if (guessWin.awards != null && !guessWin.awards.isEmpty()) {
            dialog.updateAwards(guessWin.awards, visible);
        }
        dialog.show();
    }

    @Override
    @Priority(10)
    public boolean handleBackPress() {
        // Back first closes the tips popup, then the guess panel; each handled case returns true
        // so the press is consumed, and only otherwise does the base class get it.
        if (guessTipsPopup != null && guessTipsPopup.isShowing()) {
            guessTipsPopup.dismiss();
            guessTipsPopup = null;
            markPending();
            return true;
        } else if (guessView != null && guessView.isShown()) {
            release();
            markPending();
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides unregistering, every timer is cancelled and the pending countdown Runnable
        // removed, so no callback touches these views after destruction.
        presenter.unregisterListener();
        if (subjectTimer != null) {
            subjectTimer.cancel();
            subjectTimer = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownTicking = false;
        }
        if (tipsTimer != null) {
            tipsTimer.cancel();
            tipsTimer = null;
        }
        if (guessCountdown != null) {
            guessCountdown.removeCallbacks(getCountdownRunnable());
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.guess_entry_view == v.getId()) {
            showGuess();
        } else if (R.id.ver_new_guess_ic == v.getId() || R.id.ver_new_guess_countdown == v.getId()) {
            // Tapping the vertical prompt switches the activity to sensor landscape and clears the
            // prompt, the same as closing the tips popup.
            getControllerActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            resetGuessUi();
        }

    }

    private void inflateGuessViews() {
        if (verGuideStub != null) {
            verGuideStub.inflate();
            verGuessIcon = (ImageView) findView(R.id.ver_new_guess_ic);
            verGuessCountdown = (TextView) findView(R.id.ver_new_guess_countdown);
            // Initial visibility follows the visible flag: the vertical prompt starts hidden while
            // visible is true, the entry while it is false.
            if (visible) {
                verGuessIcon.setVisibility(View.GONE);
                verGuessCountdown.setVisibility(View.GONE);
            }
            verGuessIcon.setOnClickListener(this);
            verGuessCountdown.setOnClickListener(this);
            verGuideStub = null;
        }

        if (entryStub != null) {
            entryStub.inflate();
            guessEntryButton = (ImageView) findView(R.id.guess_entry_btn);
            guessEntryView = findView(R.id.guess_entry_view);
            guessCountdown = (TextView) findView(R.id.guess_countdown);
            newGuessTips = (TextView) findView(R.id.new_guess_tips);
            if (!visible) {
                guessEntryView.setVisibility(View.GONE);
            }
            guessEntryView.setOnClickListener(this);
            entryStub = null;
        }
    }

    private void handleNewSubjects(GuessUpdate guessUpdate) {
        // 首次竞猜时在全屏按钮处展示引导
        if (PreferenceHelper.getInstance().getBoolean("first_guess", true) && guessTipsPopup == null) {
            int id = getControllerActivity() instanceof GameLiveActivity ? R.id.btn_fullscreen : R.id.ib_live_full_screen;
            guessTipsPopup = new GuessGuidePopup((Context) getControllerActivity(), findView(id));
            guessTipsPopup.setOnDismissListener(FirstGuessDismissListener.DISMISS_LISTENER);
            guessTipsPopup.setListener(new TipsActionListener(this));
            if (!getControllerActivity().isFinishing()) {
                guessTipsPopup.show();
            }
        }

        if (guessUpdate.subjects != null && !guessUpdate.subjects.isEmpty()) {
            for (GuessSubject subject : guessUpdate.subjects) {
                // Example: an update has new status-1 ids 7 and 8 and no timer exists; 7 is
                // recorded and the timer started, then 8 is recorded and the method returns
                // because the timer now exists.
                if (subject.status.intValue() == 1 && !shownGuessIds.contains(subject.guessID)) {
                    shownGuessIds.add(subject.guessID);
                    if (subjectTimer != null) {
                        return;
                    }
                    // Counts six seconds in one-second ticks; each tick formats the whole seconds
                    // left, so 5999 ms shows 5.
                    subjectTimer = new CountDownTimer(6000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Ticks skip the UI while visible is true, but the timer keeps running
                            // until it finishes or resetGuessUi cancels it.
                            if (visible) {
                                return;
                            }
                            if (View.GONE == verGuessIcon.getVisibility()) {
                                verGuessIcon.setVisibility(View.VISIBLE);
                            }
                            if (View.GONE == verGuessCountdown.getVisibility()) {
                                verGuessCountdown.setVisibility(View.VISIBLE);
                            }
                            int distanceSecond = (int) (millisUntilFinished / 1000);
                            verGuessCountdown.setText(String.format(getContext().getResources().getString(R.string.new_guess_tips), distanceSecond));
                            // Setting countdownActive also makes updateCurrentSubject ignore other
                            // subjects and lets resetCountdown do its work.
                            countdownActive = true;
                        }

                        @Override
                        public void onFinish() {
                            countdownActive = false;
                            // resetGuessUi nulls subjectTimer, so a later new subject can start
                            // another prompt.
                            resetGuessUi();
                        }
                    };
                    subjectTimer.start();
                }
            }
        } else {
            // An update without subjects forgets every announced id, so those ids can be announced
            // again if they come back.
            if (shownGuessIds != null && !shownGuessIds.isEmpty()) {
                shownGuessIds.clear();
            }
        }
    }

    /**
     * Static so that the shared FirstGuessDismissListener instance can call it without holding a
     * controller.
     */
    static final void markFirstGuessSeen() {
        PreferenceHelper.getInstance().putBoolean("first_guess", false);
    }

    final void onTipsDismissed() {
        getControllerActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        resetGuessUi();
    }

    private void resetGuessUi() {
        if (verGuessIcon != null && verGuessCountdown != null) {
            // The prompt is hidden only when both of its views are visible; in any other mix they
            // are left as they are.
            if (verGuessIcon.getVisibility() == View.VISIBLE && verGuessCountdown.getVisibility() == View.VISIBLE) {
                verGuessIcon.setVisibility(View.GONE);
                verGuessCountdown.setVisibility(View.GONE);
            }
        }
        if (guessTipsPopup != null) {
            guessTipsPopup.dismiss();
            guessTipsPopup = null;
        }
        if (subjectTimer != null) {
            subjectTimer.cancel();
            subjectTimer = null;
        }
    }

    /**
     * Guess ids already announced, shared by handleNewSubjects and handleGuessUpdate so each id
     * triggers its tip or prompt once until the list is cleared.
     */
    List<Integer> shownGuessIds = new ArrayList<>();
    /**
     * Seconds left for currentSubject; zero or less means no countdown is shown.
     */
    private int countdownSeconds = 0;
    /**
     * True while the countdown text or the vertical prompt is counting; resetCountdown returns at
     * once unless it is set.
     */
    private boolean countdownActive = false;
    /**
     * True only while countdownTimer is counting down the part above 60 s.
     */
    private boolean countdownTicking = false;

    private void handleGuessUpdate(GuessUpdate update) {
        // The device clock minus the server's nowTime in seconds, later added to end times to
        // correct for clock skew.
        final long diffTime = secondsSince(update.nowTime);
        if (update.subjects == null || update.subjects.isEmpty()) {
            if (shownGuessIds != null && !shownGuessIds.isEmpty()) {
                shownGuessIds.clear();
            }
            resetCountdown();
            // Set again after resetCountdown because that call returns early when countdownActive
            // is false.
            countdownSeconds = 0;
            hasActiveGuess = false;
            guessEntryView.setVisibility(View.GONE);
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                countdownTicking = false;
            }
        } else {
            for (int i = 0; i < update.subjects.size(); i++) {
                GuessSubject current = update.subjects.get(i);
                // Status 1 and status 0 both count as an active guess, but only status 1 starts
                // the tip timer or a countdown.
                if (current.status.intValue() == 1 || current.status.intValue() == 0) {
                    hasActiveGuess = true;
                    // The entry appears only when the "guess_switch" preference is enabled and
                    // visible is true.
                    if (PreferenceHelper.getInstance().isEnabled("guess_switch") && visible) {
                        guessEntryView.setVisibility(View.VISIBLE);
                    }
                    if (!shownGuessIds.contains(current.guessID) && current.status.intValue() == 1) {
                        shownGuessIds.add(current.guessID);
                        startTipsTimer();
                    }

                    if (visible) {
                        scheduleGuessRefresh();
                    }
                    updateCurrentSubject(current, diffTime);
                } else {
                    hasActiveGuess = false;
                    guessEntryView.setVisibility(View.GONE);
                }
            }
            Logger.log(logTag, (Object) ("guessHandle countdown:" + countdownSeconds + " diffTime:" + diffTime));
            // 竞猜入口，显示倒计时秒数
            if (countdownSeconds > 0 && countdownSeconds <= 60) {
                showCountdown(countdownSeconds);
            } else {
                guessCountdown.setVisibility(View.INVISIBLE);
                // 倒计时显示保持为1分钟
                if (countdownSeconds > 60) {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                        countdownTicking = false;
                    }
                    // The earlier timer is cancelled above, so only one countdownTimer runs.
                    countdownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownTicking = true;
                            countdownSeconds = (int) (millisUntilFinished / 1000);
                            Logger.log(logTag, (Object) ("onTick countdown:" + countdownSeconds));
                            // Example: a tick at 60400 ms gives 60, so the text is shown, the
                            // Runnable takes over and this timer stops.
                            if (countdownSeconds <= 60) {
                                showCountdown(countdownSeconds);
                                // Cancelling inside onTick means onFinish will not run, so
                                // countdownTicking is cleared here by hand.
                                cancel();
                                countdownTicking = false;
                            } else {
                                guessCountdown.setVisibility(View.INVISIBLE);
                                // isShown is false when the entry or an ancestor is not visible;
                                // the entry is then dropped as inactive.
                                if (!guessEntryView.isShown()) {
                                    hasActiveGuess = false;
                                    guessEntryView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            countdownTicking = false;
                        }
                    };
                    countdownTimer.start();
                }
            }
        }
    }

    private void updateCurrentSubject(@NonNull GuessSubject current, long diffTime) {
        // An update for the current subject replaces it and recalculates its seconds, or clears
        // the countdown once its status is no longer 1.
        if (currentSubject != null && (current.guessID.intValue() == currentSubject.guessID.intValue() || current.guessID.equals(currentSubject.guessID))) {
            // 如果是当前竞猜，则直接用倒计时为当前竞猜的计时。
            currentSubject = current;
            if (current.status.intValue() != 1) {
                resetCountdown();
            } else {
                // A null endTime is read as 0.
                countdownSeconds = calcRemainSeconds(current.endTime != null ? current.endTime : 0L, diffTime);
            }
            return;
        }
        // 除了当前竞猜外，别的竞猜项倒计时不为空，都不再管。
        if (countdownActive || countdownTicking) {
            return;
        }
        // 不是当前竞猜，也无正在倒计时。而此竞猜刚好正在开盘中。
        if (current.status.intValue() != 1 || (current.endTime != null && current.endTime == 0L)) {
            return;
        }
        if (current.items == null || current.items.isEmpty()) {
            return;
        }
        for (GuessItem item : current.items) {
            // A subject qualifies once one item has a positive balance, the same rule
            // hasBettableItems uses.
            if (item.balance != null && item.balance > 0) {
                if (currentSubject == null) {
                    currentSubject = current;
                    if (countdownSeconds <= 0) {
                        countdownSeconds = calcRemainSeconds(current.endTime != null ? current.endTime : 0L, diffTime);
                    } else {
                        // 取最短的倒计时
                        countdownSeconds = Math.min(countdownSeconds, calcRemainSeconds(current.endTime != null ? current.endTime : 0L, diffTime));
                    }
                }
                break;
            }
        }
    }

    /**
     * Created once and reused, so removeCallbacks finds the same object that was posted; a new
     * instance each time would not be removed.
     */
    private Runnable countdownRunnable;

    private Runnable getCountdownRunnable() {
        if (countdownRunnable == null) {
            countdownRunnable = new CountdownTask(this);
        }
        return countdownRunnable;
    }

    /**
     * Each tick subtracts one second; showCountdown posts the next tick, so the chain stops when
     * the value leaves 0 to 60.
     */
    final void onCountdownTick() {
        if (guessCountdown != null) {
            countdownSeconds = countdownSeconds - 1;
            // Example: at 1 the tick shows "0s" and posts again; the next tick reaches -1 and
            // resets.
            if (countdownSeconds < 0) {
                resetCountdown();
                return;
            }
            // Values above 60 only hide the text; this branch posts no next tick.
            if (countdownSeconds > 60) {
                guessCountdown.setVisibility(View.INVISIBLE);
                if (!guessEntryView.isShown()) {
                    hasActiveGuess = false;
                    guessEntryView.setVisibility(View.GONE);
                }
                countdownActive = false;
            } else {
                countdownActive = true;
                showCountdown(countdownSeconds);
            }
        }
    }

    private void resetCountdown() {
        // When nothing is counting, this is a no-op that leaves currentSubject and
        // countdownSeconds unchanged.
        if (!countdownActive) {
            return;
        }
        guessCountdown.removeCallbacks(getCountdownRunnable());
        countdownActive = false;
        countdownSeconds = 0;
        currentSubject = null;
        guessCountdown.setVisibility(View.INVISIBLE);
        if (!guessEntryView.isShown()) {
            hasActiveGuess = false;
            guessEntryView.setVisibility(View.GONE);
        }
    }

    private void startTipsTimer() {
        if (visible) {
            guessEntryView.setVisibility(View.VISIBLE);
            newGuessTips.setVisibility(View.VISIBLE);
        }
        // A running tips timer is kept, not restarted, so a second new guess during its six
        // seconds only re-shows the tip views.
        if (tipsTimer != null) {
            return;
        }
        tipsTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (visible) {
                    guessEntryView.setVisibility(View.VISIBLE);
                    newGuessTips.setVisibility(View.VISIBLE);
                }
                int distanceSecond = (int) (millisUntilFinished / 1000);
                newGuessTips.setText(String.format(getContext().getResources().getString(R.string.new_guess_tips), distanceSecond));
            }

            @Override
            public void onFinish() {
                // Hides the tip and drops the entry only if it is not on screen; then it nulls
                // itself so the next new guess can start another.
                newGuessTips.setVisibility(View.GONE);
                if (!guessEntryView.isShown()) {
                    hasActiveGuess = false;
                    guessEntryView.setVisibility(View.GONE);
                }
                tipsTimer.cancel();
                tipsTimer = null;
            }
        };
        tipsTimer.start();
    }

    @SuppressLint("SetTextI18n")
    private void showCountdown(int seconds) {
        // Without a current status-1 subject with a positive-balance item, the countdown is
        // cleared and nothing is posted.
        if (guessCountdown == null || !hasBettableItems()) {
            resetCountdown();
            return;
        }
        Logger.log(logTag, (Object) ("GuessCountdown countdown:" + seconds));
        if (visible) {
            guessEntryView.setVisibility(View.VISIBLE);
            guessCountdown.setVisibility(View.VISIBLE);
        }
        guessCountdown.setText(seconds + "s");
        // Removing before posting keeps at most one tick pending, so repeated calls within a
        // second do not count down twice as fast.
        guessCountdown.removeCallbacks(getCountdownRunnable());
        guessCountdown.postDelayed(getCountdownRunnable(), 1000L);
    }

    private boolean hasBettableItems() {
        if (currentSubject == null || currentSubject.status.intValue() != 1 || currentSubject.items == null) {
            return false;
        }
        for (GuessItem item : currentSubject.items) {
            if (item.balance != null && item.balance > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: server nowTime 1000, endTime 1090, device now 1005: diffTime is 5, and 1090 + 5 -
     * 1005 gives 90 seconds left.
     */
    private int calcRemainSeconds(long endTimestamp, long previousTimestamp) {
        return (int) (sumSeconds(endTimestamp, previousTimestamp) - nowSeconds());
    }

    private long secondsSince(long timestamp) {
        return nowSeconds() - timestamp;
    }

    /**
     * Device wall-clock seconds since the epoch; integer division drops the milliseconds.
     */
    private long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private void scheduleGuessRefresh() {
        // Called on becoming visible with an active guess and for each active subject while
        // visible.
        ThreadUtils.postDelayed2(new GuessWinDialogTask(this), 150L);
    }

    final void showGuideDialog() {
        if (GuessGuideHelper.consumeFirstShow(GuessGuideHelper.GUESS_KEY)) {
            // The guide dialog anchors to the entry button and is kept so that detaching can
            // dismiss it.
            guideDialog = GuessGuideHelper.createGuessDialog(guessEntryButton);
        }
    }

    private void dismissGuideDialog() {
        // The dialog is dismissed whenever one has been created.
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    private long sumSeconds(long endTimestamp, long previousTimestamp) {
        return endTimestamp + previousTimestamp;
    }
}
