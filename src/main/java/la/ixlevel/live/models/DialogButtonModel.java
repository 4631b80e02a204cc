/*
 * One dialog button: label, link, numeric action, login flag and optional colors.
 */
package la.ixlevel.live.models;

/**
 * 新服务弹窗中的一个按钮
 */
public class DialogButtonModel {
    //显示文字
    public String button;
    //跳转地址
    public String url;
    /**
     * 1为app的webview跳转
     * 2为第三方浏览器跳转
     * 3为签到处理
     * 4为关闭dialog
     */
    public int action;

    public boolean needLogin;

    //按钮背景色
    public String btnBackC;
    //按钮边框色
    public String btnBorderC;
    //按钮title色
    public String btnTitleC;

    /**
     * Sets only label, url and action; needLogin stays false and the three colors stay null.
     */
    public DialogButtonModel(String button, String url, int action) {
        this.button = button;
        this.url = url;
        this.action = action;
    }
}
