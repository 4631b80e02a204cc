package tv.fennevel.api.impl.model;

/**
 * Reply of the udata (configuration data) service: the value in {@code data} and the fingerprint
 * (version) of that value.
 */
public class GeneralUdataResponse<T> extends BaseResponse<T> {

    public String fingerprint;
}
