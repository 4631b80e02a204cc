/*
 * Runs a full-screen dialog for typing a whole-number recharge amount, showing its price next to
 * the field and reporting every change to an OnAmountChangeListener. newInstance stores a starting
 * amount. onViewCreated prefills the field, opens the soft keyboard after a short delay, and
 * installs the text watcher, the confirm and content click handlers and a global layout listener.
 * The amount field is shared: the watcher keeps it in step with the text, the confirm button reads
 * it, and the listener set through setAmountListener receives it. Closing the soft keyboard after
 * it has been seen open also dismisses the dialog.
 */
package com.cydezo.biz.recharge.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.ToastUtils;

public class InputDialogFragment extends DialogFragment {
    private EditText amountInput;
    private TextView rmbText;
    private TextView confirmView;
    private OnAmountChangeListener listener;
    /**
     * Current amount, kept in step with the input text by the watcher and read by the confirm
     * button; 0 means the field is empty.
     */
    private int amount;

    public static ChangeQuickRedirect changeQuickRedirect;//补丁类

    /**
     * Stores the starting amount directly on the instance; a value above zero prefills the input
     * in onViewCreated.
     */
    public static InputDialogFragment newInstance(int amount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 3708, new Class[]{Integer.TYPE}, InputDialogFragment.class);
        if (proxyResult.isSupported) {
            return (InputDialogFragment) proxyResult.result;
        }
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.amount = amount;
        return fragment;
    }

    // 判定键盘弹出的高度差阈值
    private static final int KEYBOARD_HEIGHT_THRESHOLD = 100;

    // 识别过程中是否键盘是否已经弹出
    private boolean keyboardVisible = false;

    // 内容区域，点击后关闭对话框
    private FrameLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3709, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Window features have to be requested before the dialog window gets its content view, so
        // the title is removed here in onCreateView rather than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.biz_recharge_dialog_input, container, false);
        amountInput = view.findViewById(R.id.et_nb);
        rmbText = view.findViewById(R.id.tv_rmb);
        confirmView = view.findViewById(R.id.tv_confirm_input);
        contentLayout = view.findViewById(R.id.fl_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3710, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        if (amount > 0) {
            amountInput.setText(amount + "");
            // The price is one tenth of the amount, e.g. 25 gives 250 / 100f = 2.5 and shows ¥2.5.
            rmbText.setText(String.format("¥%.1f", 10 * amount / 100f));
            // Selecting all on focus lets the first keystroke replace the prefilled number.
            amountInput.setSelectAllOnFocus(true);
        }

        amountInput.requestFocus();
        // 由于对话框刚刚加载键盘无法显示，此处延时作处理
        amountInput.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(amountInput, 0);
            }
        }, 50);

        amountInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 不允许用户输入0开头的数字,限制最大数额为1000000牛币
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3713, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    // Leading zeros parse away here, e.g. "07" gives 7, before afterTextChanged
                    // strips the zero from the text itself.
                    amount = Integer.parseInt(s.toString());
                    // 最大数额限制
                    if (amount > MAX_RECHARGE_AMOUNT) {
                        amount = MAX_RECHARGE_AMOUNT;
                        // setText re-enters this watcher with "1000000", which is not above the
                        // cap, so the recursion stops after one extra pass; the listener is
                        // therefore notified once from that pass and again when this call
                        // continues.
                        amountInput.setText("" + amount);
                        amountInput.setSelection(amountInput.getText().toString().length()); // 确保光标放在输入的末尾
                        ToastUtils.showToast("最大充值数\uf97e为1000000牛币");
                    }
                } else {
                    amount = 0;
                }
                if (listener != null) {
                    listener.onAmountChanged(amount);
                }
                // Multiplying by 10 in int arithmetic cannot overflow once the amount is clamped
                // to 1000000, whose price is ¥100000.0; an empty field clears the price text.
                rmbText.setText(amount > 0 ? String.format("¥%.1f", 10 * amount / 100f) : "");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3714, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String s = editable.toString();
                // Only one leading zero is removed per call, but replace re-triggers the watcher,
                // so "007" becomes "07" and then "7"; a lone "0" is kept because of the length
                // check.
                if (editable.toString().length()>1&&s.startsWith("0")) {//""可以改为任意字符串，现在为空
                    editable.replace(0, 1, "");
                }
            }
        });

        // 确认按钮事件
        confirmView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3715, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirming only closes the dialog; the amount has already reached the listener
                // on each text change.
                if (amount <= 0) {
                    ToastUtils.showToast("牛币数量必须大于零");
                    return;
                }
                dismissAllowingStateLoss();
                KeyboardUtils.hideKeyboardWithAppContext(amountInput);
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3716, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap on the content area closes the dialog and hides the keyboard just as
                // confirm does, but without checking the amount.
                dismissAllowingStateLoss();
                KeyboardUtils.hideKeyboardWithAppContext(amountInput);
            }
        });

        // 根据键盘 的弹出和关闭情况，监听关闭和打开事件
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3717, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                getView().getWindowVisibleDisplayFrame(r);

                // The root view's height minus the bottom of the visible frame approximates the
                // keyboard height in pixels, e.g. 2000 - 1200 = 800 while it is open and about 0
                // once it is closed.
                int heightDiff = getView().getRootView().getHeight() - r.bottom;
                // The threshold is in raw pixels, not dp; only a transition from open to closed
                // dismisses, so layout passes before the keyboard first appears do nothing.
                if (Math.abs(heightDiff) > KEYBOARD_HEIGHT_THRESHOLD) {
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                    }
                } else {
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        dismiss();
                    }
                }
            }
        });
    }

    public static final int MAX_RECHARGE_AMOUNT = 1000000;

    // 让对话框铺满全屏
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // MATCH_PARENT in both directions stretches the window over the whole screen, and the
        // transparent background keeps the area around the layout see-through.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置对话框顶部的横线不可见
        Resources resources = getResources();
        // getIdentifier returns 0 when the platform has no titleDivider id, and in that case the
        // lookup and recolouring are skipped.
        int dialogTitleDividerId = resources.getIdentifier("titleDivider", "id", "android");
        if (dialogTitleDividerId > 0) {
            View dialogTitleDivider = getDialog().findViewById(dialogTitleDividerId);
            if (dialogTitleDivider != null) {
                dialogTitleDivider.setBackgroundColor(resources.getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * Set this before the user types to receive updates; with no listener set, changes only update
     * the amount field and the price.
     */
    public void setAmountListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(int amount);

    }
}
