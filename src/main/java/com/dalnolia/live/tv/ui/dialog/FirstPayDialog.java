package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sylarix.utils.image.ImageLoader;

import java.util.List;

/**
 * The first top-up offer: one row per reward (picture, name and count) and a close button.
 */
public class FirstPayDialog extends Dialog implements View.OnClickListener {

    private LinearLayout rewardList;

    public FirstPayDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_first_pay);
        rewardList = (LinearLayout) findViewById(R.id.first_pay_reward_list);
        findViewById(R.id.first_pay_close).setOnClickListener(this);
    }

    /** Replaces the rows with the given rewards. */
    public void setData(List<PayGiftModel.FirstPayInfo> rewards) {
        rewardList.removeAllViews();
        if (rewards == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PayGiftModel.FirstPayInfo reward : rewards) {
            View row = inflater.inflate(R.layout.item_first_pay_reward, rewardList, false);
            ImageLoader.loadImage((SimpleDraweeView) row.findViewById(R.id.first_pay_reward_pic), reward.pic);
            ((TextView) row.findViewById(R.id.first_pay_reward_name)).setText(reward.name);
            ((TextView) row.findViewById(R.id.first_pay_reward_num)).setText("x" + reward.num);
            rewardList.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.first_pay_close) {
            dismiss();
        }
    }
}
