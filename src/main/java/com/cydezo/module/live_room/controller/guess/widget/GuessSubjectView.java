/*
 * Shows a two-sided guess subject as a pair of item views and lets the user pick a side and submit
 * a bet with an odd and an amount. An external caller first sets the mode with setType, then feeds
 * server snapshots through setGuessSubject, which stores the subject as this view's tag and the
 * displayed items as the child views' tags. Clicks, setSelected and confirmBet later read those
 * tags back, so setGuessSubject must run before them. In banker mode, selecting a side opens an
 * extra panel whose odd field is filled from the selected item and adjusted with
 * increaseOdd/decreaseOdd before confirmBet sends the request through the room view model.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import android.annotation.TargetApi;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.RoomStateEvent;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.ViewGuessSubjectBinding;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 猜题
 */

public class GuessSubjectView extends FrameLayout implements View.OnClickListener {

    /**
     * Notified after every click handled by onClick, with this view and the clicked child.
     */
    private OnGuessItemClickListener itemClickListener;

    public enum GuessSubjectType {
        Betting,
        Banker
    }

    public interface OnGuessItemClickListener {
        void onItemClick(View subjectView, View clickedView);
    }


    /**
     * Inflated layout, bound back to this view so the layout can read its state.
     */
    private ViewGuessSubjectBinding binding;
    private static final String logTag = GuessSubjectView.class.getSimpleName();
    /**
     * Null until setType is called, in which case isBetting returns false and the view behaves as
     * banker mode.
     */
    private GuessSubjectType subjectType;
    /**
     * Offset in seconds added to the subject's end time before comparing it with the device clock
     * in remainingTime.
     */
    private long diffTime;
    private RoomViewModel roomViewModel;

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public GuessSubjectView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GuessSubjectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GuessSubjectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuessSubjectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The cast requires the view to be inflated with a FragmentActivity context; the view
        // model is shared with the activity's other users of RoomViewModel.
        roomViewModel = ViewModelProviders.of((FragmentActivity) context).get(RoomViewModel.class);
        // Attaches the layout directly to this FrameLayout, so the view has no other children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess_subject, this, true);
        binding.leftItem.setOnClickListener(this);
        binding.rightItem.setOnClickListener(this);
        /**
         * 失去焦点时，隐藏键盘
         */
        binding.bankOddEdit.setOnFocusChangeListener(SubjectFocusListener.instance);

        /**
         * 失去焦点时，隐藏键盘
         */
        binding.bankAmountEdit.setOnFocusChangeListener(SubjectFocusHighlightListener.instance);

