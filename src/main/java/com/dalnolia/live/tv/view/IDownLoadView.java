package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.AdvertModel;

/**
 * Receives the advert list DownLoadPres loads.
 */
public interface IDownLoadView {

    void showList(AdvertModel advertModel);
}
