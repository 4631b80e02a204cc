/*
 * Bundle of server configuration blocks read in one response, each a GeneralUdataResponse wrapped
 * around a list of typed beans. Gson's SerializedName ties each field to its JSON key, so the Java
 * field names can be renamed freely while the annotation strings must keep matching the server
 * keys.
 */
package la.ixlevel.live.models;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.bean.AppBannerConfigBean;
import com.dalnolia.live.tv.model.bean.FansMedalConfigBean;
import com.dalnolia.live.tv.model.bean.JdCategoryBean;
import com.dalnolia.live.tv.model.bean.MedalConfigBean;
import com.dalnolia.live.tv.model.bean.MountAnimationBean;
import com.dalnolia.live.tv.model.bean.NewUpdateBean;
import com.dalnolia.live.tv.model.bean.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.bean.SwitchGroupBean;
import com.dalnolia.live.tv.model.bean.WeeklyStarSwitchBean;

import java.io.Serializable;
import java.util.List;

import tv.fennevel.api.impl.model.GeneralUdataResponse;

public class MultiDataModel implements Serializable {

    @SerializedName("android_update")
    public GeneralUdataResponse<List<NewUpdateBean>> newUpdate;

    @SerializedName("medal_azconfig")
    public GeneralUdataResponse<List<MedalConfigBean>> medal;

    @SerializedName("fansmedal_android")
    public GeneralUdataResponse<List<FansMedalConfigBean>> fansMedal;

    @SerializedName("switch_group")
    public GeneralUdataResponse<List<SwitchGroupBean>> switchGroup;

    @SerializedName("mount_animation")
    public GeneralUdataResponse<List<MountAnimationBean>> mountAnimation;

    /**
     * Read from the app_entrance key, not from a key named after the field.
     */
    @SerializedName("app_entrance")
    public GeneralUdataResponse<List<WeeklyStarSwitchBean>> weeklyStarSwitch;

    @SerializedName("nobleman_open_animation")
    public GeneralUdataResponse<List<NobleOpenAnimationBean>> nobleAnimation;

    @SerializedName("app_banner_config")
    public GeneralUdataResponse<List<AppBannerConfigBean>> appBannerConfig;//app静态页面支持文案与图片配置

    /**
     * Gson leaves a field null when its key is missing from the response, so check each block
     * before use.
     */
    @SerializedName("jd_category")
    public GeneralUdataResponse<List<JdCategoryBean>> jdCategory;

}
