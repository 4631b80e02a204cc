package la.ixlevel.live.models;

/**
 * 侦测轩辕十二开启状态
 */

public class HonorStatusModel {
    // 接口执行结果代号，0代表执行成功，其他为执行失败
    public String reason;
    // 状态码： 1 开启   其他 关闭
    public int status;
    // 主播名字
    public String name;
    // 返回的关闭原因
    public String message;
}
