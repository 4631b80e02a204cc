package la.ixlevel.live.models.data;

import com.dalnolia.live.tv.model.AppAdsModel;

import java.util.List;

/**
 * The showing (recreation) channel list: the lives of the channel and the ads of its big-square
 * header.
 */
public class ShowingChannelData {
    public List<ChannelLive> data;
    public List<AppAdsModel.AppAdsVPImgModel> bigsquare;
}
