/*
 * Declares tab codes 1 to 4 and a callback to select a tab by its code.
 */
package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.view.BaseView;

public interface TabSwitchView extends BaseView{
    int TAB_1 =1;
    int TAB_2 = 2;
    int TAB_3 = 3;
    int TAB_4 =4;

    void selectTab(int type);
}
