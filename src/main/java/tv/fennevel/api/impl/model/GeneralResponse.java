package tv.fennevel.api.impl.model;

/**
 * The common reply of the API hosts; some replies also explain a failure in {@code error}.
 */
public class GeneralResponse<T> extends BaseResponse<T> {

    public String error;
}
