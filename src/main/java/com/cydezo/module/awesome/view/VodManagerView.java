/*
 * Declares what a vod management view must show: a status given by a type and an error code, a
 * VodManagerModel with an edit flag, and a change of edit mode. TYPE_1 to TYPE_4 are the ints 1 to
 * 4.
 */
package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.awesome.model.VodManagerModel;

public interface VodManagerView extends BaseView{
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 =4;

    /**
     *展示点播状态
     *
     * @param errorCode 错误码
     */
    void showVodStatus(int type, int errorCode);

    /**
     * 展示点播详情
     * @param isEditMode 是否可编辑
     */
    void showVodDetail(VodManagerModel vodModel, boolean isEditMode);

    /**
     * 设置可编辑状态
     */
    void setVodEditMode(boolean isEditMode);

}
