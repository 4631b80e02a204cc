/*
 * Stateless mapper kept as one shared instance, turning a followed-rooms response into two-column
 * BaseTypeItem rows via IndexViewModel.mapFollowRooms; holding no view model lets every
 * fetchTypeItems call reuse it.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.FollowRoomInfo;

import io.reactivex.functions.Function;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public final class FollowRoomMapper implements Function<GeneralResponse<ListData<FollowRoomInfo>>, List<BaseTypeItem>> {

    static final Function<GeneralResponse<ListData<FollowRoomInfo>>, List<BaseTypeItem>> instance = new FollowRoomMapper();

    /**
     * Private, so instance is the only object of this class.
     */
    private FollowRoomMapper() {
    }

    @Override
    public List<BaseTypeItem> apply(GeneralResponse<ListData<FollowRoomInfo>> generalResponse) throws Exception {
        return IndexViewModel.mapFollowRooms(generalResponse);
    }
}
