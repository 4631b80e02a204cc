/*
 * Binds each comment-list item to a row: a marker shows when sp is 1, the name comes from userInfo
 * when present, and the up and down counts show with their selected states. A tap on either count
 * shows a toast and stops when op is 1 or 2. Otherwise it passes cid, id, a fixed type string and
 * the row position to the listener set through setOnZanCaiClickListener, and nothing is sent while
 * that listener is null.
 */
package com.cydezo.module.vod.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.model.VodDanmuListModel;

public class VodDanmuListAdapter extends BaseQuickAdapter<VodDanmuListModel.DataBean.ListBean, BaseViewHolder> {
    private static final int IS_GOD = 1;
    private Context mContext;
    private String ZAN = "up";
    private String CAI = "down";
    private OnZanCaiClickListener mOnZanCaiClickListener;

    public VodDanmuListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
    }


    @Override
    public void convert(BaseViewHolder helper, VodDanmuListModel.DataBean.ListBean item) {
        // A null item leaves the row's views as they were.
        if (item == null) return;
        // Clicks on the root go through the base adapter's child-click handling, not through the
        // listener below.
        helper.addOnClickListener(R.id.ll_root);
        helper.setVisible(R.id.tv_god, item.sp == IS_GOD);
        TextView txtName = helper.getView(R.id.tv_name);
        // The nickname inside userInfo wins. The item's own nickname is used only when userInfo is
        // null.
        String name = item.userInfo == null ? item.nickname : item.userInfo.nickname;

        Spannable.Builder builder = new Spannable.Builder(mContext);
        // The 16dp height applies only to images added to the builder; this row adds just the name
        // text.
        builder.setImageHeight(DensityUtilsAliases.dp2px(16.0F));
        // A null name leaves the name view with empty text.
        if (name != null) {
            builder.appendText(name);
        }
        txtName.setText(builder.build());
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.createTime);
        TextView tv_zan = helper.getView(R.id.tv_zan);
        TextView tv_cai = helper.getView(R.id.tv_cai);
        // Appending "" turns each count into a string, so setText shows it as text.
        tv_zan.setText(item.up + "");
        tv_cai.setText(item.down + "");
        tv_zan.setSelected(item.alreadyZan);
        tv_cai.setSelected(item.alreadyCai);
        helper.setOnClickListener(R.id.tv_zan, view -> {

            // Both buttons run the same op checks, so an item with op 1 or 2 never reaches the
            // listener.
            if (item.op == 1) {
                ToastUtils.show("\u7231\u8fc7\u4e86~");
                return;
            }
            if (item.op == 2) {
                ToastUtils.show("\u6c42\u653e\u8fc7~");
                return;
            }

            if (mOnZanCaiClickListener != null) {
                // getLayoutPosition is read at tap time, so it gives the row's current position,
                // not its position when bound.
                mOnZanCaiClickListener.onZan(item.cid + "", item.id + "", ZAN, helper.getLayoutPosition());
            }
        });

        helper.setOnClickListener(R.id.tv_cai, view -> {

            if (item.op == 1) {
                ToastUtils.show("\u7231\u8fc7\u4e86~");
                return;
            }
            if (item.op == 2) {
                ToastUtils.show("\u6c42\u653e\u8fc7~");
                return;
            }

            if (mOnZanCaiClickListener != null) {
                mOnZanCaiClickListener.onCai(item.cid + "", item.id + "", CAI, helper.getLayoutPosition());
            }
        });


    }


    private void showFansMedal(Spannable.Builder builder, TextView text, String name, int index, boolean selected, FansMedalBean contentObject, int clickableColor,
                               boolean underline, int textType, String userIdentity) {
        FansMedalSpan span = new FansMedalSpan(mContext, name, index, selected, contentObject, text, clickableColor);
        if (underline)
            builder.appendClickableIconSpan(span, view -> {
            });
        else
            builder.appendClickableIconSpan(span, view -> {
            });
        builder.appendText(" ");
    }

    /**
     * A new listener replaces the old one; passing null stops taps from being forwarded.
     */
    public void setOnZanCaiClickListener(OnZanCaiClickListener onZanCaiClickListener) {
        mOnZanCaiClickListener = onZanCaiClickListener;

    }

    /**
     * The type argument is always "up" for onZan and "down" for onCai.
     */
    public interface OnZanCaiClickListener {
        void onZan(String cid, String id, String type, int position);

        void onCai(String cid, String id, String type, int position);
    }

}
