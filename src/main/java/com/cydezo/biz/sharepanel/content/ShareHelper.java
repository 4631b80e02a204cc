/*
 * Builds ShareContent objects for the umeng share SDK and converts between share media and their
 * display names. The room and file variants read a share template and link for a uid, share type
 * and share code from RoomAppConfig. They then pass the title, description and link through
 * replaceTemplateTags, which fills placeholders with the room's fields and the current user's id
 * from UserInfoCache. shareIcons and shareLabels are kept index for index.
 */
package com.cydezo.biz.sharepanel.content;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.AppConfigData;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.R;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

/**
 * 分享助手类
 */

public class ShareHelper {

    public static final String defaultTitle = "";
    public static final String defaultContent = "";
    public static final String defaultLink = "";
    public static final String defaultImage = "";
    public static final String defaultTag = "";
    public static final String defaultSource = "";

    /**
     * Six icons, aligned by index with the six entries of shareLabels.
     */
    public static final int[] shareIcons = {
            R.drawable.share_weixin,
            R.drawable.share_pyq,
            R.drawable.share_sina,
            R.drawable.share_qq_on,
            R.drawable.share_qzone,
            R.drawable.copy,
    };

    public static final String[] shareLabels = {
            "",
            "",
            "",
            "",
            "",
            ""
    };

    public static final SHARE_MEDIA[] shareMedias = {
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
    };

    /**
     * Copies the text fields as given. The image is wrapped in a UMImage only when the string is
     * non-null and non-empty. An imageResId of 0, meaning no resource, falls back to the launcher
     * icon.
     */
    public static ShareContent createShareInfo(@NonNull String title,
                                               @NonNull String description,
                                               @NonNull String url,
                                               @Nullable String image,
                                               @DrawableRes int imageResId) {
        ShareContent info = new ShareContent();
        info.title = title;
        info.description = description;
        info.url = url;
        if (!TextUtils.isEmpty(image)) {
            info.image = new UMImage(BaseApplication.getContext(), image);
        }
        info.imageResId = imageResId == 0 ? R.drawable.ic_launcher : imageResId;
        return info;
    }

    /**
     * Reverses the link between user and room: the room is taken off the user (the passed User is
     * changed) and the user is set as the room's owner, so createRoomShareInfo finds room.user. A
     * user with no room gets a blank NewRoomInfoModel, so its placeholders fill from empty fields.
     */
    public static ShareContent createShareInfoFromUser(Integer uid, String shareCode, int shareType, User user, Uri thumbUri) {
        NewRoomInfoModel info = user.room;
        if (info == null) {
            info = new NewRoomInfoModel();
        }
        user.room = null;
        info.user = user;
        return createRoomShareInfo(uid, shareCode, shareType, info, thumbUri);
    }

    /**
     * 创建分享信息
     */
    public static ShareContent createRoomShareInfo(Integer uid, String shareCode, int shareType, NewRoomInfoModel room, Uri thumbUri) {
        AppConfigData.ShareConfig.Template shareTemplate = RoomAppConfig.forUid(uid).getShareTemplate(shareType, shareCode);
        String tmplTitle = shareTemplate.title;
        String tmplContent = shareTemplate.description;
        String tmplLink = RoomAppConfig.forUid(uid).getShareUrl(shareType);

        // Placeholders are only replaced when both the room and its user exist. Otherwise the
        // title, description and link keep their raw tags.
        if (room != null && room.user != null) {
            // The {uid} tag gets the room owner's id, while {myUid} gets the logged-in user's id.
            tmplTitle = replaceTemplateTags(
                    tmplTitle,
                    String.valueOf(room.user.uid),
                    room.user.nickname,
                    room.title,
                    room.getLocationName(),
                    String.valueOf(UserInfoCache.getUserId()),
                    room.livekey
            );
            tmplContent = replaceTemplateTags(
                    tmplContent,
                    room.user.uid + "",
                    room.user.nickname,
                    room.title,
                    room.getLocationName(),
                    String.valueOf(UserInfoCache.getUserId()),
                    room.livekey
            );
            tmplLink = replaceTemplateTags(
                    tmplLink,
                    String.valueOf(room.user.uid),
                    room.user.nickname,
                    room.title,
                    room.getLocationName(),
                    String.valueOf(UserInfoCache.getUserId()),
                    room.livekey
            );
        }

        ShareContent info = new ShareContent();
        info.title = tmplTitle;
        info.description = tmplContent;
        info.url = tmplLink;
        // A thumbnail is attached only when the Uri is non-null and its string form is non-empty.
        if (thumbUri != null && !TextUtils.isEmpty(thumbUri.toString())) {
            info.image = new UMImage(BaseApplication.getContext(), thumbUri.toString());
        }
        info.imageResId = R.drawable.ic_launcher;
        return info;
    }

