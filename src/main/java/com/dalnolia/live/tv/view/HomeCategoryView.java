package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.ChannelItem;
import java.util.List;

/**
 * The home channel tabs as HomeCategoryFragment names them.
 */
public interface HomeCategoryView extends IHomeCategoryView {

    void showEmptyView();

    void onChannelsLoaded(List<ChannelItem> list);

    void onChannelsUpdated(List<ChannelItem> list);

    void onChannelsRefreshed(List<ChannelItem> list);

    void selectChannelByName(String name);

    boolean closeCategoryIfOpen();

    void scrollToTop();
}
