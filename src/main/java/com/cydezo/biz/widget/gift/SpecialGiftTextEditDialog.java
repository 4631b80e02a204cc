/*
 * Full-screen dialog where the user enters a short text for a special gift, with a 60-second
 * countdown shown on the send button. Arguments pick one of two styles, and the style chooses the
 * layout, the stored hint and the request endpoint. Pressing send or letting the countdown end
 * runs retryTask, which queues SubmitTask on the UI thread; submitText then cancels the timer and
 * sends the typed text, or the hint if the input is empty. Code 0 notifies OnGiftSentListener and
 * dismisses; any other code shows the error, re-enables send and resumes the countdown.
 * keyboardVisible decides whether a tap outside hides the keyboard or dismisses.
 */
package com.cydezo.biz.widget.gift;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.widget.ApiInterfaceQM;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.InterceptTouchFrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

/**
 * Description  特殊礼物に文字入力のポーファ
 */

public class SpecialGiftTextEditDialog extends AppCompatDialogFragment {
    public static final String ARG_TYPE_STYLE = "typeStyle";
    public static final String ARG_ANCHOR_NICKNAME = "anchorNickname";
    public static final String ARG_ANCHOR_OWN_ID = "anchorOwnId";
    /**
     * Only these two style values are accepted from the arguments; any other value keeps
     * STYLE_ONE.
     */
    public static final int STYLE_ONE = 1;
    public static final int STYLE_THREE = 3;

    /**
     * True while the content view has moved up, which is taken as the soft keyboard being shown;
     * onContentLayoutChange sets it and both touch handlers read it.
     */
    private boolean keyboardVisible;

    private EditText giftTextInput;
    private TextView nicknameText;
    private TextView errorText;
    private Button sendButton;
    private View contentView;
    private LinearLayout errorTipsLayout;
    private InterceptTouchFrameLayout rootLayout;

    private int anchorOwnId;
    private String anchorNickname;
    /**
     * Text sent when the input is empty. It comes from preferences or, if that value is empty,
     * from the layout's own hint.
     */
    private String hintText;
    /**
     * Selects the layout, the preference key, the endpoint, and whether owner id and room type are
     * sent.
     */
    private int styleType;

