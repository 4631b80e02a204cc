package la.ixlevel.live.utils.event;

import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;

/**
 * A red envelope to show; expand opens it at once.
 */
public class RedEnvelopeEvent {
    public RedEnvelopeNotify data;
    public boolean expand;

    public RedEnvelopeEvent(RedEnvelopeNotify data, boolean expand) {
        this.data = data;
        this.expand = expand;
    }
}
