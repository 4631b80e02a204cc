package la.ixlevel.live.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 新服务弹窗的bean
 */
public class DialogConfig {
    public String title; // 主标题
    public String content; // 内容
    //活动颜色(着色)（新）-10093 进直播间变色，
    /**三端唯一活动号
     *  需要为11位 数字 规则
     * 前2位为 位，3位为该活动id具体到日，后6位为自增id
     * 例如
     * 190805000001
     * 为一月一日添加了第一个活动
     * ---公共弹窗 位数为1，
     *10052报名，10053竞猜等字段性质与位数相同
     * */
    public String activityColor;
    /**
     * 每多少天展示一次
     * 1：每天
     * 3：每三天
     * 7：每七天
     */
    public int cycle;
    /**
     * 位置
     * 1：首页启动时
     * 2：H5某个位置, 读配置umkey
     * 3：直播间右侧
     */
    public int position;

    /**
     * 弹窗显示的时间，单位：毫秒
     */
    public int showTime;
    /**
     * 位置为 2 时，通过UM_list中的key去找对应的value
     */
    public String umkey;

    /**
     * 活动类型，业务需求自行扩展
     * 1: 普通弹窗
     * 2: 签到弹窗
     */
    public int type;

    /**
     * 弹窗上的图标
     */
    public String pic;

    public int id;

    //按钮列表
    public List<DialogButtonModel> buttons = new ArrayList<>();


    /**
     * 新增一个普通活动弹窗
     */
    public DialogConfig(int type, String title, String content) {
        // buttons already starts as an empty list, so buttons can be added right after
        // construction.
        this.type = type;
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves type, cycle, position and showTime at 0, which is none of their documented values.
     */
    public DialogConfig() {
    }
}
