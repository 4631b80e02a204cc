/*
 * Binds VodManagerModel.DataBean.ListBean video entries into BaseQuickAdapter rows and turns taps
 * on a row's stick, edit and delete buttons into calls on a PutawayActionListener. What a row
 * shows depends on the mode set through setMode. Mode 1 shows the view and comment counts along
 * with the stick and edit buttons, and modes 3 and 4 show the reason text. The click handlers read
 * the holder's layout position when tapped and do nothing when no listener is set.
 */
package com.cydezo.module.awesome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.model.VodManagerModel;

public class VodManagerPutawayAdapter extends BaseQuickAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every item must be a ListBean, or this cast fails.
        bindItem(helper, (VodManagerModel.DataBean.ListBean) item);
    }

    public VodManagerPutawayAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * A videoType equal to this value gets the first badge; any other value gets the
     * img_videoplayback badge.
     */
    private int typeShitVideo = 1;
    private int typePlayback = 2;
    /**
     * A sort of 0 marks a pinned video: the row shows the top-right label, and the stick button
     * offers unpinning.
     */
    private int topSort = 0; //置顶
    private PutawayActionListener listener;

    /**
     * This is 0 until setMode is called, and 0 matches neither the mode 1 branch nor the mode 3 or
     * 4 branch.
     */
    private int mode;

    public void bindItem(BaseViewHolder viewHolder, VodManagerModel.DataBean.ListBean data) {
        if(PatchProxy.proxy(new Object[]{viewHolder, data}, this, changeQuickRedirect, false, 6440, new Class[]{BaseViewHolder.class, VodManagerModel.DataBean.ListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageView thumb = (ImageView) viewHolder.getView(R.id.riv_thumb);
        ImageLoaders.loadUrlWithPlaceholder(data.thumb, R.drawable.live_default, thumb);
        TextView tv_top_left = (TextView) viewHolder.getView(R.id.tv_top_left);
        if (data.videoType == typeShitVideo) { //1 为 　狗屎 2为回放
            tv_top_left.setBackground(tv_top_left.getContext().getResources().getDrawable(R.drawable.img_shitvideo));
        } else {
            tv_top_left.setBackground(tv_top_left.getContext().getResources().getDrawable(R.drawable.img_videoplayback));
        }
        if (data.sort==topSort){
            viewHolder.setVisible(R.id.tv_top_right,true);
        }else {
            viewHolder.setVisible(R.id.tv_top_right,false);
        }

        viewHolder.setText(R.id.tv_title, data.title);
        viewHolder.setText(R.id.tv_time, data.createAt);
        final TextView tv_stick = (TextView) viewHolder.getView(R.id.tv_stick);
        final TextView tv_compile = (TextView) viewHolder.getView(R.id.tv_compile);
        final TextView tv_delete = (TextView) viewHolder.getView(R.id.tv_delete);
        // Only mode 1 makes the stick and edit buttons visible. Other modes leave them as the
        // layout or an earlier bind left them.
        if (mode == 1) {
            viewHolder.setVisible(R.id.tv_watch,true);
            viewHolder.setVisible(R.id.tv_count_danmu,true);
            viewHolder.setText(R.id.tv_watch,""+data.views);
            viewHolder.setText(R.id.tv_count_danmu,""+data.commentCount);
            tv_stick.setVisibility(View.VISIBLE);
            tv_compile.setVisibility(View.VISIBLE);
            //操作: sort 1置顶  2取消置顶
            tv_stick.setText(data.sort==0?"取消置顶":"置顶");
        }else {
            viewHolder.setVisible(R.id.tv_watch,false);
            viewHolder.setVisible(R.id.tv_count_danmu,false);
        }
        // Likewise, the reason view is only ever made visible here and is never hidden.
        if (mode == 3||mode==4) {
            TextView tv_reason_nopass = (TextView) viewHolder.getView(R.id.tv_reason_nopass);
            tv_reason_nopass.setVisibility(View.VISIBLE);
            tv_reason_nopass.setText(data.reason);
        }

        // New listeners are set on each bind, so they capture this row's current data and holder.
        tv_stick.setOnClickListener(new PutawayMoreClickListener(this, data, viewHolder));
        tv_compile.setOnClickListener(new PutawayEditClickListener(this, data, viewHolder));
        tv_delete.setOnClickListener(new PutawayStateClickListener(this, data, viewHolder));
    }

    final void onStickClick(VodManagerModel.DataBean.ListBean data, BaseViewHolder viewHolder, View v) {
        if (listener != null) {
            // Sends operate 2 for a pinned item (sort 0) and 1 otherwise, matching the button
            // label set in bindItem. The position is the layout position at the time of the tap.
            listener.onStickRequested(data.sort == 0?2:1, data.videoId, viewHolder.getLayoutPosition());
        }
    }

    final void onDeleteClick(VodManagerModel.DataBean.ListBean data, BaseViewHolder viewHolder, View v) {
        if (listener != null) {
            listener.onDeleteRequested(data.videoId, viewHolder.getLayoutPosition());
        }
    }

    final void onCompileClick(VodManagerModel.DataBean.ListBean data, BaseViewHolder viewHolder, View v) {
        if (listener != null) {
            // Edit requests always send operate 3.
            listener.onCompileRequested(3, data.videoId, viewHolder.getLayoutPosition());
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnActionListener(PutawayActionListener listener) {
        this.listener = listener;
    }

    public interface PutawayActionListener {
        void onStickRequested(int operate, String videoId, int position);
        void onDeleteRequested(String videoId, int position);
        void onCompileRequested(int operate, String videoId, int position);
    }
}
