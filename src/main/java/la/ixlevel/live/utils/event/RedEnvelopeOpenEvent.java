package la.ixlevel.live.utils.event;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

/**
 * Opens the red envelope notify.
 */
public class RedEnvelopeOpenEvent {
    public RedEnvelopeNotify notify;

    public RedEnvelopeOpenEvent(RedEnvelopeNotify notify) {
        this.notify = notify;
    }
}
