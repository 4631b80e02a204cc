/*
 * Builds a focusable popup once, in the constructor, offering two suggested amounts derived from
 * the given amount plus an "other" entry. toggle shows or hides it against the anchor view.
 * Choosing a suggestion dismisses it and passes that amount to the RecommendCallback, and "other"
 * dismisses it and calls onOtherClick. Every dismissal is forwarded to the listener from
 * setDismissListener, so that listener must be set before the popup can close.
 */
package com.cydezo.biz.recharge.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.biz.live.R;

public class RechargeRecommendPopup {
    private PopupWindow popupWindow;
    private Context context;
    private View anchorView;
    private long amount;
    /**
     * Filled in createContentView. Index 0 feeds the first row and index 1 the second.
     */
    private long[] amounts;
    private RecommendCallback listener;
    PopupWindow.OnDismissListener dismissListener;

    public void setListener(RecommendCallback listener) {
        this.listener = listener;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface RecommendCallback {
        void onAmountSelected(long selectedAmount); // 回调选中的金额
        void onOtherClick();
    }

    public RechargeRecommendPopup(Context context, View anchorView, long amount, long goldCoin) {
        this.context = context;
        this.anchorView = anchorView;
        this.amount = amount;
        setup();
    }

    public void toggle() {
        if (popupWindow == null)
            return;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The negative y offset lifts the popup 350 pixels from its default spot below the
            // anchor.
            popupWindow.showAsDropDown(anchorView, 0, -350); // 调整偏移
        }
    }

    public boolean isShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    private void setup() {
        // The last argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 点击外部区域可使PopupWindow消失（注意：需要设置空的背景）
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Calls the outer listener with no null check, so setDismissListener must have
                // been called first.
                dismissListener.onDismiss();
            }
        });
    }

    private View createContentView() {
        View root = View.inflate(context, R.layout.biz_recharge_pop_recharge_recommend, null);
        root.findViewById(R.id.ll_recommend_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the dismiss listener fires before the chosen amount
                // reaches the callback.
                dismiss();
                if (listener != null && amounts != null) {
                    listener.onAmountSelected(amounts[0]);
                }
            }
        });

        root.findViewById(R.id.ll_recommend_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && amounts != null) {
                    listener.onAmountSelected(amounts[1]);
                }
            }
        });

        root.findViewById(R.id.tv_recommend_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOtherClick();
                }
            }
        });

        TextView tvNb1 = root.findViewById(R.id.tv_recommend_nb_1);
        TextView tvRmb1 = root.findViewById(R.id.tv_recommend_rmb_1);
        TextView tvNb2 = root.findViewById(R.id.tv_recommend_nb_2);
        TextView tvRmb2 = root.findViewById(R.id.tv_recommend_rmb_2);

        // 计算推荐金额
        amounts = calculateAmounts(amount);
        if (amounts != null) {
            tvNb1.setText(amounts[0] + "");
            // The yuan figure uses integer division by 10, so 1500 shows as 150 and 1005 shows as
            // 100.
            tvRmb1.setText(String.format("（%d元）", amounts[0]/10));

            tvNb2.setText(amounts[1] + "");
            tvRmb2.setText(String.format("（%d元）", amounts[1]/10));
        }

        return root;
    }

    /**
     * 100 gives {500, 1000} and 500 gives {1000, 2000}. From 1000 up, the target rounds down to
     * whole thousands and adds one and two thousand, so 2500 gives k=2 and {3000, 4000}, and 1000
     * gives {2000, 3000}. Any other value, such as 300 or 0, gives {0, 0}, and the rows then show
     * 0.
     */
    private long[] calculateAmounts(long target) {
        long first, second;
        if (target == 100) {
            first = 500;
            second = 1000;
        } else if (target == 500) {
            first = 1000;
            second = 2000;
        } else if (target >= 1000) {
            long k = target / 1000;
            first = (k + 1) * 1000;
            second = (k + 2) * 1000;
        } else {
            first = 0;
            second = 0;
        }
        return new long[]{first, second};
    }
}
