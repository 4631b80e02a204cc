/*
 * Supplies the gift panel with its data and actions. Whether gifts are enabled comes from app
 * config, and the balance comes from the cached diamond count. The room's visible gifts are
 * returned with red envelopes filtered out. Recharge tracks two events and then routes to the
 * money page, and a send request goes through the API. Every method lets the patch proxy answer
 * first, then hands off to config, cache, router or API.
 */
package la.ixlevel.live.gift;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiInterfaceSY;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.GiftProvider;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class GiftProviderImpl implements GiftProvider {


    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean isGiftEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16663, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return RoomAppConfig.getInstance().isImGiftEnabled();
    }

    @Override
    public long getBalance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16664, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return UserInfoCache.getDiamond();
    }

    @Override
    public List getGifts(String roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, patchRedirect, false, 16665, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        int room;
        // The room id string becomes an int. Any parse failure, including null or "abc", falls
        // back to room 0, while "1234" becomes 1234.
        try {
            room = Integer.parseInt(roomId);
        } catch (Exception ignored) {
            room = 0;
        }
        List<GiftConfig> gifts = GiftConfigManager.getInstance().getVisibleGifts(room, 0);
        // A null list from the manager is returned as null. Otherwise only the gifts accepted by
        // NotRedEnvelopeFilter are kept.
        return gifts == null ? null : GiftConfigManager.filterList(gifts, NotRedEnvelopeFilter.INSTANCE);
    }

    /**
     * Predicate behind NotRedEnvelopeFilter.matches. It is true exactly when the gift's
     * isRedEnvelope is false.
     */
    static final boolean isNotRedEnvelope(GiftConfig c) {
        return !c.isRedEnvelope();
    }

    @Override
    public void onClickRecharge(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16666, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = v.getContext();
        // The two tracking events and the navigation all happen only when the view has a context.
        // With none, the click does nothing.
        if (context != null) {
            UmengEventTracker.logPayButtonClick();
            ShareEventTracker.logGainDiamondClick();
            RoutePaths.navigate("/money/my/money");
        }
    }

    @Override
    public Observable<GeneralResponse<Object>> onClickSend(View v, String roomId, String giftId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, roomId, giftId}, this, patchRedirect, false, 16667, new Class[]{View.class, String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The caller subscribes to the returned Observable. Results are delivered on the Android
        // main thread, so the subscriber may update views.
        return ApiFactory.getApi(ApiInterfaceSY.class).sendGift(roomId, giftId, "1").observeOn(AndroidSchedulers.mainThread());
    }


}
