/*
 * Gift filter singleton that GiftProviderImpl.getGifts passes to GiftConfigManager.filterList.
 * matches delegates to GiftProviderImpl.isNotRedEnvelope, so the rule lives in one place, though a
 * loaded patch can answer first and override it.
 */
package la.ixlevel.live.gift;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.GiftConfigManager;

import la.ixlevel.live.models.GiftConfig;

/**
 * Keeps only gifts that are not red envelopes.
 */

public final class NotRedEnvelopeFilter implements GiftConfigManager.GiftFilter {


    public static ChangeQuickRedirect patchRedirect;
    private NotRedEnvelopeFilter() {

    }
    /**
     * The one shared instance. The private constructor prevents any other.
     */
    static final GiftConfigManager.GiftFilter INSTANCE = new NotRedEnvelopeFilter();

    @Override
    public boolean matches(GiftConfig gift) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gift}, this, patchRedirect, false, 16668, new Class[]{GiftConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return GiftProviderImpl.isNotRedEnvelope(gift);
    }
}