        // Must follow the listener setup only so the binding has this view available for its
        // expressions.
        binding.setSubjectView(this);
    }

    /**
     * Hides the soft keyboard only when focus is lost; gaining focus leaves it alone.
     */
    static void hideWhenUnfocused(View view, boolean hasFocus) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(view);
        }
    }

    /**
     * Same behaviour as hideWhenUnfocused.
     */
    static void hideWhenUnfocusedAlt(View view, boolean hasFocus) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(view);
        }
    }



    public void setType(GuessSubjectType type) {
        this.subjectType = type;
        // Refreshes bindings that depend on isBetting before the progress bars are toggled below.
        binding.notifyChange();
        if (isBetting()) {
            binding.leftItem.setProgressVisibility(VISIBLE);
            binding.rightItem.setProgressVisibility(VISIBLE);
        } else {
            binding.leftItem.setProgressVisibility(GONE);
            binding.rightItem.setProgressVisibility(GONE);
        }
    }

    public void setGuessItemClickListener(OnGuessItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 更新猜题状态
     *
     * @param subject 猜题新状态
     */
    public void setGuessSubject(GuessSubject subject) {
        Logger.log(logTag, (Object) ("onMessage GuessUpdate GuessSubject:" + subject));
        if (subject == null) {
            return;
        }
        // The subject tag is what confirmBet reads, and it is replaced before the item tags are
        // rebuilt.
        setTag(subject);
        // Tags are cleared first so no item from the previous subject stays attached if binding
        // below fails.
        binding.leftItem.setTag(null);
        binding.rightItem.setTag(null);

        binding.setSubject(subject);

        binding.leftItem.setProgressType(1);
        binding.rightItem.setProgressType(2);
        // Assumes at least two items; both sides share one maximum equal to the total stake, e.g.
        // stakes 300 and 700 give a max of 1000 for each bar.
        int maxProgressValue = subject.items.get(0).stake + subject.items.get(1).stake;
        binding.leftItem.setProgressMax(maxProgressValue);
        binding.rightItem.setProgressMax(maxProgressValue);

        GuessItem guessItemOne,
                guessItemTwo;
        guessItemOne = subject.items.get(0);
        guessItemTwo = subject.items.get(1);

        if (isBetting()) {
            binding.leftItem.bind(guessItemOne, subjectType);
            binding.rightItem.bind(guessItemTwo, subjectType);
            binding.leftItem.setTag(guessItemOne);
            binding.rightItem.setTag(guessItemTwo);

            updateItemState(binding.leftItem, guessItemOne, guessItemTwo);
            updateItemState(binding.rightItem, guessItemTwo, guessItemOne);
        } else {
            // Banker mode shows each side with the other side's odd, e.g. items with odds 1.8 and
            // 2.1 are displayed as 2.1 and 1.8; these swapped copies are also what the tags hold,
            // so the odd field is later prefilled from them.
            GuessItem item1 = guessItemOne.newBuilder().setOdd(guessItemTwo.odd).build();
            binding.leftItem.bind(item1, subjectType);

            GuessItem item2 = guessItemTwo.newBuilder().setOdd(guessItemOne.odd).build();
            binding.rightItem.bind(item2, subjectType);
            binding.leftItem.setTag(item1);
            binding.rightItem.setTag(item2);
        }

        binding.notifyChange();

        // A status of 0 ends the subject and clears any selection and the banker panel.
        if (subject.status == 0) {
            resetSelection();
        }
    }

    /**
     * Applies only when the item's odd is 0. The equality holds when the other item's stake is 0,
     * so a stake of 500 against 0 calls showNobody, while 500 against 300 calls showFull.
     */
    private void updateItemState(GuessItemView view, GuessItem itemOne, GuessItem itemTwo) {
        if (itemOne.odd == 0) {
            if (itemOne.stake >= 0 && itemOne.stake == itemOne.stake + itemTwo.stake) {
                view.showNobody();
            } else if (itemOne.stake > 0) {
                view.showFull();
            }
        }
    }

    /**
     * 状态结束
     */
    public void resetSelection() {
        // Unlike resetItems, also drops the banker background and puts both items into their ended
        // state.
        binding.itemLayout.setBackgroundDrawable(null);
        binding.itemLayout.setSelected(false);
        binding.extendLayout.setVisibility(GONE);
        binding.leftItem.setSelected(false);
        binding.rightItem.setSelected(false);
        binding.leftItem.showEnded(subjectType);
        binding.rightItem.showEnded(subjectType);
    }

    //点击减
    public void decreaseOdd() {
        // Empty, non-numeric or non-positive input leaves the field unchanged.
        if (TextUtils.isEmpty(binding.bankOddEdit.getText())) {
            return;
        }
        float odd;
        try {
            odd = Float.valueOf(binding.bankOddEdit.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (odd <= 0) {
            return;
        }
        // Rounding to one decimal removes float drift, e.g. 1.5 - 0.1 gives about 1.4000001, and
        // Math.round(14.000001) / 10 yields 1.4.
        odd = Math.round((odd - 0.1f) * 10.0f) / 10.0f;
        binding.bankOddEdit.setText("" + odd);
    }

    //点击加
    public void increaseOdd() {

        if (TextUtils.isEmpty(binding.bankOddEdit.getText())) {
            return;
        }
        float odd;
        try {
            odd = Float.valueOf(binding.bankOddEdit.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Stops stepping at 9.9, e.g. 9.8 steps to 9.9 and further presses do nothing; confirmBet
        // also rejects 9.9.
        if (odd >= 9.9f) {
            return;
        }
        // Same one-decimal rounding as decreaseOdd, e.g. 2.0 becomes 2.1.
        odd = Math.round((odd + 0.1f) * 10.0f) / 10.0f;
        binding.bankOddEdit.setText("" + odd);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guess_item_1) {
            //选中左边的布局
            selectItem1Layout();
            binding.leftItem.setSelected(true);
            binding.rightItem.setSelected(false);
            // Focus is cleared first so setGuessItemExtendData is not skipped by its focus check
            // and can refill the odd field.
            binding.bankOddEdit.clearFocus();
            setGuessItemExtendData((GuessItem) binding.leftItem.getTag());
        } else if (id == R.id.guess_item_2) {
            //选中右边的布局
            selectItem2Layout();
            binding.rightItem.setSelected(true);
            binding.leftItem.setSelected(false);
            binding.bankOddEdit.clearFocus();
            setGuessItemExtendData((GuessItem) binding.rightItem.getTag());
        }

        // Runs for any clicked view, including ones that match neither item id.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, v);
        }
    }

    //确认下注
    public void confirmBet() {
        // Both fields must be filled before parsing; the amount must be a whole number.
        if (TextUtils.isEmpty(binding.bankOddEdit.getEditableText())
                || TextUtils.isEmpty(binding.bankAmountEdit.getEditableText())) {
            ToastUtils.show(R.string.odd_and_amount_empty);
            return;
        }

        int amount = 0;
        try {
            amount = Integer.valueOf(binding.bankAmountEdit.getEditableText().toString());
        } catch (Exception e) {
            ToastUtils.show("请输入正确的数字");
            return;
        }
        float odd;
        try {
            odd = Float.valueOf(binding.bankOddEdit.getEditableText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入正确的数字");
            return;
        }
        // Amounts below 1000 are rejected, and the odd must lie strictly between 0 and 9.9, e.g.
        // 9.9 itself fails.
        if (amount < 1000) {
            ToastUtils.show(R.string.amount_tip);
            return;
        }
        if (odd >= 9.9f || odd <= 0) {
            ToastUtils.show(R.string.guess_odd_failed);
            return;
        }

        // No subject means setGuessSubject has not yet stored one.
        if(getTag() == null) return;

        GuessSubject subject= (GuessSubject) getTag();
        GuessItem guessItem;
        // If the left item is not selected, the right item's tag is used, whether or not the right
        // item is selected.
        if (binding.leftItem.isSelected()) {
            guessItem = (GuessItem) binding.leftItem.getTag();
        } else {
            guessItem = (GuessItem) binding.rightItem.getTag();
        }

        if(subject == null || guessItem == null) return;

        // An end time of 0 or less skips the deadline check; otherwise with endTime 1000, diffTime
        // 5 and a clock of 1006 seconds the remaining time is -1 and the bet is refused.
        if (subject.endTime.intValue() > 0 && remainingTime(subject.endTime.intValue()) <= 0) {
            ToastUtils.show(R.string.guess_end);
            return;
        }

        //amount 单位：萌币
        final int betAmount = amount;
        roomViewModel.submitBetAmount(subject.guessID.intValue(), guessItem.itemID.intValue(), odd, betAmount)
                .subscribe(new ApiSubscriber<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        if (ApiMigrater.isSuccess(response)) {
                            if (TextUtils.isEmpty(response.message)) {
                                ToastUtils.show(R.string.guess_bank_success);
                            } else {
                                ToastUtils.show(response.message);
                            }
                            // 投注后刷新萌币刷新栏
                            UserInfoCache.setChips(UserInfoCache.getChips() - betAmount);
                            EventBus.getDefault().post(new RoomStateEvent());
                        } else {
                            if (TextUtils.isEmpty(response.message)) {
                                ToastUtils.show(R.string.guess_bank_failed);
                            } else {
                                ToastUtils.show(response.message);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Network or other failures show the generic failure text after the base
                        // subscriber handling.
                        ToastUtils.showError(R.string.guess_bank_failed);
                    }
                });
    }

    private long remainingTime(long endTime) {
        // Result in seconds; zero or negative means the subject has ended.
        return offsetTime(endTime) - currentTimeSeconds();
    }

    private long offsetTime(long endTime) {
        return endTime + diffTime;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    //选中左边的布局
    private void selectItem1Layout() {
        // Only banker mode opens the extension panel and hides the progress bars; betting mode
        // keeps the panel hidden.
        if (!isBetting()) {
            binding.itemLayout.setBackgroundResource(R.drawable.background_banker_item_1);
            binding.itemLayout.setSelected(true);
            binding.extendLayout.setVisibility(VISIBLE);
            binding.leftItem.setProgressVisibility(GONE);
            binding.rightItem.setProgressVisibility(GONE);

        } else {
            binding.itemLayout.setSelected(false);
            binding.extendLayout.setVisibility(GONE);
        }
    }

    //选中右边的布局
    private void selectItem2Layout() {
        Logger.log(logTag, (Object) ("changeLayoutBackgroundItem2:" + isBetting()));
        // Mirrors selectItem1Layout with the right-side background.
        if (!isBetting()) {
            binding.itemLayout.setBackgroundResource(R.drawable.background_banker_item_2);
            binding.itemLayout.setSelected(true);
            binding.extendLayout.setVisibility(VISIBLE);
            binding.leftItem.setProgressVisibility(GONE);
            binding.rightItem.setProgressVisibility(GONE);
        } else {
            binding.itemLayout.setSelected(false);
            binding.extendLayout.setVisibility(GONE);
        }
    }

    private void setGuessItemExtendData(GuessItem item) {
        Logger.log(logTag, (Object) ("setGuessItemExtendData=" + binding.bankOddEdit.hasFocus()));
        // Nothing happens if the clicked item's tag was never set.
        if (item == null || binding == null) {
            return;
        }
        // Skipping while the odd field has focus keeps the user's typed value from being
        // overwritten.
        if (binding.bankOddEdit.hasFocus()) {
            return;
        }
        // Rounds to one decimal and replaces non-positive odds with 1, e.g. 2.34 becomes 2.3 and 0
        // becomes 1.0.
        float odd = Math.round(item.odd * 10.0f) / 10.0f;
        odd = odd <= 0 ? 1 : odd;
        binding.bankOddEdit.setText(odd + "");

    }


    /**
     * Clears selection without changing item content or the ended state; betting mode keeps its
     * progress bars as they are.
     */
    public void resetItems() {
        binding.itemLayout.setSelected(false);
        binding.extendLayout.setVisibility(GONE);
        binding.leftItem.setSelected(false);
        binding.rightItem.setSelected(false);
        if (!isBetting()) {
            binding.leftItem.setProgressVisibility(GONE);
            binding.rightItem.setProgressVisibility(GONE);
        }
    }

    /**
     * 按 GuessItem 更新选中状态
     *
     * @param item GuessItem
     */
    public void setSelected(GuessItem item) {
        // Both tags must be set by setGuessSubject first, and the item is matched by itemID rather
        // than by identity, so an item from a newer snapshot still selects the right side.
        GuessItem guessItemOne = (GuessItem) binding.leftItem.getTag();
        GuessItem guessItemTwo = (GuessItem) binding.rightItem.getTag();
        // Betting mode always shows both progress bars; banker mode opens the panel and hides
        // them, and an unmatched itemID changes nothing in banker mode.
        if (isBetting()) {
            if (item.itemID.intValue() == guessItemOne.itemID.intValue()) {
                binding.rightItem.setSelected(false);
                binding.leftItem.setSelected(true);
            } else if (item.itemID.intValue() == guessItemTwo.itemID.intValue()) {
                binding.rightItem.setSelected(true);
                binding.leftItem.setSelected(false);
            }
            binding.leftItem.setProgressVisibility(VISIBLE);
            binding.rightItem.setProgressVisibility(VISIBLE);
        } else {
            if (item.itemID.intValue() == guessItemOne.itemID.intValue()) {
                selectItem1Layout();
                binding.rightItem.setSelected(false);
                binding.leftItem.setSelected(true);
                binding.leftItem.setProgressVisibility(GONE);
                binding.rightItem.setProgressVisibility(GONE);
            } else if (item.itemID.intValue() == guessItemTwo.itemID.intValue()) {
                selectItem2Layout();
                binding.rightItem.setSelected(true);
                binding.leftItem.setSelected(false);
                binding.leftItem.setProgressVisibility(GONE);
                binding.rightItem.setProgressVisibility(GONE);
            }
        }
    }

    /**
     * 按 GuessItemView 更新选中状态
     *
     * @param view GuessItemView
     */
    public void setSelected(GuessItemView view) {
        // The given view is marked selected before matching, so if its tag matches neither side it
        // stays selected on its own.
        view.setSelected(true);
        GuessItem guessItem = (GuessItem) view.getTag();
        GuessItem guessItemOne = (GuessItem) binding.leftItem.getTag();
        GuessItem guessItemTwo = (GuessItem) binding.rightItem.getTag();
        // Same branching as setSelected(GuessItem), driven by the view's tag instead of a passed
        // item.
        if (isBetting()) {
            if (guessItem.itemID.intValue() == guessItemOne.itemID.intValue()) {
                binding.rightItem.setSelected(false);
                binding.leftItem.setSelected(true);
            } else if (guessItem.itemID.intValue() == guessItemTwo.itemID.intValue()) {
                binding.rightItem.setSelected(true);
                binding.leftItem.setSelected(false);
            }
            binding.leftItem.setProgressVisibility(VISIBLE);
            binding.rightItem.setProgressVisibility(VISIBLE);
        } else {
            if (guessItem.itemID.intValue() == guessItemOne.itemID.intValue()) {
                selectItem1Layout();
                binding.rightItem.setSelected(false);
                binding.leftItem.setSelected(true);
                binding.leftItem.setProgressVisibility(GONE);
                binding.rightItem.setProgressVisibility(GONE);
            } else if (guessItem.itemID.intValue() == guessItemTwo.itemID.intValue()) {
                selectItem2Layout();
                binding.rightItem.setSelected(true);
                binding.leftItem.setSelected(false);
                binding.leftItem.setProgressVisibility(GONE);
                binding.rightItem.setProgressVisibility(GONE);
            }
        }
    }

    public boolean isBetting() {
        // Any mode other than Betting, including no mode set yet, counts as banker.
        return subjectType == GuessSubjectType.Betting;
    }
}
