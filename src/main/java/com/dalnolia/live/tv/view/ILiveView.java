package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.RedbagSeedModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.obrora.slidgift.SlidGiftModel;
import java.util.List;

/**
 * The live room screen (LiveActPresenter, HorLivePresenter).
 */
public interface ILiveView extends IBaseCommView {

    void showUserInfo(UserInfoModel userInfoModel);

    void showRoomInfo(RoomInfoModel roomInfoModel);

    void showSeedRedBag(RedbagSeedModel model);

    void showGiftPopWindow();

    void setPopGiftData(List<NewGiftModel> data);

    void setGiftList(List<NewGiftModel> datalist);

    void showWebView(String web_view_url);

    void showGiftCardModel(SlidGiftModel model);
}
