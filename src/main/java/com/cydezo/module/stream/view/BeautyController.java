/*
 * View contract to set and read an integer beauty level.
 */
package com.cydezo.module.stream.view;

import com.cydezo.biz.core.base.view.BaseView;

/**
 * 美颜效果控制器
 */
public interface BeautyController extends BaseView {

    void setBeautyLevel(int beautyLevel);

    int getBeautyLevel();
}
