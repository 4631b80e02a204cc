/*
 * One row of a multi-type list adapter: the type code selects the row kind, and the payload field
 * set by the constructor holds either an anchor replay entry or a recommended live replay, or
 * neither when only a type is given.
 */
package com.cydezo.biz.vod.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.meituan.robust.ChangeQuickRedirect;

public class MultipleItem implements MultiItemEntity {

    public static final int RECOMMEND = 1;
    public static final int VODLIST = 2;
    public static final int TUIJIAN = 3;
    public static final int TA = 4;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at 0, which matches none of the four type constants, but every constructor overwrites
     * it.
     */
    private int mItemType = 0;
    public VodDetailsModel.DataBean.RecommendBean.LiveVodBean mRecommendBean;
    public AnchorVodList.DataBean.ListBean mVodBean;

    /**
     * Only the payload for this constructor is set and the other field stays null, so readers must
     * check getItemType before dereferencing either one.
     */
    public MultipleItem(int itemType, AnchorVodList.DataBean.ListBean VodBean) {
        mItemType = itemType;
        this.mVodBean = VodBean;
    }

    public MultipleItem(int itemType, VodDetailsModel.DataBean.RecommendBean.LiveVodBean recommendBean) {
        mItemType = itemType;
        this.mRecommendBean = recommendBean;
    }

    public MultipleItem(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
