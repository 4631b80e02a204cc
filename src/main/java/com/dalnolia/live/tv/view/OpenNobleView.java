package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.NoblePriceModel;
import java.util.List;

/**
 * The open-noble screen: prices and the chosen noble.
 */
public interface OpenNobleView extends IBaseCommView {

    void onPricesLoaded(List<NoblePriceModel> priceList);

    void onNobleChanged(int pos, int payPrice, String giveback);
}
