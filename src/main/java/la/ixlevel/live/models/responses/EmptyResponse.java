package la.ixlevel.live.models.responses;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * A reply that carries only code and message.
 */
public class EmptyResponse extends GeneralResponse<Object> {
}
