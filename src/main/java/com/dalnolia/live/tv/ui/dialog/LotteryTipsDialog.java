/*
 * Confirmation dialog fragment whose texts and visible views depend on a type read from its
 * arguments, with a diamond amount shown for one of the types. onCreateView binds the views, reads
 * the two argument values and calls refresh to fill the layout; the two buttons only forward to
 * the Listener and do not close the dialog themselves.
 */
package com.dalnolia.live.tv.ui.dialog;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalnolia.live.tv.R;

public class LotteryTipsDialog extends AppCompatDialogFragment {
    @BindView(R.id.dialog_lottery_tips_title)
    TextView mTitle;
    @BindView(R.id.dialog_lottery_tips_diamond_img)
    ImageView mDiamondImg;
    @BindView(R.id.dialog_lottery_tips_desc)
    TextView mDesc;
    @BindView(R.id.dialog_lottery_tips_cancel)
    TextView mCancel;
    @BindView(R.id.diaog_lottery_tips_sure)
    TextView mSure;
    Unbinder unbinder;
    @BindView(R.id.dialog_lottery_tips_diamond)
    TextView mDiamond;

    private int type = 0;//1重置，2付款，3结束，4爆灯
    /**
     * Amount shown as the description text when type is 2; the other types ignore it.
     */
    private int diamond;

    private Listener listener;

    public LotteryTipsDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lottery_tips, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments must be non-null, so the dialog has to be created with a Bundle; an absent
        // key reads as 0, and type 0 matches no case in refresh, leaving the layout's own texts in
        // place.
        Bundle bundle = getArguments();
        type = bundle.getInt("lottery_tips_type");
        diamond = bundle.getInt("lottery_tips_diamond");

        // Must follow ButterKnife.bind, since refresh writes straight into the bound views.
        refresh();

        return view;
    }

    private void refresh() {
        // Each type sets the title, button labels and description and decides the diamond views'
        // visibility: types 1 and 3 hide them, type 2 shows them with the amount as text (diamond
        // 500 gives the description 500), and type 4 also hides the description.
        switch (type) {
            case 1:
                mTitle.setText("确定要重置抽奖吗?");
                mDiamondImg.setVisibility(View.GONE);
                mDiamond.setVisibility(View.GONE);
                mDesc.setText("重置后所有抽奖配置将清空");
                mCancel.setText("取消");
                mSure.setText("确认");
                break;
            case 2:
                mTitle.setText("请确认支付信息");
                mDiamondImg.setVisibility(View.VISIBLE);
                mDiamond.setVisibility(View.VISIBLE);
                mDesc.setText(diamond + "");
                mCancel.setText("返回修改");
                mSure.setText("确认支付");
                break;
            case 3:
                mTitle.setText("确定要放弃此次抽奖吗?");
                mDiamondImg.setVisibility(View.GONE);
                mDiamond.setVisibility(View.GONE);
                mDesc.setText("本次抽奖信息将清空，相关费用会返回至您的账号中");
                mCancel.setText("取消");
                mSure.setText("确认");
                break;
            case 4:
                mTitle.setText("确定以当前参与抽奖用户量开启爆灯？");
                mDiamondImg.setVisibility(View.GONE);
                mDiamond.setVisibility(View.GONE);
                mDesc.setVisibility(View.GONE);
                mCancel.setText("结束抽奖");
                mSure.setText("我再想想");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.dialog_lottery_tips_cancel, R.id.diaog_lottery_tips_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_lottery_tips_cancel:
                listener.onCancel();
                break;
            case R.id.diaog_lottery_tips_sure:
                listener.onSure();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onSure();

        void onCancel();
    }
}
