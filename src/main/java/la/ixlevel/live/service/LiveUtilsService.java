/*
 * Router-registered utility service that reads live-stream details from whichever activity the
 * given context resolves to. The activity's type decides where each value comes from, and an empty
 * string is returned when no type matches.
 */
package la.ixlevel.live.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.cydezo.biz.core.base.service.UtilsService;
import com.cydezo.lib.util.ActivityUtils;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.stream.activity.HorPushStreamActivity;
import com.cydezo.module.stream.activity.TakeActivity;

@Route(path = "/app/android/utils/service")
public class LiveUtilsService implements UtilsService {


    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void init(Context context) {
    }

    @Deprecated
    @Override
    public String getLiveId(Context context) {
        // Checked in order: HorPushStreamActivity gives its presenter's live id, TakeActivity its
        // owner id string, and RecreationLiveActivity its room name. Any other activity, or a null
        // one, fails every instanceof check and yields "".
        Activity activity = ActivityUtils.getActivity(context);
        if (activity instanceof HorPushStreamActivity) {
            return ((HorPushStreamActivity) activity).getPresenter().getLiveId();
        } else if (activity instanceof TakeActivity) {
            return ((TakeActivity) activity).getOwnerIdString();
        } else if (activity instanceof RecreationLiveActivity) {
            return ((RecreationLiveActivity) activity).getRoomName();
        }
        return "";
    }

    @Deprecated
    @Override
    public String getLiveTitle(Context context) {
        // Only TakeActivity supplies a title, which is its medal name. Every other case yields an
        // empty string.
        Activity activity = ActivityUtils.getActivity(context);
        if (activity instanceof TakeActivity) {
            return ((TakeActivity) activity).getMedalName();
        }
        return "";
    }
}
