/*
 * Runs the betting side of guessing: GuessUpdate socket messages fill a list of open or pending
 * subjects and record each subject's end time by guessID. Tapping an item inside a subject row
 * stores the selection and enables or disables the amount controls based on the item's balance and
 * the subject's status. Picking a preset amount, or typing one and pressing Done, sets betAmount
 * and calls submitBet. submitBet validates the selection, the deadline and whether the item is
 * full, then calls ApiClient.guessBet. On success it lowers the cached chip count and posts a
 * CoinsChangedEvent so other screens can refresh the balance.
 */
package com.dalnolia.live.tv.ui.widgets;
import la.ixlevel.live.callback.UserInfoCache;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.GuessBettingBinding;
import com.dalnolia.live.tv.model.GuessBetResult;
import com.dalnolia.live.tv.utils.event.CoinsChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.utils.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.widget.SpaceItemDecoration;

import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

public class GuessBettingView extends FrameLayout {

    private static final String TAG = GuessBettingView.class.getSimpleName();

    private GuessBettingBinding binding;
    private BettingSubjectAdapter adapter;
    /**
     * Local seconds minus server seconds, stored on every accepted update and used to convert
     * server end times into local time.
     */
    private long serverTimeOffset;//服务器与当前时间的时间差
    /**
     * guessID to end time in server seconds. Entries are overwritten on each update and never
     * removed, so subjects that leave the list keep their last value.
     */
    private Map<Integer, Integer> endTimes = new HashMap<>();

    private GuessItemView selectedItemView;
    private GuessSubjectView selectedSubjectView;
    private GuessSubject selectedSubject;
    private GuessItem selectedItem;

    /**
     * Set by a preset tag, typed text or the server's accepted amount. A value of 0 or less makes
     * submitBet return without a request.
     */
    private int betAmount;//下注金额

    public GuessBettingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessBettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessBettingView(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public GuessBettingView(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        Logger.debug(TAG, "init");
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess_betting, this, true);
        // Gives the layout binding this view as its variable.
        binding.setView(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(context, 0, 8));
        adapter = new BettingSubjectAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.amountEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action with non-empty text submits. Text that does not parse as an
            // int, such as "12a" or a number beyond int range, sets betAmount to 0, so the
            // submitBet call below returns at once.
            if(actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(v.getEditableText())){
                try {
                    betAmount = Integer.valueOf(v.getEditableText().toString());
                }catch (Exception e){
                    betAmount = 0;
                    Toast.makeText(context, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                }
                submitBet();
            }
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs.
            return false;
        });

