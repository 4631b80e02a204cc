package la.ixlevel.live.media;

/**
 * 推流配置，初始化时交给推流器保存。
 */
public class PushConfig {
}
