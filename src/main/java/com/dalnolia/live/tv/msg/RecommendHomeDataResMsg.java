/*
 * Parses the home-page response into an ordered list of recommendation groups, each carrying at
 * most one ad. convertData reads the "room" and "ad" arrays from fastjsonObject, then runs three
 * private steps in a fixed order that share state through fields. contrastRecommendList picks
 * groups by the stored user category choice and sets mHomeCategory and mList. sortingRecommendList
 * reads both of those and builds sortRecommendList. pushAdsToRecommendList then pairs ads with
 * groups by index.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.model.AdsModel;
import com.dalnolia.live.tv.model.RecommendModel;
import com.dalnolia.live.tv.utils.QMSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class RecommendHomeDataResMsg extends ResponseMsg<List<RecommendModel>> {
    //推荐房间列表model
    private List<RecommendModel> mRecommendList;
    //广告轮播model
    private List<AdsModel> mAdsList;
    //用户选择分类
    private String mHomeCategory;
    /**
     * Groups kept by contrastRecommendList, in server order; cleared once convertData has its
     * result.
     */
    private List<RecommendModel> mList;
    /**
     * Final ordered groups returned by convertData; rebuilt on each conversion.
     */
    private List<RecommendModel> sortRecommendList;

    public RecommendHomeDataResMsg(int msg) {
        super(msg);
    }

    @Override
    public List<RecommendModel> convertData() {
        // Returns null when there is no parsed response; otherwise returns sortRecommendList.
        List<RecommendModel> mData = null;
        if (fastjsonObject == null) {
            mData = null;

        } else {
            QMJSONHelper recommendHelper = new QMJSONHelper(fastjsonObject.get("room").toString());
            mRecommendList = recommendHelper.parse2List(RecommendModel.class);
            QMJSONHelper adsHelper = new QMJSONHelper(fastjsonObject.get("ad").toString());
            mAdsList = adsHelper.parse2List(AdsModel.class);
            // The order matters: sorting needs mHomeCategory and mList from the contrast step, and
            // ads are attached only after the final order exists.
            contrastRecommendList();
            sortingRecommendList();
            pushAdsToRecommendList();
            // Clearing the working lists does not empty the result, because sortRecommendList is a
            // separate list holding the same group objects.
            mRecommendList.clear();
            mList.clear();
            mData = sortRecommendList;
        }
        return mData;
    }

    /*
     * 往推荐数据模型中插入广告数据
     */
    private void pushAdsToRecommendList() {
        // Ads are matched by position. With 4 sorted groups and 2 ads, groups 0 and 1 get ads 0
        // and 1, and groups 2 and 3 get null.
        for (int i = 0; i < sortRecommendList.size(); i++) {
            if (i < mAdsList.size()) {
                sortRecommendList.get(i).adsModel = mAdsList.get(i);
            } else {
                //没有数据的用null填充
                sortRecommendList.get(i).adsModel = null;
            }
        }
    }

    /*
     * 获取用户选择的分类和所有的分类，并且对比
     */
    private void contrastRecommendList() {
        // The saved choice is a JSON list of ChannelItem, read with an empty-string default when
        // nothing is stored.
        mHomeCategory = (new QMSharedPreferences().getString("category_user_select", ""));//获取用户所选分类
        mList = new ArrayList<RecommendModel>();
        if (!mHomeCategory.isEmpty()) {
            ArrayList<ChannelItem> userChannelList = (ArrayList<ChannelItem>) FastJSONHelper.parseToList(mHomeCategory, ChannelItem.class);
            for (int i = 0; i < mRecommendList.size(); i++) {
                for (int j = 0; j < userChannelList.size(); j++) {
                    // A group is kept when its name matches any chosen channel and it has at least
                    // one item. The break stops it being added twice for duplicate channel names.
                    if (mRecommendList.get(i).getName().equals(userChannelList.get(j).name) && mRecommendList.get(i).getList().size()>0) {
                        mList.add(mRecommendList.get(i));
                        break;
                    }
                }
                // Groups of type 1 that have items are always kept, even when the user did not
                // choose them, unless they were already added above.
                if(mRecommendList.get(i).getType()==1 && mRecommendList.get(i).getList().size()>0 && !mList.contains(mRecommendList.get(i))){
                    mList.add(mRecommendList.get(i));
                }
            }
        } else {
            // With no saved choice, only groups marked is_default == 1 that have items are kept.
            for (int i = 0; i < mRecommendList.size(); i++) {
                if (mRecommendList.get(i).getIs_default() == 1 && mRecommendList.get(i).getList().size()>0) {
                    mList.add(mRecommendList.get(i));
                }
            }
        }
    }

    /*
     * 根据用户所选分类重新排序
     */
    private void sortingRecommendList() {
        sortRecommendList = new ArrayList<RecommendModel>();
        sortRecommendList.clear();
        if (!mHomeCategory.isEmpty() && !mList.isEmpty()) {
            ArrayList<ChannelItem> userChannelList = (ArrayList<ChannelItem>) FastJSONHelper.parseToList(mHomeCategory, ChannelItem.class);
            // The first kept group always stays at the head. The rest follow the user's channel
            // order. For example, with channels [B, A] and mList [R, A, B], the result is [R, B,
            // A].
            sortRecommendList.add(mList.get(0));//添加推荐
            for (int i = 0; i < userChannelList.size(); i++) {
                // Starts at 1 so the head group is not appended again. Kept groups whose names
                // match no chosen channel are dropped here.
                for (int j = 1; j < mList.size(); j++) {
                    if (userChannelList.get(i).name.equals(mList.get(j).getName())) {
                        sortRecommendList.add(mList.get(j));
                    }
                }
            }
        } else {
            sortRecommendList.addAll(mList);
        }
    }
}
