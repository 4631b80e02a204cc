/*
 * Shows a live room's guess subjects as a list and lets the user bet on one option with a fixed or
 * typed amount. Socket GuessUpdate messages refresh the list, the cached end times and the clock
 * offset. A click on an option inside a subject row goes to updateSelection, which stores the
 * chosen subject and item from the view tags and turns the amount inputs on or off. An amount
 * button or the keyboard's done action sets betAmount and calls submitBet. submitBet checks the
 * selection, the balance and the end time, places the bet through the room ViewModel, and lowers
 * the cached chips when the bet succeeds.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.RoomStateEvent;
import com.dalnolia.live.tv.model.GuessBetResult;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

public class GuessBettingView extends FrameLayout implements View.OnClickListener {
    private static final String logTag = "GuessBettingView";

    private Button amountButton1;
    private Button amountButton2;
    private Button amountButton3;
    private EditText amountEditText;
    /**
     * Holds only subjects whose status is 0 or 1, while guessEndTimes keeps an end time for every
     * subject received.
     */
    private GuessSubjectAdapter adapter;

    // > 0 代表着竞猜结束的时间
    private Map<Integer, Integer> guessEndTimes = new HashMap<>();

    // 当前选中的主题view
    private GuessSubjectView selectedSubjectView;
    // 当前选中的选项view
    private GuessItemView selectedItemView;

    //当前选中的主题 和 选项
    private GuessSubject selectedSubject;
    private GuessItem selectedItem;

    /**
     * Obtained in initView with the activity's scope, so it is shared with other users of the same
     * activity; here it is used only to place bets.
     */
    private RoomViewModel roomViewModel;

    // 投注的金额
    private int betAmount;

    // 本地时间减服务器时间
    private long timeOffset;


    public GuessBettingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessBettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessBettingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        Logger.log(logTag, "init");
        // The context must be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        roomViewModel = ViewModelProviders.of((FragmentActivity) context)
                .get(RoomViewModel.class);
        // The layout is inflated into this frame, so the returned view is this view and the
        // lookups below find its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_guess_betting, this);
        RecyclerView recyclerView = view.findViewById(R.id.guess_bet_recycler);
        amountButton1 = view.findViewById(R.id.guess_bet_amount_1);
        amountButton2 = view.findViewById(R.id.guess_bet_amount_2);
        amountButton3 = view.findViewById(R.id.guess_bet_amount_3);
        amountEditText = view.findViewById(R.id.guess_bet_amount_4);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 8));
        adapter = new GuessSubjectAdapter();
        recyclerView.setAdapter(adapter);

        amountEditText.setOnEditorActionListener(new BettingEditorListener(this, context));

        amountEditText.setOnFocusChangeListener(BettingFocusListener.instance);

        amountButton1.setOnClickListener(this);
        amountButton2.setOnClickListener(this);
        amountButton3.setOnClickListener(this);
        amountEditText.setOnClickListener(this);
    }

    /**
     * Only the done action with non-empty text triggers a bet. An entry that is not a number or is
     * outside int range, such as "12a", sets betAmount to 0, so submitBet returns at its first
     * check and only the toast appears. Returns false so the action is not consumed and the
     * editor's default handling still runs.
     */
    final boolean onEditorAction(Context context, TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(v.getEditableText())) {
            try {
                betAmount = Integer.valueOf(v.getEditableText().toString());
            } catch (Exception e) {
                betAmount = 0;
                Toast.makeText(context, "请输入正确的数字", Toast.LENGTH_SHORT).show();
            }
            submitBet();
        }
        return false;
    }

    /**
     * Hides the soft keyboard whenever the amount field loses focus; gaining focus does nothing.
     */
    static void onEditorFocusChange(View v, boolean hasFocus) {
        if (!hasFocus){
            KeyboardUtils.hideKeyboard(v);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterHandler in onDetachedFromWindow, so this view is registered with
        // the socket controller only while it is attached to a window.
        SocketThreadController.getInstance().registerHandler(this);
    }

    /**
     * 选中点击的金额view，取消同级其他view的选中状态
     */
    @Override
    public void onClick(View v) {
        v.setSelected(true);
        // The parent's children are treated as one group of amount choices, and at most the
        // clicked one stays selected.
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (v != child) {
                child.setSelected(false);
            }
        }
        // A child that is not an EditText and has a tag counts as a fixed amount: the tag text is
        // parsed and the bet is sent at once, so a tag of "100" bets 100. The EditText is only
        // marked selected, and its value is sent from onEditorAction.
        if (!(v instanceof EditText) && v.getTag() != null) {
            betAmount = Integer.valueOf(v.getTag().toString());
            submitBet();
        }
        // The cast holds for both Button and EditText, since both are TextViews.
        Logger.log(logTag, "onSelectedAmount:" + ((TextView) v).getText());
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate guessUpdate) {
        Logger.log(logTag, "onMessage GuessUpdate:" + guessUpdate);
        if(guessUpdate == null) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }
        // The offset is refreshed on every update, even one without subjects, so later end-time
        // checks follow the latest server clock. For example, a server nowTime of 1000 read at
        // device time 1010 gives an offset of 10.
        timeOffset = getElapsedSeconds(guessUpdate.nowTime);
        if (guessUpdate.subjects == null || guessUpdate.subjects.isEmpty()) {
            return;
        }
        adapter.updateSubjects(guessUpdate.subjects);
        cacheSubjectEndTimes(guessUpdate.subjects);
    }

    private void cacheSubjectEndTimes(List<GuessSubject> subjects) {
        for (GuessSubject subject : subjects) {
            // Keyed by guessID, so a later update overwrites the earlier end time for the same
            // guess.
            guessEndTimes.put(subject.guessID, subject.endTime);
        }
    }

    /**
     * Converts the server end time to device time before subtracting. With an offset of 10, a
     * server end of 1060 becomes 1070; at device time 1030 this returns 40, and a result of 0 or
     * less means the guess has ended.
     */
    private long getRemainingSeconds(long serverEndSeconds) {
        return toClientTime(serverEndSeconds) - currentTimeSeconds();
    }

    private long toClientTime(long serverTime) {
        return serverTime + timeOffset;
    }

    private long getElapsedSeconds(long serverStartTimeSeconds) {
        return currentTimeSeconds() - serverStartTimeSeconds;
    }

    private long currentTimeSeconds() {
        // Whole seconds by integer division, the same unit used for the server times above.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 更新选择的主题、子选项
     */
    public void updateSelection(View subjectView, View itemView) {
        // Both views are stored before any null check, so passing null clears the stored view.
        // selectedSubject and selectedItem keep their earlier values when the matching view is
        // null.
        selectedItemView = (GuessItemView) itemView;
        selectedSubjectView = (GuessSubjectView) subjectView;
        if (selectedSubjectView != null) {
            selectedSubject = (GuessSubject) selectedSubjectView.getTag();
            // A subject whose status is not 1 turns off every amount input, and the item block
            // below can then only keep them off.
            if (selectedSubject != null && selectedSubject.status != 1) {
                amountButton1.setEnabled(false);
                amountButton2.setEnabled(false);
                amountButton3.setEnabled(false);
                amountEditText.setEnabled(false);
            }
        }
        // With no item view, the inputs keep whatever state the subject block or an earlier call
        // left them in.
        if (selectedItemView != null) {
            selectedItem = (GuessItem) selectedItemView.getTag();
            // Amount inputs stay enabled only while the chosen item still has balance left and the
            // selected subject is open.
            if (selectedItem != null && selectedItem.balance > 0
                    && !(selectedSubject != null && selectedSubject.status != 1)) {
                amountButton1.setEnabled(true);
                amountButton2.setEnabled(true);
                amountButton3.setEnabled(true);
                amountEditText.setEnabled(true);
            } else {
                amountButton1.setEnabled(false);
                amountButton2.setEnabled(false);
                amountButton3.setEnabled(false);
                amountEditText.setEnabled(false);
            }
        }
    }

    /**
     * 下注
     */
    private void submitBet() {
        // Checks run in order: a positive amount, both views selected with tags, an item that is
        // not full, and a guess that has not expired. Any failure returns without sending a
        // request.
        if (betAmount <= 0) return;
        if (selectedSubjectView == null || selectedItemView == null) return;
        if (selectedSubjectView.getTag() == null || selectedItemView.getTag() == null) return;

        GuessSubject subject = (GuessSubject) selectedSubjectView.getTag();
        GuessItem item = (GuessItem) selectedItemView.getTag();
        if (subject == null || item == null) return;
        // An item with no balance blocks the bet only if it already has a stake; when balance and
        // stake are both 0, the bet goes ahead.
        if (item.balance <= 0) {
            if (item.stake > 0) {
                ToastUtils.show(R.string.guess_bet_full);
                return;
            }
        }
        // Only a positive cached end time is compared with the clock; 0 or less skips the expiry
        // check.
        if (guessEndTimes.get(subject.guessID) > 0) {
            if (getRemainingSeconds(guessEndTimes.get(subject.guessID)) <= 0) {
                ToastUtils.show(R.string.guess_end);
                return;
            }
        }
        // Copied into a final local because the callback runs later, when betAmount may already
        // hold a newer amount.
        final int requestedAmount = betAmount;
        roomViewModel.placeGuessBet(subject.guessID, item.itemID, item.odd, requestedAmount).subscribe(new ApiSubscriber<GeneralResponse<GuessBetResult>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<GuessBetResult> guessBetResultGeneralResponse) {
                onGuessBetResponse(guessBetResultGeneralResponse);
            }

            private void onGuessBetResponse(@NonNull GeneralResponse<GuessBetResult> response) {
                Logger.log(logTag, "guessCall:" + JsonUtils.toJson(response));
                if (ApiMigrater.isSuccess(response)) {
                    int deductedAmount = requestedAmount;
                    // A decAmount below the requested amount means only part of the bet was taken;
                    // the deducted amount is lowered so the local chip deduction matches.
                    if(response.data != null && response.data.decAmount < requestedAmount) {
                        ToastUtils.show("金额已满，投注" + response.data.decAmount + "竞猜币");
                        deductedAmount = response.data.decAmount;
                    } else if(TextUtils.isEmpty(response.message)) {
                        ToastUtils.show(R.string.guess_betting_success);
                    } else {
                        ToastUtils.show(response.message);
                    }
                    // For example, a request of 100 with a decAmount of 60 shows the partial toast
                    // and lowers chips by 60. A decAmount of 100 or more, or a response with no
                    // data, lowers chips by the full 100.
                    UserInfoCache.setChips(UserInfoCache.getChips() - deductedAmount);
                    // 发送用户余额更新消息
                    EventBus.getDefault().post(new RoomStateEvent());
                } else {
                    // A rejected bet leaves the cached chips unchanged and only shows the server
                    // message or the generic failure text.
                    if(TextUtils.isEmpty(response.message)) {
                        ToastUtils.show(R.string.guess_betting_failed);
                    } else {
                        ToastUtils.show(response.message);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // A failed call also leaves chips untouched; the base handling in super.onFail
                // runs before the toast.
                ToastUtils.showError(R.string.guess_betting_failed);
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    private class GuessSubjectAdapter extends RecyclerView.Adapter {

        private List<GuessSubject> subjects = new ArrayList<>();

        /**
         * Replaces the whole list and redraws every row; the logged index is the subject's
         * position in newSubjects, not in the filtered list.
         */
        public void updateSubjects(List<GuessSubject> newSubjects) {
            subjects.clear();
            for (int i = 0; i < newSubjects.size(); i++) {
                GuessSubject subject = newSubjects.get(i);
                // 只保留状态为0或1的主题
                if (subject.status == 1 || subject.status == 0) {
                    Logger.log(logTag, "newSubject=" + subject + " i=" + i);
                    subjects.add(subject);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GuessSubjectViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_guess_subject, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GuessSubjectViewHolder viewHolder = (GuessSubjectViewHolder) holder;
            viewHolder.subjectView.setGuessSubject(subjects.get(position));
            // Each bind reapplies the stored selection, so the amount inputs follow the current
            // tags of the selected views after every refresh.
            if (selectedSubjectView != null && selectedItemView != null) {
                updateSelection(selectedSubjectView, selectedItemView);
            }
            // getSubjectView returns the outer selectedSubjectView, not this row's view, so once
            // any subject is selected this block runs for every row. The row with the same guessID
            // and status 1 shows the stored item as selected, and every other row, including that
            // guess at status 0, has its items reset.
            if (viewHolder.getSubjectView() != null && selectedSubject != null) {
                // 假如是处于这个主题下且状态为1的竞猜，则设置被点击的item
                if (selectedSubject.guessID.intValue() == subjects.get(position).guessID.intValue() &&
                        subjects.get(position).status == 1) {
                    if (selectedItem != null) {
                        viewHolder.subjectView.setSelected(selectedItem);
                    }
                } else {
                    viewHolder.subjectView.resetItems();
                }
            }
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }
    }

    private class GuessSubjectViewHolder extends RecyclerView.ViewHolder implements GuessSubjectView.OnGuessItemClickListener {

        public GuessSubjectView subjectView;

        /**
         * Marks the row as a Betting subject and makes this holder its item click listener, so
         * option clicks come back through onItemClick.
         */
        GuessSubjectViewHolder(View itemView) {
            super(itemView);
            subjectView = itemView.findViewById(R.id.guess_subject_item);
            subjectView.setType(GuessSubjectView.GuessSubjectType.Betting);
            subjectView.setGuessItemClickListener(this);
        }

        @Override
        public void onItemClick(View pre, View cur) {
            // 已不在列表中的item不处理
            if (getAdapterPosition() == -1) {
                // -1 is RecyclerView.NO_POSITION: the holder has been removed or is waiting for
                // layout.
                return;
            }
            // 重置所有item选择状态
            RecyclerView parent = (RecyclerView) itemView.getParent();
            // The rebind happens on the next layout pass, after updateSelection below has stored
            // the new choice, so onBindViewHolder resets the other rows and marks this one.
            parent.getAdapter().notifyDataSetChanged();
            // 选中该item
            updateSelection(pre, cur);
        }

        public GuessSubjectView getSubjectView() {
            return selectedSubjectView;
        }
    }
}
