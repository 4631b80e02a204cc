/*
 * Shows one two-option guessing subject in either Betting or Banker mode, which setType chooses.
 * setGuessSubject binds the subject into the layout and stores it as this view's tag. It also
 * stores each displayed GuessItem as the tag of its item view, and clicks, both setSelected
 * overloads and placeBet read those tags back, so it must run before them. In Banker mode the two
 * items' odds are swapped for display, and selecting an item shows a banker panel with odd and
 * amount inputs. placeBet validates those inputs, checks the end time using the offset from
 * setDiffTime, sends the bet, and on success deducts the coins from the cached chips and posts a
 * CoinsChangedEvent.
 */
package com.dalnolia.live.tv.ui.widgets;
import la.ixlevel.live.callback.UserInfoCache;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.GuessSubjectBinding;
import com.dalnolia.live.tv.utils.event.CoinsChangedEvent;
import com.cydezo.lib.util.KeyboardUtil;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.proto.gateway.GuessItem;
import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.utils.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class GuessSubjectView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = GuessSubjectView.class.getSimpleName();
    private GuessSubjectBinding binding;
    /**
     * Null until setType is called; isBettingType is then false, so the view behaves as Banker
     * mode.
     */
    private GuessSubjectType type;
    /**
     * Optional; when set, it is told about every click this view handles, after the selection has
     * been updated.
     */
    private GuessItemClickListener guessItemClickListener;

    public GuessSubjectView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessSubjectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessSubjectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuessSubjectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes the child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess_subject, this, true);
        binding.guessItem1.setOnClickListener(this);
        binding.guessItem2.setOnClickListener(this);

        // Hides the keyboard when the odd field loses focus; onClick clears that focus whenever an
        // item is tapped.
        binding.oddInput.setOnFocusChangeListener((v, hasFous) -> {
            if (!hasFous) {
                KeyboardUtil.hideKeyboard(v);
            }
        });

        binding.amountInput.setOnFocusChangeListener((v, hasFous) -> {
            if (!hasFous) {
                KeyboardUtil.hideKeyboard(v);
            }
        });

        // Lets the layout's binding expressions reach this view.
        binding.setView(this);
    }

    /**
     * Added to a subject's endTime before it is compared with the local clock in seconds; it stays
     * 0 until setDiffTime is called.
     */
    private long diffTime;

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public void setType(GuessSubjectType type) {
        this.type = type;
        // Rebinds at once so expressions that read this view see the new type.
        binding.notifyChange();
        // Progress bars show only in Betting mode; Banker mode hides them.
        if (isBettingType()) {
            binding.guessItem1.setProgressVisibility(VISIBLE);
            binding.guessItem2.setProgressVisibility(VISIBLE);
        } else {
            binding.guessItem1.setProgressVisibility(GONE);
            binding.guessItem2.setProgressVisibility(GONE);
        }
    }

    public void setGuessItemClickListener(GuessItemClickListener guessItemClickListener) {
        this.guessItemClickListener = guessItemClickListener;
    }

    /**
     * A null subject is logged and ignored, and the previous subject stays shown. The subject must
     * hold at least two items, because indexes 0 and 1 are read directly.
     */
    public void setGuessSubject(GuessSubject guessSubject) {
        Logger.log(TAG, "onMessage GuessUpdate GuessSubject:" + guessSubject);
        if (guessSubject == null) {
            return;
        }
        // placeBet later reads the subject back from this tag.
        this.setTag(guessSubject);
        binding.guessItem1.setTag(null);
        binding.guessItem2.setTag(null);

        binding.setSubject(guessSubject);

        binding.guessItem1.setProgressType(1);
        binding.guessItem2.setProgressType(2);

        //进度条
        int progress1 = guessSubject.items.get(0).stake;
        int progress2 = guessSubject.items.get(1).stake;
        // Each bar's maximum is the total stake, so a bar shows its side's share: stakes 300 and
        // 700 give a max of 1000, with bars at 300 and 700.
        int max = progress1 + progress2;
        binding.guessItem1.setProgressMax(max);
        binding.guessItem2.setProgressMax(max);

        GuessItem item1 = guessSubject.items.get(0);//camp_1
        GuessItem item2 = guessSubject.items.get(1);//camp_2
        // Betting mode binds the real items and marks sides whose odd is 0 as having no stakes or
        // as full.
        if (isBettingType()) {
            binding.guessItem1.bindItem(item1, type);
            binding.guessItem2.bindItem(item2, type);
            binding.guessItem1.setTag(item1);
            binding.guessItem2.setTag(item2);
            updateItemState(binding.guessItem1, item1, item2);
            updateItemState(binding.guessItem2, item2, item1);
        } else {
            // 庄家盘口两边互换赔率
            GuessItem bankerItem1 = item1.newBuilder().odd(item2.odd).build();
            // For example, odds 1.5 and 2.0 are shown as 2.0 and 1.5. The tags hold these swapped
            // copies, so setGuessItemExtendData and placeBet use the swapped odd.
            binding.guessItem1.bindItem(bankerItem1, type);
            GuessItem bankerItem2 = item2.newBuilder().odd(item1.odd).build();
            binding.guessItem2.bindItem(bankerItem2, type);
            binding.guessItem1.setTag(bankerItem1);
            binding.guessItem2.setTag(bankerItem2);
        }

        binding.notifyChange();
        // Status 0 clears any selection and the banker panel through resetState.
        if (guessSubject.status == 0) {
            //重置选中状态
            resetState();
        }
    }

    /**
     * Acts only when the current item's odd is 0. The equality holds when the other side's stake
     * is 0: stakes 500 and 0 show nobody, 500 and 200 show full, and 0 and 0 show nobody. Stakes 0
     * and 200 change nothing.
     */
    private void updateItemState(GuessItemView itemView, GuessItem curItem, GuessItem otherItem) {
        if (curItem.odd == 0) {
            if (curItem.stake >= 0 && curItem.stake == (curItem.stake + otherItem.stake)) {
                //表示没人押注
                itemView.showNobody();
            } else if (curItem.stake > 0) {
                itemView.showFull();
            }
        }
    }

    /**
     * Clears the banker highlight drawable, hides the panel, deselects both items and puts each
     * into its ended display for the current type.
     */
    public void resetState() {
        binding.layoutGuessItems.setBackgroundDrawable(null);
        binding.layoutGuessItems.setSelected(false);
        binding.bankerPanel.setVisibility(GONE);
        binding.guessItem1.setSelected(false);
        binding.guessItem2.setSelected(false);
        binding.guessItem1.showEnded(type);
        binding.guessItem2.showEnded(type);
    }

    /**
     * 减少竞猜倍率
     */
    public void decreaseAmount() {
        // An empty odd field is left as it is.
        if (!TextUtils.isEmpty(binding.oddInput.getText())) {
            float guessRmb = Float.valueOf(binding.oddInput.getText().toString());
            if (guessRmb <= 0) {
                return;
            }
            // Steps down by 0.1, rounded to one decimal: 1.0 gives round(9.0)/10 = 0.9. From 0.1
            // it reaches 0.0, after which further calls return early.
            guessRmb = Math.round((guessRmb - 0.1f) * 10) / 10.f;
            binding.oddInput.setText(guessRmb + "");
        }
    }

    /**
     * 添加竞猜倍率
     */
    public void increaseAmount() {
        if (!TextUtils.isEmpty(binding.oddInput.getText())) {
            float guessRmb = Float.valueOf(binding.oddInput.getText().toString());
            // Stops at 9.9 or above; 9.8 steps to 9.9 by the same rounding.
            if (guessRmb >= 9.9f) {
                return;
            }
            guessRmb = Math.round((guessRmb + 0.1f) * 10) / 10.f;
            binding.oddInput.setText(guessRmb + "");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guess_item_1:
                selectFirstItem();
                binding.guessItem1.setSelected(true);
                binding.guessItem2.setSelected(false);
                // Focus is cleared first because setGuessItemExtendData only fills the odd field
                // when that field is not focused.
                binding.oddInput.clearFocus();
                setGuessItemExtendData((GuessItem) binding.guessItem1.getTag());
                break;
            case R.id.guess_item_2:
                selectSecondItem();
                binding.guessItem2.setSelected(true);
                binding.guessItem1.setSelected(false);
                binding.oddInput.clearFocus();
                setGuessItemExtendData((GuessItem) binding.guessItem2.getTag());
                break;
        }
        // The listener is called even for views whose id matches neither case.
        if (guessItemClickListener != null) {
            guessItemClickListener.onItemClick(this, v);
        }
    }

    /**
     * 下注
     */
    public void placeBet() {
        // Both inputs are required. Both parses are guarded against bad input.
        if (TextUtils.isEmpty(binding.oddInput.getEditableText()) ||
                TextUtils.isEmpty(binding.amountInput.getEditableText())) {
            ToastUtils.showRes(R.string.odd_and_amount_empty);
            return;
        }
        int guessCoins;
        try {
            guessCoins = Integer.valueOf(binding.amountInput.getEditableText().toString());
        } catch (Exception e) {
            ToastUtils.showText("请输入正确的数字");
            return;
        }

        float guessRmb;
        try {
            guessRmb = Float.valueOf(binding.oddInput.getEditableText().toString());
        } catch (Exception e) {
            ToastUtils.showText("请输入正确的数字");
            return;
        }

        // Bets below 1000 coins are rejected.
        if (guessCoins < 1000) {
            ToastUtils.showRes(R.string.amount_tip);
            return;
        }

        // The odd must lie strictly between 0 and 9.9.
        if (guessRmb >= 9.9f || guessRmb <= 0) {
            ToastUtils.showRes(R.string.guess_odd_failed);
            return;
        }

        // If no subject has been bound, nothing happens and no message is shown.
        if (getTag() != null) {
            GuessSubject guessSubject = (GuessSubject) getTag();
            GuessItem guessItem;
            // Item 2's tag is used whenever item 1 is not selected, including when neither item is
            // selected.
            if (binding.guessItem1.isSelected()) {
                guessItem = (GuessItem) binding.guessItem1.getTag();
            } else {
                guessItem = (GuessItem) binding.guessItem2.getTag();
            }
            if (guessSubject != null && guessItem != null) {
                // An endTime of 0 or less skips the check. Otherwise, with endTime 1000, diffTime
                // 5 and a local time of 1006 s, the remaining time is -1 and the bet is refused.
                if (guessSubject.endTime > 0 && getRemainingSeconds(guessSubject.endTime) <= 0) {
                    //本地客户端时间超过了结束时间
                    ToastUtils.showRes(R.string.guess_end);
                    return;
                }
                // The entered odd is sent with the bet, not the item's stored odd.
                ApiClient.getInstance().placeBankerGuess(guessSubject.guessID,
                        guessItem.itemID, guessRmb, guessCoins)
                        .subscribe(response -> {
                            if (response.isSuccessful()) {
                                if (TextUtils.isEmpty(response.getMessage())) {
                                    ToastUtils.showRes(R.string.guess_bank_success);
                                } else {
                                    ToastUtils.showText(response.getMessage());
                                }
                                // The chips are reduced locally by the stake, and the event lets
                                // listeners refresh their coin displays.
                                UserInfoCache.setChips(UserInfoCache.getChips() - guessCoins);
                                EventBus.getDefault().post(new CoinsChangedEvent());
                            } else {
                                if (TextUtils.isEmpty(response.getMessage())) {
                                    ToastUtils.showRes(R.string.guess_bank_failed);
                                } else {
                                    ToastUtils.showText(response.getMessage());
                                }
                            }
                        }, throwable -> {
                            // Any error from the request shows the generic failure message.
                            ToastUtils.showFailure(R.string.guess_bank_failed);
                        });
            }
        }
    }

    /**
     * Seconds left: (endTime + diffTime) minus the local time in whole seconds.
     */
    private long getRemainingSeconds(long endTime) {
        return toServerTime(endTime) - currentTimeSeconds();
    }

    private long toServerTime(long endTime) {
        return diffTime + endTime;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 设置选中状态
     */
    private void selectFirstItem() {
        if (!isBettingType()) {
            binding.layoutGuessItems.setBackgroundResource(R.drawable.background_banker_item_1);
            binding.layoutGuessItems.setSelected(true);
            binding.bankerPanel.setVisibility(VISIBLE);
            binding.guessItem1.setProgressVisibility(GONE);
            binding.guessItem2.setProgressVisibility(GONE);
        } else {
            binding.layoutGuessItems.setSelected(false);
            binding.bankerPanel.setVisibility(GONE);
        }
    }

    /**
     * Mirrors selectFirstItem, using the item-2 background.
     */
    private void selectSecondItem() {
        Logger.log(TAG, "changeLayoutBackgroundItem2:" + isBettingType());
        if (!isBettingType()) {
            binding.layoutGuessItems.setBackgroundResource(R.drawable.background_banker_item_2);
            binding.layoutGuessItems.setSelected(true);
            binding.bankerPanel.setVisibility(VISIBLE);
            binding.guessItem1.setProgressVisibility(GONE);
            binding.guessItem2.setProgressVisibility(GONE);
        } else {
            binding.layoutGuessItems.setSelected(false);
            binding.bankerPanel.setVisibility(GONE);
        }
    }

    private void setGuessItemExtendData(GuessItem guessItem) {
            Logger.log(TAG, "setGuessItemExtendData=" + binding.oddInput.hasFocus());
        // Skipped while the odd field has focus, so text the user is typing is not overwritten.
        if (guessItem != null && binding != null && !binding.oddInput.hasFocus()) {
            //赔率
            float guessOdd = Math.round(guessItem.odd * 10) / 10.f;
            if (guessOdd <= 0) {
                guessOdd = 1;
            }
            binding.oddInput.setText(guessOdd + "");
        }
    }

    /**
     * Unlike resetState, this keeps the container background and skips showEnded. It hides the
     * bars only in Banker mode and leaves their Betting state unchanged.
     */
    public void resetSelection() {
        binding.layoutGuessItems.setSelected(false);
        binding.bankerPanel.setVisibility(GONE);
        binding.guessItem1.setSelected(false);
        binding.guessItem2.setSelected(false);
        //庄家
        if (!isBettingType()) {
            binding.guessItem1.setProgressVisibility(GONE);
            binding.guessItem2.setProgressVisibility(GONE);
        }
    }

    /**
     * Matches by itemID against the tags set by setGuessSubject. If no item matches, the selection
     * is unchanged; in Betting mode the bars are still shown.
     */
    public void setSelected(GuessItem item) {
        GuessItem guessItem1 = (GuessItem) binding.guessItem1.getTag();
        GuessItem guessItem2 = (GuessItem) binding.guessItem2.getTag();
        if (isBettingType()) {
            if (item.itemID.intValue() == guessItem1.itemID.intValue()) {
                binding.guessItem2.setSelected(false);
                binding.guessItem1.setSelected(true);
            } else if (item.itemID.intValue() == guessItem2.itemID.intValue()) {
                binding.guessItem2.setSelected(true);
                binding.guessItem1.setSelected(false);
            }
            binding.guessItem1.setProgressVisibility(VISIBLE);
            binding.guessItem2.setProgressVisibility(VISIBLE);
        } else {
            if (item.itemID.intValue() == guessItem1.itemID.intValue()) {
                selectFirstItem();
                binding.guessItem2.setSelected(false);
                binding.guessItem1.setSelected(true);
                binding.guessItem1.setProgressVisibility(GONE);
                binding.guessItem2.setProgressVisibility(GONE);
            } else if (item.itemID.intValue() == guessItem2.itemID.intValue()) {
                selectSecondItem();
                binding.guessItem2.setSelected(true);
                binding.guessItem1.setSelected(false);
                binding.guessItem1.setProgressVisibility(GONE);
                binding.guessItem2.setProgressVisibility(GONE);
            }
        }
    }

    public void setSelected(GuessItemView selected) {
        // The given view is marked selected before matching, even when its itemID matches neither
        // item.
        selected.setSelected(true);
        GuessItem guessItem = (GuessItem) selected.getTag();
        GuessItem guessItem1 = (GuessItem) binding.guessItem1.getTag();
        GuessItem guessItem2 = (GuessItem) binding.guessItem2.getTag();
        if (isBettingType()) {
            if (guessItem.itemID.intValue() == guessItem1.itemID.intValue()) {
                binding.guessItem2.setSelected(false);
                binding.guessItem1.setSelected(true);
            } else if (guessItem.itemID.intValue() == guessItem2.itemID.intValue()) {
                binding.guessItem2.setSelected(true);
                binding.guessItem1.setSelected(false);
            }
            binding.guessItem1.setProgressVisibility(VISIBLE);
            binding.guessItem2.setProgressVisibility(VISIBLE);
        } else {
            if (guessItem.itemID.intValue() == guessItem1.itemID.intValue()) {
                selectFirstItem();
                binding.guessItem2.setSelected(false);
                binding.guessItem1.setSelected(true);
                binding.guessItem1.setProgressVisibility(GONE);
                binding.guessItem2.setProgressVisibility(GONE);
            } else if (guessItem.itemID.intValue() == guessItem2.itemID.intValue()) {
                selectSecondItem();
                binding.guessItem2.setSelected(true);
                binding.guessItem1.setSelected(false);
                binding.guessItem1.setProgressVisibility(GONE);
                binding.guessItem2.setProgressVisibility(GONE);
            }
        }
    }

    /**
     * False while type is null.
     */
    public boolean isBettingType() {
        return type == GuessSubjectType.Betting;
    }


    /**
     * 竞猜盘口的类型
     */
    public enum GuessSubjectType {
        Betting,
        Banker
    }

    /**
     * container is this GuessSubjectView, and view is the clicked child.
     */
    public interface GuessItemClickListener {
        void onItemClick(View container, View view);
    }
}