    /**
     * Replaced by a new instance on each startCountdown; its secondsLeft is read to resume after a
     * failed send.
     */
    private SendCountDownTimer countDownTimer;
    /**
     * timerCancelled keeps cancelCountdown from cancelling twice; timerFinished tells the failure
     * paths to restart a full 60 seconds instead of resuming.
     */
    private AtomicBoolean timerCancelled = new AtomicBoolean(false);
    private AtomicBoolean timerFinished = new AtomicBoolean(false);
    /**
     * Holds the request subscriptions so that onDismiss can drop them before their callbacks touch
     * the closed dialog.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * ルートレイアウトのタッチイベント
     */
    private View.OnTouchListener rootTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Consuming ACTION_DOWN makes this layout the target for the rest of the gesture, so
            // the matching ACTION_UP arrives here.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //キーボーヂが外部に弾回したら
                if (keyboardVisible) {
                    // With the keyboard up, a tap only closes the keyboard; a second tap outside
                    // the content is needed to dismiss.
                    KeyboardUtils.hideKeyboard(giftTextInput);
                    return true;
                }
                //ダイアログの外部にタッチしたら
                if (!isTouchInside(event, contentView)) {
                    dismiss();
                    return true;
                }
            }
            return false;
        }
    };

    private OnGiftSentListener sendListener;

    /**
     * These defaults apply when the arguments are missing or hold invalid values.
     */
    public SpecialGiftTextEditDialog() {
        hintText = "";
        styleType = STYLE_ONE;
    }

    /**
     * Runs postSubmit through HintRefreshTask; both the send button and the countdown's onFinish
     * use it.
     */
    private Runnable retryTask = new HintRefreshTask(this);

    /**
     * Posted on errorText five seconds after a server error message, and removed in onDismiss.
     */
    private Runnable clearErrorTask = new ClearErrorTask(this);

    @Override
    public int getTheme() {
        return R.style.AlertDialogStyle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorNickname = bundle.getString(ARG_ANCHOR_NICKNAME);
            int style = bundle.getInt(ARG_TYPE_STYLE);
            styleType = (style == STYLE_ONE || style == STYLE_THREE) ? style : styleType;
            // A missing ARG_ANCHOR_OWN_ID reads as 0, which keeps the current anchorOwnId (0
            // unless set earlier).
            int ownId = bundle.getInt(ARG_ANCHOR_OWN_ID);
            anchorOwnId = ownId == 0 ? anchorOwnId : ownId;
        }
        return inflater.inflate(styleType == STYLE_ONE ? R.layout.dialog_special_gift_text_one : R.layout.dialog_special_gift_text_three, container, false);
    }

    public void setSendListener(OnGiftSentListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first, because loadHintText writes to the bound views and starts the
        // countdown that updates the send button.
        bindViews(view);
        loadHintText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // MATCH_PARENT in both directions with a transparent background lets the root layout cover
        // the whole screen, so taps beside the content still reach its touch listener.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //寬さの広げる
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //完全に高さの特殊礼物に文字DIALOGを広げる
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void loadHintText() {
        // Each style reads its own preference key; an empty or missing value makes refreshViews
        // fall back to the layout's hint.
        String text_1 = PreferenceHelper.getInstance().getString("SP_SPECIAL_GIFT_TEXT_TITLE_1314");
        String text_3 = PreferenceHelper.getInstance().getString("SP_SPECIAL_GIFT_TEXT_TITLE_3344");

        hintText = styleType == STYLE_ONE ? text_1 : text_3;

        refreshViews();
    }

    private void refreshViews() {
        if (!TextUtils.isEmpty(hintText)) {
            giftTextInput.setHint(hintText);
        } else if (giftTextInput.getHint() != null) {
            hintText = giftTextInput.getHint().toString();
        }
        if (!TextUtils.isEmpty(anchorNickname)) {
            nicknameText.setText(anchorNickname);
        }
        // Every view setup starts a 60-second countdown, and when it ends the text is submitted
        // automatically.
        startCountdown(60);
    }

    private void startCountdown(int seconds) {
        // Zero or negative seconds start nothing, so a resume with a secondsLeft of 0 leaves no
        // timer running.
        if (seconds <= 0) {
            return;
        }
        timerFinished.set(false);
        timerCancelled.set(false);
        // Shows the starting count at once instead of waiting for the first tick.
        updateCountdownText(seconds);

        // 開始
        countDownTimer = new SendCountDownTimer(seconds * 1000, 1000);
        // Example: 60 seconds gives 60000 ms, with one tick every 1000 ms.
        countDownTimer.start();
    }

    private void setErrorTipsVisible(boolean visible) {
        if (errorTipsLayout != null) {
            // INVISIBLE rather than GONE keeps the tips' space in the layout, so the content does
            // not shift.
            errorTipsLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateCountdownText(int seconds) {
        // Example: 42 seconds shows as 送出 (42s).
        sendButton.setText(String.format("送出 (%ds)", seconds));
    }

    private void bindViews(View view) {
        nicknameText = view.findViewById(R.id.tvNickname);
        giftTextInput = view.findViewById(R.id.etGiftText);
        sendButton = view.findViewById(R.id.btnSendGiftText);
        errorText = view.findViewById(R.id.tvInputError);
        errorTipsLayout = view.findViewById(R.id.llErrorTips);
        rootLayout = view.findViewById(R.id.flRootView);
        contentView = view.findViewById(R.id.clContent);

        rootLayout.setOnTouchListener(rootTouchListener);
        rootLayout.setTouchInterceptor(new DialogTouchInterceptor(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        // Caps input at a weighted length of 30, where each CJK ideograph counts as two (see
        // MaxLengthFilter).
        giftTextInput.setFilters(new InputFilter[]{new MaxLengthFilter(30)});
        contentView.addOnLayoutChangeListener(new ContentLayoutChangeListener(this));
    }
    /**
     * While the keyboard is up, only the send button counts as inside, so taps elsewhere on the
     * content are also reported as outside.
     */
    final boolean isOutsideTouch(MotionEvent event) {
        return keyboardVisible ? !isTouchInside(event, sendButton) :
                !isTouchInside(event, contentView);
    }

    // 最長文字数の設定
    private static class MaxLengthFilter implements InputFilter {
        int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * Matches U+4E00 to U+9FA5, the common CJK unified ideographs; each match adds one to a
         * length that already counts the character once.
         */
        String chinesePattern = "[\\u4e00-\\u9fa5]";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //中文一文字=2文字
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            String inserted = source.subSequence(start, end).toString();
            int destLength = kept.length() + countChineseChars(kept);
            int sourceLength = inserted.length() + countChineseChars(inserted);
            // Counts dest without the replaced range, plus the inserted range of source. Example:
            // dest "ab中" weighs 4 and source "你好" weighs 4, so 8 fits; at a weight of 28, pasting
            // "abc" makes 31 and the paste is dropped.
            if (destLength + sourceLength > maxLength) {
                return "";
            }
            return source;
        }


        private int countChineseChars(String str) {
            Pattern p = Pattern.compile(chinesePattern);// 中文
            Matcher m = p.matcher(str);
            int count = 0;
            while (m.find()) {
                // The pattern has no groups, so groupCount() is 0 and each match adds exactly 1.
                for (int i = 0; i <= m.groupCount(); i++) {
                    count += 1;
                }
            }
            return count;
        }
    }

    final void onSendClick(View view) {
        // Empty input passes through with noError still true, and submitText later replaces it
        // with hintText.
        String text = giftTextInput.getText().toString();
        boolean noError = true;
        if (!TextUtils.isEmpty(text)) {
            // Whitespace-only input is cleared and not submitted.
            if (text.matches("^\\s+$")) {
                ToastUtils.show("不能全部为空格");
                noError = false;
                giftTextInput.setText("");
            } else {
                // \\s+に空格连续置换为空格1个
                text = text.replaceAll("\\s+", " ");
                // Example: "a \t\n b" becomes "a b"; leading and trailing runs become single
                // spaces rather than being removed.
                giftTextInput.setText(text);
            }
        }

        if (noError) {
            // Queues submitText on the UI thread; the countdown keeps running until submitText
            // cancels it.
            retryTask.run();
            // 用新文本替换文本
            sendButton.setText("送出");
        }
    }

    final void onContentLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: top moving from 900 to 400 marks the keyboard open, and from 400 back to 900
        // marks it closed; a top that reaches 0 or stays put changes nothing.
        if (top > 0 && oldTop > top) {
            //打开
            keyboardVisible = true;
        } else if (oldTop < top) {
            //取消
            keyboardVisible = false;
        }
    }

    private boolean isTouchInside(MotionEvent event, View view) {
        if (view != null) {
            int[] location = new int[2];
            // Compares screen coordinates with the event's raw coordinates, using the measured
            // size and inclusive edges; a null view is never inside.
            view.getLocationOnScreen(location);
            int left = location[0], top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            int rawX = (int) event.getRawX(), rawY = (int) event.getRawY();
            if (left <= rawX && right >= rawX && top <= rawY && bottom >= rawY) {
                return true;
            }
        }
        return false;
    }

    final void postSubmit() {
        // Hands SubmitTask to ThreadUtils.runOnUiThread, so both the click path and the timer's
        // onFinish reach submitText through it.
        ThreadUtils.runOnUiThread(new SubmitTask(this));
    }

    final void submitText() {
        // Stops the countdown first so that its onFinish cannot submit a second time while this
        // request is in flight.
        cancelCountdown();
        KeyboardUtils.hideKeyboard(giftTextInput);
        String input = giftTextInput.getText().toString();
        // Empty input sends the hint text instead.
        String content = TextUtils.isEmpty(input) ? hintText : input;
        sendBanner(content);
    }

    private void sendBanner(String balloonText) {
        // Stays disabled until the request fails or returns a non-zero code; on success the dialog
        // dismisses.
        sendButton.setEnabled(false);

        // STYLE_ONE posts to one endpoint with owid and type=room added; the other style posts
        // only txt to the other endpoint.
        String api = styleType == STYLE_ONE ? "clutter/setBannerTxt" : "peach/bannerTxt";
        Map params = new HashMap();

        if (styleType == STYLE_ONE) {
            params.put("owid", anchorOwnId + "");
            params.put("type", "room");
        }
        params.put("txt", balloonText);
        // The request runs on the io scheduler and its callbacks on the main thread; doOnSubscribe
        // registers the subscription with compositeDisposable for onDismiss.
        ApiFactory.create(ApiInterfaceQM.class).sendSpecialGiftBanner(api, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new DisposableConsumer(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public boolean onAssert(@NonNull Object o) {
                        return handleResponse((GeneralResponse) o);
                    }

                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleSuccess((GeneralResponse) o);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Logger.error(e);
                        sendButton.setEnabled(true);
                        // Resumes from the last tick, or from a fresh 60 seconds if the timer had
                        // already finished.
                        startCountdown(timerFinished.get() ? 60 : countDownTimer.secondsLeft);
                        ToastUtils.show(e.getMessage());
                    }

                    public boolean handleResponse(@NonNull GeneralResponse res) {
                        // Code 0 is success: the error tips are hidden, the listener is notified,
                        // and then the dialog dismisses.
                        if (res.code == 0) {
                            setErrorTipsVisible(false);
                            if (sendListener != null) {
                                sendListener.onGiftSent();
                            }
                            dismiss();
                        } else {
                            if (!TextUtils.isEmpty(res.message)) {
                                // A server message clears the input so that the hint shows again,
                                // and clearErrorTask wipes the message after 5 seconds.
                                giftTextInput.setText("");
                                giftTextInput.setHint(hintText);
                                errorText.setText(res.message);
                                errorText.postDelayed(clearErrorTask, 5000L);
                            } else {
                                errorText.setText("");
                            }
                            setErrorTipsVisible(true);
                            sendButton.setEnabled(true);
                            // If time has already run out, restart a full countdown instead of
                            // submitting again at once.
                            if (timerFinished.get()) {
                                startCountdown(60);
                            } else {
                                startCountdown(countDownTimer.secondsLeft);
                            }
                            // Non-zero codes also pass through ApiSubscriber's default onAssert.
                            return super.onAssert(res);
                        }
                        return true;
                    }

                    public void handleSuccess(@NonNull GeneralResponse res) {
                    }
                });
    }

    final void onSubscribe(Disposable disposable) throws Exception {
        // Subscriptions added here are cleared in onDismiss.
        compositeDisposable.add(disposable);
    }

    final void resetError() {
        errorText.setText("");
        setErrorTipsVisible(false);
    }

    private void cancelCountdown() {
        // The flag makes repeat calls from submitText and onDismiss cancel only once;
        // startCountdown resets it.
        if (!timerCancelled.get()) {
            countDownTimer.cancel();
            timerCancelled.set(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing disposes pending requests so that their callbacks cannot touch a dismissed
        // dialog.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // Drops any pending error reset, then stops the timer so that onFinish cannot submit after
        // the dialog is gone.
        errorText.removeCallbacks(clearErrorTask);
        cancelCountdown();
        super.onDismiss(dialog);
    }

    private class SendCountDownTimer extends CountDownTimer {
        /**
         * Whole seconds left at the last tick; it stays 0 until the first tick arrives.
         */
        private int secondsLeft;

        public SendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 59999 ms gives 59.
            secondsLeft = (int) (millisUntilFinished / 1000);
            updateCountdownText(secondsLeft);
        }

        @Override
        public void onFinish() {
            // Marked before submitting, so a failed send restarts a full 60 seconds.
            timerFinished.set(true);
            // Timing out submits automatically, using the hint if the input is empty.
            retryTask.run();
        }
    }

    /**
     * Called only when the server returns code 0, just before the dialog dismisses.
     */
    public interface OnGiftSentListener {
        void onGiftSent();
    }
}
