package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The balance screen (BalancePresenter).
 */
public interface IBalanceView extends IBaseCommView {
}
