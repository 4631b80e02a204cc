/*
 * Builds share content for a live-stream room. It makes the share text from a nickname, a room
 * link with query parameters, and the image link chosen for each platform. It also gives Chinese
 * channel labels from either the local ShareChanel enum or Umeng's SHARE_MEDIA. ShareParamsBuilder
 * fills one ShareContent through chained setters.
 */
package com.util.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tellenex.ShareContent;

import la.ixlevel.live.cache.UserCache;

/**
 * umeng参数
 */
public class UmengParamsUtils {

    /**
     * 分享渠道分类
     **/
    public static enum ShareChanel {
        /**
         * Each constant carries a Chinese display label, and toString returns that label instead
         * of the constant name.
         */
        SELF("星河"),
        WEIBO("微博"), 
        WECHAT("微信"), 
        WECHAT_CIRCLE("朋友圈"), 
        QQ("QQ"), 
        QZONE("QQ空间");
        private String type;

        private ShareChanel(String type) {
            this.type = type;
        }

        public String toString() {
            return type;
        }
    }

    public static final String BASE_URL = "https://m.livestream.example/";
    /**
     * FROM_PARAM carries the "?" that opens the query string, so the parameters appended after it
     * all begin with "&".
     */
    public static final String FROM_PARAM = "?from=android";
    private static final String UID_PARAM = "&uid=";
    private static final String FUID_PARAM = "&fuid=";
    private static final String RID_PARAM = "&rid=";

    /**
     * 创建分享内容
     */
    public static ShareContent newShareInfo() {
        return new ShareContent();
    }

    /**
     * 构建分享文本
     */
    public static String buildShareText(String nickName) {
        return "我正在星河直播看【" + nickName + "】的直播,一起来引爆弹幕吧!";
    }

    /**
     * 构建分享url
     */
    public static String buildShareUrl(String roomId) {
        // The room id is the path segment and is also the value of both uid and rid, while fuid
        // comes from UserCache. For room "123" and cached user "9" the result is BASE_URL +
        // "123?from=android&uid=123&fuid=9&rid=123".
        StringBuilder url = new StringBuilder(BASE_URL);
        url.append(roomId).append(FROM_PARAM);

        String uid = roomId;
        String fuid = UserCache.getUserId();
        String rid = roomId;

        url.append(UID_PARAM)
                .append(uid)
                .append(FUID_PARAM).append(fuid)
                .append(RID_PARAM).append(rid);
        return url.toString();
    }

    /**
     * 获取用来分享的图片url
     * 
     * @param roomInfo 房间信息
     * @param imageType 为1时使用图片url，否则使用头像
     * @param mediaShare 媒体类型
     */
    public static String getShareImage(UmengShareData roomInfo, int imageType, SHARE_MEDIA mediaShare) {
        // imageType 1 picks the room's image link and any other value picks the avatar. For SINA
        // the thumbnail is returned instead, whatever imageType is. A null roomInfo throws
        // NullPointerException.
        String avatar = roomInfo.getAvatar();
        String imageUrl = imageType == 1 ? roomInfo.getImageUrl() : avatar;
        // 微博使用缩略图
        return SHARE_MEDIA.SINA == mediaShare ? roomInfo.getThumb() : imageUrl;
    }

    /**
     * 渠道转字符串
     */
    public static String chanelToString(ShareChanel type) {
        // Each case returns the label of the same constant, so the result equals type.toString().
        // A null type makes the switch throw NullPointerException.
        String chanel = null;
        switch (type) {
            case SELF:
                chanel = ShareChanel.SELF.toString();
                break;
            case WEIBO:
                chanel = ShareChanel.WEIBO.toString();
                break;
            case QZONE:
                chanel = ShareChanel.QZONE.toString();
                break;
            case QQ:
                chanel = ShareChanel.QQ.toString();
                break;
            case WECHAT:
                chanel = ShareChanel.WECHAT.toString();
                break;
            case WECHAT_CIRCLE:
                chanel = ShareChanel.WECHAT_CIRCLE.toString();
                break;
        }
        return chanel;
    }

    /**
     * 将渠道转换成ShareChanel的名称
     */
    public static String mediaToChanelName(SHARE_MEDIA chanelType) {
        // Only QZONE, QQ, SINA, WEIXIN and WEIXIN_CIRCLE map to a label, and every other
        // SHARE_MEDIA value returns "". The SELF label is never produced here, and a null argument
        // throws NullPointerException in the switch.
        String shareName = "";
        switch (chanelType) {
            case QZONE:
                shareName = ShareChanel.QZONE.toString();
                break;
            case QQ:
                shareName = ShareChanel.QQ.toString();
                break;
            case SINA:
                shareName = ShareChanel.WEIBO.toString();
                break;
            case WEIXIN:
                shareName = ShareChanel.WECHAT.toString();
                break;
            case WEIXIN_CIRCLE:
                shareName = ShareChanel.WECHAT_CIRCLE.toString();
                break;
        }

        return shareName;
    }

    /**
     * Each builder owns one ShareContent, created when the builder is constructed. build returns
     * that same instance, so calling a setter after build changes the object already handed out,
     * and repeated build calls return the same object.
     */
    public static class ShareParamsBuilder {
        private ShareContent shareInfo = new ShareContent();

        public ShareParamsBuilder() {

        }

        public ShareParamsBuilder setTitle(String title) {
            shareInfo.title = title;
            return this;
        }

        public ShareParamsBuilder setContent(String content) {
            shareInfo.description = content;
            return this;
        }

        public ShareParamsBuilder setUrl(String url) {
            shareInfo.url = url;
            return this;
        }

        public ShareParamsBuilder setImageUrl(String imageUrl) {
            shareInfo.imageUrl = imageUrl;
            return this;
        }

        public ShareParamsBuilder setType(int type) {
            shareInfo.type = type;
            return this;
        }

        public ShareContent build() {
            return this.shareInfo;
        }

    }
}
