/*
 * Declares the view callback that receives the list of noble feature items to show.
 */
package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.awesome.model.NobleFunBean;

import java.util.List;

public interface NobleFunView extends BaseView {
    void showNobleFunList(List<NobleFunBean.ListBean> anobleFunBeans);
}