        binding.amountEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                KeyboardUtil.hideSoftInput(v);
            }
        });
    }

    /**
     * Marks the tapped control as the only selected child of its parent. Preset controls carry
     * their amount as a numeric tag and submit at once. The EditText only gets selected and waits
     * for Done. The view must be a TextView for the log line.
     */
    public void onAmountSelected(View view){
        view.setSelected(true);
        ViewGroup vg = (ViewGroup) view.getParent();
        for(int i = 0; i < vg.getChildCount(); i++){
            View child = vg.getChildAt(i);
            if(view != child){
                child.setSelected(false);
            }
        }

        if(!(view instanceof EditText) && view.getTag() != null) {
            betAmount = Integer.valueOf(view.getTag().toString());
            submitBet();
        }

        Logger.debug(TAG, "onSelectedAmount:"+((TextView)view).getText());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SocketThreadController.getInstance().registerHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate guessUpdate) {
        Logger.debug(TAG, "onMessage GuessUpdate:" + guessUpdate);
        if (guessUpdate == null || !UserCache.isLoggedIn()) {
            return;
        }

        // Example: local clock 2010 s and server nowTime 2000 s give an offset of 10.
        serverTimeOffset = elapsedSince(guessUpdate.nowTime.intValue());

        if (guessUpdate.subjects != null && !guessUpdate.subjects.isEmpty()) {
            adapter.updateSubjects(guessUpdate.subjects);
            // End times are recorded for every incoming subject, including those the adapter
            // filters out by status.
            recordEndTimes(guessUpdate.subjects);
        }
    }

    private void recordEndTimes(List<GuessSubject> subjects) {
        for (GuessSubject subject : subjects) {
            endTimes.put(subject.guessID, subject.endTime);
        }
    }

    /**
     * Moves the server end time onto the local clock, then subtracts local now. With an offset of
     * 10 and an end time of 2000, the deadline is local 2010; at local 2005 this returns 5.
     */
    private long remainingTime(long endTime) {
        return toServerTime(endTime) - currentTimeSeconds();
    }

    private long toServerTime(long time) {
        return (serverTimeOffset + time);
    }

    private long elapsedSince(long time) {
        return currentTimeSeconds() - time;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A subject that is not open (status other than 1) disables all four amount controls. The item
     * check below re-enables them only when the item has a positive balance and the subject is
     * unknown or open; otherwise it disables them too. When no item view is passed, only the first
     * check applies, and controls enabled earlier stay enabled.
     */
    public void setSelection(View subject, View view){
        this.selectedItemView = (GuessItemView)view;
        this.selectedSubjectView = (GuessSubjectView)subject;
        //subject not open for betting: disable the amount inputs
        if(selectedSubjectView != null){
            selectedSubject = (GuessSubject)selectedSubjectView.getTag();
            if(selectedSubject != null && selectedSubject.status.intValue() != 1){
                binding.amountOne.setEnabled(false);
                binding.amountTwo.setEnabled(false);
                binding.amountThree.setEnabled(false);
                binding.amountEdit.setEnabled(false);
            }
        }

        if(selectedItemView != null){
            selectedItem = (GuessItem)selectedItemView.getTag();
            if(selectedItem != null && selectedItem.balance.intValue() > 0 &&
                    (selectedSubject == null || selectedSubject.status.intValue() == 1)) {
                binding.amountOne.setEnabled(true);
                binding.amountTwo.setEnabled(true);
                binding.amountThree.setEnabled(true);
                binding.amountEdit.setEnabled(true);
            }else{
                binding.amountOne.setEnabled(false);
                binding.amountTwo.setEnabled(false);
                binding.amountThree.setEnabled(false);
                binding.amountEdit.setEnabled(false);
            }
        }
    }

    private void submitBet(){
        // Needs a positive amount and both selected views carrying their tag objects; otherwise
        // nothing is sent and no message is shown.
        if(betAmount <= 0 || selectedSubjectView == null || selectedItemView == null ||
                selectedSubjectView.getTag() == null || selectedItemView.getTag() == null){
            return;
        }

        GuessSubject subject = (GuessSubject)selectedSubjectView.getTag();
        GuessItem item = (GuessItem)selectedItemView.getTag();
        if(subject == null || item == null){
            return;
        }

        // An item counts as full only when its balance is used up and it has some stake. A zero
        // balance with zero stake still goes through.
        if(item.balance.intValue() <= 0 && item.stake.intValue() > 0){
            ToastUtils.show(R.string.guess_bet_full);
            return;
        }

        // Relies on recordEndTimes having stored this guessID. An end time of 0 or less skips the
        // deadline check; otherwise the bet is refused once remainingTime reaches 0.
        if(endTimes.get(subject.guessID).intValue() > 0 && remainingTime(endTimes.get(subject.guessID).intValue()) <= 0){
            ToastUtils.show(R.string.guess_end);
            return;
        }

        ApiClient.getInstance().guessBet(subject.guessID.intValue(), item.itemID.intValue(), item.odd.floatValue(), betAmount)
                .subscribe(apiData ->{
                    Logger.debug(TAG, "guessCall:"+JsonUtils.toJson(apiData));
                    if(apiData.isSuccessful()){
                        // The server may accept less than requested. For example, a bet of 100
                        // with decAmount 60 shows the partial message and lowers betAmount to 60,
                        // so the chip cache below drops by 60, not 100.
                        if(((GuessBetResult) apiData.data).decAmount < betAmount){
                            ToastUtils.show("金额已满，投注"+((GuessBetResult) apiData.data).decAmount+"竞猜币");
                            betAmount = ((GuessBetResult) apiData.data).decAmount;
                        } else{
                            if(TextUtils.isEmpty(apiData.getMessage())) {
                                ToastUtils.show(R.string.guess_betting_success);
                            }else{
                                ToastUtils.show(apiData.getMessage());
                            }
                        }
                        // The local chip count is reduced only on success, and other listeners
                        // learn of it through the posted event.
                        UserInfoCache.setChips((UserInfoCache.getChips() - betAmount));
                        EventBus.getDefault().post(new CoinsChangedEvent());
                    }else{
                        if(TextUtils.isEmpty(apiData.getMessage())) {
                            ToastUtils.show(R.string.guess_betting_failed);
                        }else{
                            ToastUtils.show(apiData.getMessage());
                        }
                    }
                }, error->{
                    // Transport or parsing errors show the generic failure text instead of a
                    // server message.
                    ToastUtils.showError(R.string.guess_betting_failed);
                });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    private class BettingSubjectAdapter extends RecyclerView.Adapter{

        private List<GuessSubject> subjects = new ArrayList<>();

        /**
         * Replaces the list on each update, keeping only subjects with status 0 or 1, and redraws
         * every row.
         */
        public void updateSubjects(List<GuessSubject> newSubjects){
            subjects.clear();

            for(int i = 0; i < newSubjects.size(); i++) {
                GuessSubject subject = newSubjects.get(i);
                if (subject.status.intValue() == 1 || subject.status.intValue() == 0) {
                    Logger.debug(TAG, "newSubject=" + subject + " i=" + i);
                    subjects.add(subject);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BettingSubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_subject, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            BettingSubjectViewHolder bettingViewHolder = (BettingSubjectViewHolder)holder;
            bettingViewHolder.subjectView.setGuessSubject(subjects.get(position));

            // Each bind re-applies the stored selection, so the amount controls follow status
            // changes arriving in later socket updates.
            if(selectedSubjectView != null && selectedItemView != null){
                setSelection(selectedSubjectView, selectedItemView);
            }

            // getSubjectView returns the shared selection, so this runs whenever a subject was
            // chosen. The selected item is restored only on the matching guessID while that
            // subject is open (status 1); every other row, and the matching row once it closes, is
            // cleared.
            if(bettingViewHolder.getSubjectView() != null &&
                    selectedSubject != null){
                if(selectedSubject.guessID.intValue() == subjects.get(position).guessID.intValue() &&
                        subjects.get(position).status.intValue() == 1){
                    if(selectedItem != null) {
                        bettingViewHolder.subjectView.setSelected(selectedItem);
                    }
                }else{
                    ((BettingSubjectViewHolder)holder).subjectView.clearSelection();
                }
            }
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }
    }

    private class BettingSubjectViewHolder extends RecyclerView.ViewHolder implements GuessSubjectView.GuessItemClickListener{
        private ViewDataBinding binding;
        public GuessSubjectView subjectView;

        public BettingSubjectViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            subjectView = (GuessSubjectView)itemView.findViewById(R.id.guess_subject_item);
            subjectView.setType(GuessSubjectView.GuessSubjectType.Betting);
            subjectView.setGuessItemClickListener(this);
        }

        @Override
        public void onItemClick(View subjectView, View view) {
            // -1 means the holder has no adapter position, and such clicks are dropped. The full
            // redraw is only scheduled, so setSelection runs before the rows rebind.
            int position = getAdapterPosition();
            if(position != -1) {
                ((RecyclerView) itemView.getParent()).getAdapter().notifyDataSetChanged();
                setSelection(subjectView, view);
            }
        }

        /**
         * Both getters expose the enclosing view's shared selection rather than anything held by
         * this row.
         */
        public GuessSubjectView getSubjectView(){
            return selectedSubjectView;
        }

        public GuessItemView getItemView(){
            return  selectedItemView;
        }
    }
}
