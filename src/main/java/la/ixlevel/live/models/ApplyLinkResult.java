package la.ixlevel.live.models;

/**
 * 请求连麦返回结果
 */
public class ApplyLinkResult {
    /**
     * 结果
     */
    public String result;
}
