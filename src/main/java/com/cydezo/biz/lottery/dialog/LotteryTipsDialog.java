/*
 * Shows one of several lottery confirmation prompts in a centred dialog, chosen by the
 * "lottery_tips_type" argument. onCreateView looks up the views, wires both buttons to one click
 * listener and reads the type and diamond amount. updateViewsByType then sets the title, the texts
 * and which views are visible. Button presses go to TipsListener as onCancel or onSure. The dialog
 * does not close itself on either, so closing is left to whoever owns the listener. setListener
 * must be called before a button is pressed.
 */
package com.cydezo.biz.lottery.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;

public class LotteryTipsDialog extends AppCompatDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set through setListener and used without a null check in the click listener.
     */
    private TipsListener listener;
    TextView titleText;
    ImageView diamondImage;
    TextView descText;
    TextView cancelButton;
    TextView sureButton;
    TextView diamondText;

    private int tipsType;
    /**
     * Shown in the description text only for type 2; the other types ignore it.
     */
    private int diamondCount;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3481, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final View view = inflater.inflate(R.layout.biz_lottery_dialog_tips, container, false);
        titleText = view.findViewById(R.id.dialog_lottery_tips_title);
        diamondImage = view.findViewById(R.id.dialog_lottery_tips_diamond_img);
        descText = view.findViewById(R.id.dialog_lottery_tips_desc);
        cancelButton = view.findViewById(R.id.dialog_lottery_tips_cancel);
        sureButton = view.findViewById(R.id.diaog_lottery_tips_sure);
        diamondText = view.findViewById(R.id.dialog_lottery_tips_diamond);

        // clickListener is a field initialiser, so it already exists when the view is created
        // here.
        sureButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        Bundle data = getArguments();
        // Both keys read as 0 when absent, and a type of 0 falls to the default case, which leaves
        // the layout's own texts unchanged.
        tipsType = data.getInt("lottery_tips_type");
        diamondCount = data.getInt("lottery_tips_diamond");

        // Must come after the lookups above, because it writes straight into those view fields.
        updateViewsByType();

        return view;
    }

    private void updateViewsByType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same layout serves every type, so each case sets the visibility of the diamond views
        // explicitly. Cases 4 and 5 also hide the description, and case 2 shows the diamond amount
        // as plain digits, e.g. 520 becomes "520".
        switch (tipsType) {
            case 1: // 重置抽奖
                titleText.setText("确定要重置抽奖吗?");
                diamondImage.setVisibility(View.GONE);
                diamondText.setVisibility(View.GONE);
                descText.setText("重置后所有抽奖配置将清空");
                cancelButton.setText("取消");
                sureButton.setText("确认");
                break;
            case 2: // 确认支付
                titleText.setText("请确认支付信息");
                diamondImage.setVisibility(View.VISIBLE);
                diamondText.setVisibility(View.VISIBLE);
                descText.setText(diamondCount + "");
                cancelButton.setText("返回修改");
                sureButton.setText("确认支付");
                break;
            case 3: // 放弃抽奖
                titleText.setText("确定要放弃此次抽奖吗?");
                diamondImage.setVisibility(View.GONE);
                diamondText.setVisibility(View.GONE);
                descText.setText("本次抽奖信息将清空，相关费用会返回至您的账号中");
                cancelButton.setText("取消");
                sureButton.setText("确认");
                break;
            case 4:
                titleText.setText("确定以当前参与抽奖用户量开启爆灯？");
                diamondImage.setVisibility(View.GONE);
                diamondText.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                // Here the cancel button reads "end lottery" and the sure button reads "let me
                // think again", yet they still report onCancel and onSure respectively, so the
                // listener must handle this type with that in mind.
                cancelButton.setText("结束抽奖");
                sureButton.setText("我再想想");
                break;
            case 5:
                titleText.setText("您的余额不足，请充值");
                diamondImage.setVisibility(View.GONE);
                diamondText.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                cancelButton.setText("取消");
                sureButton.setText("立即充值");
                break;
            default:
                break;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3484, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            final int id = v.getId();
            // Routes clicks by view id, so another button would need its own branch here and must
            // be given this listener.
            if (id == R.id.dialog_lottery_tips_cancel) {
                listener.onCancel();
            } else if (id == R.id.diaog_lottery_tips_sure) {
                listener.onSure();
            }
        }
    };

    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    public interface TipsListener {
        void onCancel();
        void onSure();
    }

}
