package cn.com.norvarex.common.interf;

/**
 * Asked to open a link that leads out of the plugin (the host opens it its own way).
 */
public interface IOutsideLinkListener {
    void onOutsideLink(String url);
}
