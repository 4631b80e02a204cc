/*
 * Version update details; the FORCE_TYPE constants give the values 0 to 3 for the int force field,
 * alongside version, checksum, link, size and publish time.
 */
package la.ixlevel.live.models;

/**
 * 版本更新
 */
public class UpdateInfo {
    public static final int FORCE_TYPE_NONE = 0;
    public static final int FORCE_TYPE_NORMAL = 1; // 非强制更新
    public static final int FORCE_TYPE_FORCE = 2; // 强制更新,不更新不可用
    public static final int FORCE_TYPE_DIRECT = 3; // 直接安装
    public String version;
    public int versionCode;
    public String md5;
    public String content;
    public String openUrl;
    public long publishTime;
    public String size;
    public int force;
   //所属活动号--java
    public int client;
}
