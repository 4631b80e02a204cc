/*
 * Declares the view callback that receives the noble price models to show as a list.
 */
package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.dalnolia.live.tv.model.NoblePriceModel;

import java.util.List;

public interface NoblePriceView extends BaseView {
    void showNoblePriceList(List<NoblePriceModel> noblePricesList);
}
