package la.ixlevel.live.models;

/**
 * 开红包请求中的执行参数
 */

public class OpenEnvelope {

    /**
     * 房间号
     */
    public int rid;
    /**
     * uid
     */
    public int uid;
    /**
     * app变量
     */
    public String app;
    /**
     * 设备id
     */
    public String devid;
    /**
     * 版本
     */
    public String ver;


    /**
     * 红包Id
     */
    public Integer key;
    /**
     * 本地时间戳，用毫秒级别的
     */
    public long rt;
    /**
     * MD5(rid+uid+redid+app+devid+ver+appSecret)
     */
    public String pwd;



}
