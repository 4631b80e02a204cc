/*
 * Serializable configuration for one gift banner: its type, left and right names, text templates
 * with their lookup flags, display delay, long image, click target, color and a list of ColorModel
 * color/text pairs. The md5-prefixed strings hold placeholder paths, and the matching type fields
 * choose between a fixed string and a property value. Apart from toString, which first consults
 * the patch hook, the class only stores values.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物横幅配置
 */

public class GiftBannerModel implements Serializable {


    /**
     * 左边名字
     */
    public String bannerLeft;
    /**
     * 右边名字
     */
    public String bannerRight;


    /**
     * json中{textLeft}值 例如armyUser.username
     * 其中以armyUser为前缀,表示获取armyUser内容,内容是User结构,如果前缀以tylord(团长)开始,则表示获取fansUser结构中的内容
     * 注:if、for也用于数组提取,数组提取时以王者(king)开头
     */
    public String md5BannerArticle;
    /**
     * json中{textLeft}值 例如armyUser.username
     * 其中以armyUser为前缀,表示获取armyUser内容,内容是User结构,如果前缀以tylord(团长)开始,则表示获取fansUser结构中的内容
     * 注:if、for也用于数组提取,数组提取时以王者(king)开头
     */
    public String md5BannerTag;
    /**
     * 0属性不存在,仅返回固定字符串,1属性存在则取属性值
     */
    public int bannerArticleType;
    /**
     * 0属性不存在,仅返回固定字符串,1属性存在则取属性值
     */
    public int bannerTagType;


    /**
     * 对应json中bannerArticle字段值
     */
    public String bannerArticle;
    /**
     * 对应json中bannerTag字段值
     */
    public String bannerTag;


    /**
     * 0 普通横幅 1进入直播间横幅 2全站横幅 3菜刀横幅 4聊天横幅
     */
    public int bannerType;
    /**
     * 连击id
     */
    public int id;
    /**
     *横幅名
     */
    public String title;
    /**
     * 普通横幅不要
     */
    public String content;


    /**
     *  0:直接显示
     1:clickGift触发
     2:clickGift2 进入直播间 非1,3不要
     */
    public int delayTime;
    /**
     * bannerType = 3 时有
     */
    public String name;
    /**
     * 不要
     */
    public String update_time;
    /**
     * 横幅长图,bannerType = 1(进入直播间横幅) 时,有时有效
     */
    public String longPic;


    /**
     * target_url为url转换成的id(MD5)
     */
    public String target;
    /**
     * 点击后跳转链接
     */
    public String target_url;


    /**
     * 颜色,只取newMsg的,RGBA值(支持8位)
     */
    public String bannerColor;
    /**
     * Null until assigned. toString prints it through ColorModel.toString, giving entries such as
     * ColorModel{color='x', text='y'}.
     */
    public java.util.List<ColorModel> colorModel;

    /**
     * Returns the patched string when the hook supports the call. Otherwise it builds a debug
     * string of most fields, leaving out md5BannerArticle, md5BannerTag and update_time, and
     * printing bannerArticle and bannerTag without quotes.
     */
    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,37,new Class[0],String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        return "GiftBannerModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bannerLeft='" + bannerLeft + '\'' +
                ", bannerRight='" + bannerRight + '\'' +
                ", bannerColor='" + bannerColor + '\'' +
                ", content='" + content + '\'' +
                ", target='" + target + '\'' +
                ", target_url='" + target_url + '\'' +
                ", longPic='" + longPic + '\'' +
                ", delayTime=" + delayTime +
                ", name='" + name + '\'' +
                ", colorModel=" + colorModel +
                ", bannerType=" + bannerType +
                ", bannerArticleType=" + bannerArticleType +
                ", bannerTagType=" + bannerTagType +
                ", bannerArticle=" + bannerArticle +
                ", bannerTag=" + bannerTag +
                '}';
    }
    /**
     * Static patch hook that toString hands to PatchProxy before running its own body.
     */
    static public ChangeQuickRedirect changeQuickRedirect;
}