    /**
     * Unlike the room variant, this reads room.uid instead of room.user.uid, sets only the
     * description and a local-file image, and leaves the title and url unset.
     */
    public static ShareContent createFileShareInfo(Integer uid, String shareCode, int shareType, NewRoomInfoModel room, @NonNull String filePath) {
        AppConfigData.ShareConfig.Template shareTemplate = RoomAppConfig.forUid(uid).getShareTemplate(shareType, shareCode);
        String tmplTitle = shareTemplate.title;
        String tmplContent = shareTemplate.description;
        String tmplLink = RoomAppConfig.forUid(uid).getShareUrl(shareType);
        // Only room is checked for null, yet room.user.nickname is read below, so a non-null room
        // must carry a user.
        if (room != null) {
            tmplTitle = replaceTemplateTags(
                    tmplTitle,
                    String.valueOf(room.uid),
                    room.user.nickname,
                    room.title,
                    room.getLocationName(),
                    String.valueOf(UserInfoCache.getUserId()),
                    room.livekey
            );
            tmplContent = replaceTemplateTags(
                    tmplContent,
                    room.uid + "",
                    room.user.nickname,
                    room.title,
                    room.getLocationName(),
                    String.valueOf(UserInfoCache.getUserId()),
                    room.livekey
            );
            tmplLink = replaceTemplateTags(
                    tmplLink,
                    String.valueOf(room.uid),
                    room.user.nickname,
                    room.title,
                    room.getLocationName(),
                    String.valueOf(UserInfoCache.getUserId()),
                    room.livekey
            );
        }

        ShareContent info = new ShareContent();
        info.description = (TextUtils.isEmpty(tmplContent) ? getDefaultSlogan() : tmplContent)+ tmplLink;
        info.image = new UMImage(BaseApplication.getContext(), new File(filePath));
        return info;
    }

    /**
     * Concatenates the livekey into the path and adds a from=android query. The livekey is not
     * encoded, and a null one becomes the text "null".
     */
    public static String buildShareUrl(String livekey) {
        return "https://m.live.example/" + livekey + "?from=android";
    }

    /**
     * Media not listed in the switch keep the initial value of name.
     */
    public static String getShareMediaName(SHARE_MEDIA media) {
        String name = "";
        switch (media) {
            case SINA:
                name = "";
                break;
            case QQ:
                name = "";
                break;
            case QZONE:
                name = "";
                break;
            case WEIXIN:
                name = "";
                break;
            case WEIXIN_CIRCLE:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Maps display names back to media. An unknown name returns null, and a null name throws
     * NullPointerException because a switch on a String calls hashCode.
     */
    public static SHARE_MEDIA parseShareMedia(String name) {
        SHARE_MEDIA type = null;
        switch (name) {
            case "新浪微博":
                type = SHARE_MEDIA.SINA;
                break;
            case "QQ好友":
                type = SHARE_MEDIA.QQ;
                break;
            case "QQ空间":
                type = SHARE_MEDIA.QZONE;
                break;
            case "微信":
                type = SHARE_MEDIA.WEIXIN;
                break;
            case "朋友圈":
                type = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        return type;
    }


    /**
     * A null or empty template is returned unchanged. For example, "{nickname} is live: {title}"
     * with nickname "Ann" and a null title becomes "Ann is live: ".
     */
    private static String replaceTemplateTags(@NonNull String template, String uid, String nickname, String title, String location, String myUid, String livekey) {
        if (TextUtils.isEmpty(template)) {
            return template;
        }
        // Null arguments become empty strings, so their tags are removed instead of being replaced
        // with the text "null".
        uid = nullToEmpty(uid);
        nickname = nullToEmpty(nickname);
        title = nullToEmpty(title);
        location = nullToEmpty(location);
        myUid = nullToEmpty(myUid);
        livekey = nullToEmpty(livekey);
        // Replacements run in this fixed order, so a value that itself contains a later tag is
        // replaced again. For example, a nickname of "{title}" ends up as the room title.
        template = template.replace("{uid}", uid);
        template = template.replace("{nickname}", nickname);
        template = template.replace("{title}", title);
        // The {position} tag is filled with the location name.
        template = template.replace("{position}", location);
        template = template.replace("{myUid}", myUid);
        template = template.replace("{livekey}", livekey);
        return template;
    }

    private static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Used by createFileShareInfo when the template description is empty.
     */
    public static String getDefaultSlogan() {
        return "示例TV，做年轻人爱看的直播";
    }
}
