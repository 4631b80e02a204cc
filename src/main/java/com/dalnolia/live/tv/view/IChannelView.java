package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.ChannelItem;
import java.util.List;

/**
 * The channel editor (ChannelPresenter).
 */
public interface IChannelView extends IBaseCommView {

    void netSuccManager(List<ChannelItem> newDiskData, List<ChannelItem> otherData);

    void netFailManager();

    void showError();
}
