/*
 * Callbacks a presenter uses to fill a danmu list with the login state, confirm a like toggle, and
 * open login.
 */
package com.cydezo.module.vod.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.vod.model.VodDanmuListModel;

public interface IDanmuFragView extends BaseView {

    /**
     * 设置弹幕列表
     */
    void setDanmuListData(VodDanmuListModel danmuListModel,boolean isLogin);
    /**
     * 弹幕点赞与取消点赞成功！
     */
    void zanOrCanSuc(String danmu_id ,int status);
    /**
     * 去登录页
     */
    void toLoginActivity();
}
