/*
 * Binds a mixed list of video rows, choosing one of four layouts by each item's type and filling
 * it from the beans that item carries. Type 1 rows show a recommended video, type 4 is a header
 * with two mutually exclusive tabs, type 3 is a header that binds no data, and type 2 rows show
 * one video of the anchor plus a block of hot comments. Tab taps, up/down votes and the
 * more-comments row reach the owner only through the OnEventClickListener set by
 * setOnEventClickListener. The anchor model passed to the constructor is shared by every type 2
 * row.
 */
package com.cydezo.biz.vod.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.vod.R;
import com.cydezo.biz.vod.util.TimeUtil;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.ToastUtils;

import java.util.List;

public class VodListAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * Static hook read by PatchProxy in convert; when it is null the proxy check does not take
     * over and the normal binding runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callbacks for row actions: position is the adapter row, and index is the comment's place
     * inside that row's hotComments list.
     */
    public interface OnEventClickListener {
        void onZan(String anchorId, String danmuId, String op, int position, int index);

        void onCai(String anchorId, String danmuId, String op, int position, int index);

        void onMoreDanmu(int position);

        void onHotClick();

        void onNewClick();
    }

    /**
     * Compared with mVodBean.videoType; a value of 1 picks the short-video badge and every other
     * value falls back to the playback badge.
     */
    private int DUAN_SHI_PIN = 1;
    private int SHI_PIN_HUI_FANG = 2;
    /**
     * A mVodBean.sort equal to 0 marks a pinned video and shows the top-right marker.
     */
    private int ZHI_DING = 0;
    /**
     * Passed unchanged as the op argument of onZan and onCai.
     */
    private String ZAN = "up";
    private String CAI = "down";

    /**
     * May be null; type 2 rows then show an empty name and load an empty portrait URL, so the
     * placeholder avatar stays.
     */
    private AnchorInfoModel mAnchorInfoModel;
    /**
     * When null, every tab, vote and more-comments tap is ignored, and the tabs' selected state
     * does not change either.
     */
    private OnEventClickListener mOnZanCaiClickListener;
    private List<AnchorVodList.DataBean.ListBean> mVodList;

    public void setOnEventClickListener(OnEventClickListener onZanCaiClickListener) {
        mOnZanCaiClickListener = onZanCaiClickListener;
    }

    /**
     * The constructor registers one layout per item type, so each MultipleItem's type must be 1,
     * 2, 3 or 4 to get a layout.
     */
    public VodListAdapter(List<MultipleItem> mMultipleItems, AnchorInfoModel anchorInfoModel) {
        super(mMultipleItems);
        mAnchorInfoModel = anchorInfoModel;
        addItemType(1, R.layout.search_item_video_adapter);
        addItemType(4, R.layout.vod_list_hot_new_header);
        addItemType(3, R.layout.vod_list_tuijian_header);
        addItemType(2, R.layout.item_vod_list);

    }

    @Override
    public void convert(final BaseViewHolder holder, MultipleItem item) {
        // When the patch proxy reports that it handled the call, the rest of the binding is
        // skipped.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 5085, new Class[]{BaseViewHolder.class, MultipleItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views are recycled, so each case resets every visible and selected state it uses rather
        // than relying on what the layout starts with.
        switch (holder.getItemViewType()) {
            case 1://推荐视频
                holder.addOnClickListener(R.id.iv_item_live_cover);
                VodDetailsModel.DataBean.RecommendBean.LiveVodBean recommendBean = item.mRecommendBean;
                ImageView ivThumb = holder.getView(R.id.iv_item_live_cover);
                ImageLoaders.loadUrl(recommendBean.thumb, ivThumb);
                holder.setText(R.id.tv_nick, recommendBean.username);
                holder.setText(R.id.tv_live_title, recommendBean.title);
                holder.setText(R.id.tv_category, recommendBean.categoryName);
                holder.setText(R.id.tv_item_live_popularity, recommendBean.views);
                holder.setVisible(R.id.iv_item_isHuiFang, true);
                if (item.mRecommendBean.isLive) {
                    holder.setImageResource(R.id.iv_popularity, R.drawable.module_homepage_animlist_popularity);
                    holder.setImageResource(R.id.iv_item_isHuiFang, R.drawable.br_img_videoplaying);
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable) (((ImageView) holder.getView(R.id.iv_popularity))).getDrawable();//动效图片
                    mAnimationDrawable.start();
                    // Live items have no total time, so the duration label is hidden. The else
                    // branch shows it again for recycled rows.
                    holder.setVisible(R.id.tv_video_time, false);
                } else {
                    holder.setImageResource(R.id.iv_popularity, R.drawable.ic_vod_video_guankanshu);
                    holder.setImageResource(R.id.iv_item_isHuiFang, R.drawable.img_videoplayback);
                    holder.setText(R.id.tv_video_time, recommendBean.totalTime);
                    holder.setVisible(R.id.tv_video_time, true);
                }
                break;
            case 4:
                final TextView tvHot = holder.getView(R.id.tv_hot);
                final TextView tvNew = holder.getView(R.id.tv_new);
                // isFirst is an adapter-wide flag, so only the first bind of a type 4 header
                // preselects the new tab. Later rebinds keep whatever selection the views already
                // hold.
                if (isFirst) {
                    tvNew.setSelected(true);
                    isFirst = false;
                }
                tvHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the selection is swapped, and without a
                        // listener the tab does not visibly switch.
                        if (mOnZanCaiClickListener != null) {
                            mOnZanCaiClickListener.onHotClick();
                            tvHot.setSelected(true);
                            tvNew.setSelected(false);
                        }
                    }
                });
                tvNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnZanCaiClickListener != null) {
                            mOnZanCaiClickListener.onNewClick();
                            tvNew.setSelected(true);
                            tvHot.setSelected(false);
                        }
                    }
                });
                break;
            case 3:
                break;
            case 2:
                holder.addOnClickListener(R.id.riv_thumb);
                // Name and portrait come from the shared anchor model, not from the item, so all
                // type 2 rows show the same anchor.
                holder.setText(R.id.tv_anchor_name, mAnchorInfoModel == null ? "" : mAnchorInfoModel.nickname);//名字
                holder.setText(R.id.tv_play_name, item.mVodBean.title);//直播间名称
                holder.setText(R.id.tv_anchor_creat, item.mVodBean.recordTag);//直播间创建时间
                ImageView ivHead = holder.getView(R.id.riv_anchor_head);//头像
                ImageLoaders.loadUrlWithPlaceholder(UrlHelper.getSmallImageUrl(mAnchorInfoModel == null ? "" : mAnchorInfoModel.portrait), R.drawable.img_default_avatar, ivHead);
                ImageView ivCover = holder.getView(R.id.riv_thumb);//封面
                // Prefers thumb_webp and falls back to thumb only when it is null or empty. For
                // example, thumb_webp "" with a thumb URL loads the thumb URL.
                String url = TextUtils.isEmpty(item.mVodBean.thumb_webp) ? item.mVodBean.thumb : item.mVodBean.thumb_webp;
                ImageLoaders.loadUrlWithPlaceholder(url, R.drawable.live_default, ivCover);
                TextView tvTop = holder.getView(R.id.tv_top_left);//顶部子类
                if (item.mVodBean.videoType == DUAN_SHI_PIN) {
                    //短视频
                    tvTop.setBackground(tvTop.getContext().getResources().getDrawable(R.drawable.img_shitvideo));

                } else {
                    //视频回放
                    tvTop.setBackground(tvTop.getContext().getResources().getDrawable(R.drawable.img_videoplayback));

                }

                if (item.mVodBean.sort == ZHI_DING) {
                    holder.setVisible(R.id.iv_top_right, true);
                } else {
                    holder.setVisible(R.id.iv_top_right, false);
                }
                holder.setText(R.id.tv_watch, MoneyUtil.formatCount(item.mVodBean.viewCount));
                holder.setText(R.id.tv_count_danmu, MoneyUtil.formatCount(item.mVodBean.commentCount));
                holder.setText(R.id.tv_time, TimeUtil.secTohms(item.mVodBean.duration));
                LinearLayout llDanmuHot = holder.getView(R.id.ll_danmu_hot);//热门弹幕容器
                // Comment rows are inflated by hand on each bind. Clearing first keeps a recycled
                // holder from stacking the previous item's comments under the new ones.
                llDanmuHot.removeAllViews();
                if (item.mVodBean.hotComments != null) {

                    int size = item.mVodBean.hotComments.size();
                    for (int i = 0; i < size; i++) {
                        final int index = i;
                        // Each comment gets its own inflated row. index is a final copy of i so
                        // that the click listeners below refer to this comment.
                        View itemView = LayoutInflater.from(llDanmuHot.getContext()).inflate(R.layout.vod_item_god_danmu, null);
                        TextView tvName = itemView.findViewById(R.id.tv_name);//名称
                        String anchorNmae = item.mVodBean.hotComments.get(i).nickname;
                        Spannable.Builder builder = new Spannable.Builder(mContext);
                        builder.setImageHeight(DensityUtilsAliases.dp2px(16.0F));
                        // The styled name is set only when userInfo is present. Otherwise tvName
                        // keeps whatever text the layout or a previous state left.
                        if (item.mVodBean.hotComments.get(i).userInfo != null) {
                            AnchorVodList.DataBean.ListBean.HotCommentsBean.UserInfoBeanX userInfoBeanX = item.mVodBean.hotComments.get(i).userInfo;
                            builder.appendText(anchorNmae);
                            tvName.setText(builder.build());
                        }
                        // Concatenating with "" turns sp into text whatever its type, so an sp of
                        // 1 or "1" gives "1" and shows the badge. INVISIBLE keeps the badge's
                        // space, so row layouts stay aligned.
                        boolean isGod = TextUtils.equals("" + item.mVodBean.hotComments.get(i).sp, "1");
                        TextView tvGod = itemView.findViewById(R.id.tv_god);
                        tvGod.setVisibility(isGod ? View.VISIBLE : View.INVISIBLE);
                        ((TextView) itemView.findViewById(R.id.tv_content)).setText(item.mVodBean.hotComments.get(i).content);
                        ((TextView) itemView.findViewById(R.id.tv_time)).setText(item.mVodBean.hotComments.get(i).createTime);
                        TextView tvZan = itemView.findViewById(R.id.tv_zan);
                        // The counts are turned into strings because TextView.setText(int) would
                        // treat a bare int as a string resource id.
                        tvZan.setText(item.mVodBean.hotComments.get(i).up + "");
                        TextView tvCai = itemView.findViewById(R.id.tv_cai);
                        tvCai.setText(item.mVodBean.hotComments.get(i).down + "");
                        // Selected state reflects the stored alreadyZan and alreadyCai flags only.
                        // Clicks here do not change it; the listener and a later rebind do.
                        tvZan.setSelected(item.mVodBean.hotComments.get(i).alreadyZan);
                        tvCai.setSelected(item.mVodBean.hotComments.get(i).alreadyCai);

                        llDanmuHot.addView(itemView);



                        tvZan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An op of 1 or 2 means this comment has already been voted on, so
                                // a toast is shown and no callback fires. Any other op value lets
                                // the vote through.
                                if (item.mVodBean.hotComments.get(index).op == 1) {
                                    ToastUtils.show("爱过了~");
                                    return;
                                } else if (item.mVodBean.hotComments.get(index).op == 2) {
                                    ToastUtils.show("求放过~");
                                    return;
                                }
                                if (mOnZanCaiClickListener != null) {
                                    // cid goes out as anchorId and id as danmuId, both as strings.
                                    // The position is read at click time, so it matches the row
                                    // even after items move.
                                    mOnZanCaiClickListener.onZan("" + item.mVodBean.hotComments.get(index).cid, "" + item.mVodBean.hotComments.get(index).id, ZAN, holder.getLayoutPosition(), index);
                                }
                            }
                        });
                        tvCai.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same guard as the up vote: a previous vote of either kind blocks
                                // this one as well.
                                if (item.mVodBean.hotComments.get(index).op == 1) {
                                    ToastUtils.show("爱过了~");
                                    return;
                                } else if (item.mVodBean.hotComments.get(index).op == 2) {
                                    ToastUtils.show("求放过~");
                                    return;
                                }
                                if (mOnZanCaiClickListener != null) {
                                    mOnZanCaiClickListener.onCai("" + item.mVodBean.hotComments.get(index).cid, "" + item.mVodBean.hotComments.get(index).id, CAI, holder.getLayoutPosition(), index);
                                }
                            }
                        });
                    }
                    // The more row is appended once, after all comments, whenever hotComments is
                    // non-null, even when that list is empty. A null list gives no comments and no
                    // more row.
                    View itemView = LayoutInflater.from(llDanmuHot.getContext()).inflate(R.layout.item_god_danmu_more, null);
                    llDanmuHot.addView(itemView);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnZanCaiClickListener != null) {
                                // Reports the holder's position at click time, so the owner can
                                // load more comments for that row.
                                mOnZanCaiClickListener.onMoreDanmu(holder.getPosition());
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * Starts true for each adapter instance and is cleared by the first type 4 bind. A new adapter
     * is needed to preselect the tab again.
     */
    boolean isFirst = true;
}
