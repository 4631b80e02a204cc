/*
 * Static helpers that turn image references and page URLs into the forms the app loads, convert
 * between display and proto user models, and make small value checks. resolveImageUrl maps a path
 * written as a one-letter prefix and a colon to a CDN host. The size helpers add a -small, -medium
 * or -big suffix to that result, and the Uri helpers parse it. The URL builders add query
 * parameters read from UserInfoCache, so their output depends on the logged-in user at call time.
 * Every method except the last three first lets PatchProxy supply its result.
 */
package com.cydezo.biz.core.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.RecommendSubModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ByteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.MapEntry;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.socket.encrype.WebSocket;

/**
 * URL处理、构建
 */
public class UrlHelper {
    /**
     * Shared by the proxied methods below. Each one passes its arguments, a per-method number and
     * its argument types to PatchProxy with this redirect, and returns that result whenever it is
     * marked supported.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 解析图片协议
     *
     * @param imageUrl 图片地址
     */
    public static String resolveImageUrl(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null, patchRedirect, true, 2711, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty reference yields an empty string, not null.
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        //网络url不需要解析
        if (isAbsoluteUrl(imageUrl)) {
            return imageUrl;
        }

        //图片协议（i:xxxx)
        int position = imageUrl.indexOf(':');
        // Without a colon the input is returned as given; for example, abc.jpg stays abc.jpg.
        if (position < 0) {
            return imageUrl;
        }

        String type = imageUrl.substring(0, position);
        switch (type) {
            //根据协议类型获取对应的cdn地址
            case "i":
                return "http://i.img.cdn.example/" + imageUrl.substring(position + 1);
            case "c":
                return "http://c.img.cdn.example/" + imageUrl.substring(position + 1);
            case "a":
                return "http://a.img.cdn.example/" + imageUrl.substring(position + 1);
            case "f":
                return "http://files.cdn.example/" + imageUrl.substring(position + 1);
            default:
                return imageUrl;
        }
    }

    /**
     * 为空或以http://、https://开头时返回true
     */
    private static boolean isAbsoluteUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 2712, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Empty counts as absolute here, so the size helpers return a null or empty input as it
        // is, without adding a suffix.
        return TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 获取小尺寸图片地址
     */
    public static String getSmallImageUrl(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null, patchRedirect, true, 2713, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isAbsoluteUrl(imageUrl)) {
            return imageUrl;
        }
        // The suffix is added even when resolveImageUrl left the input unchanged, so x:foo becomes
        // x:foo-small.
        return resolveImageUrl(imageUrl) + "-small";
    }

    /**
     * 获取中尺寸图片地址
     */
    public static String getMediumImageUrl(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null, patchRedirect, true, 2714, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isAbsoluteUrl(imageUrl)) {
            return imageUrl;
        }
        // Same rule as the small variant, with -medium appended.
        return resolveImageUrl(imageUrl) + "-medium";
    }

    /**
     * 获取大尺寸图片地址
     */
    public static String getBigImageUrl(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null, patchRedirect, true, 2715, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isAbsoluteUrl(imageUrl)) {
            return imageUrl;
        }
        // Same rule again with -big; an input with no colon, such as abc, becomes abc-big.
        return resolveImageUrl(imageUrl) + "-big";
    }

    /**
     * 把imageurl转换为Uri对象
     */
    public static Uri parseUri(String imgUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrl}, null, patchRedirect, true, 2716, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        // resolveImageUrl runs first, so prefixed references parse as CDN URLs. Any exception
        // while parsing returns Uri.EMPTY instead of propagating.
        try {
            return Uri.parse(resolveImageUrl(imgUrl));
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }

    /**
     * 获取小尺寸图片地址
     */
    public static Uri getSmallImageUri(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null, patchRedirect, true, 2717, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        // The result is already resolved, so the second resolveImageUrl pass inside parseUri
        // changes nothing, except that a null input turns into an empty string.
        String imgUrl = getSmallImageUrl(imageUrl);
        return parseUri(imgUrl);

    }

    /**
     * 获取中尺寸图片的uri
     */
    public static Uri getMediumImageUri(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null, patchRedirect, true, 2718, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        String imgUrl = getMediumImageUrl(imageUrl);
        return parseUri(imgUrl);
    }

    /**
     * 获取大尺寸uri
     */
    public static Uri getBigImageUri(String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null, patchRedirect, true, 2719, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        String imgUrl = getBigImageUrl(imageUrl);
        return parseUri(imgUrl);
    }

    /**
     * 构建带房间号的房间URL
     *
     * @param url    目标url地址
     * @param roomNo 房间号
     */
    public static String buildRoomUrl(String url, String roomNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, roomNo}, null, patchRedirect, true, 2720, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null url yields an empty string; any other text is handed to Uri.parse, which does not
        // validate it.
        if (url == null) return "";

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // appendQueryParameter encodes each value and adds it after any query already in url, so
        // an existing rid or fuid appears twice. fuid is the cached uid as text.
        builder.appendQueryParameter("rid", roomNo)
                .appendQueryParameter("fuid", UserInfoCache.getUid() + "");

        return builder.build().toString();
    }

    /**
     * 构建带Cid的房间URL
     *
     * @param url    目标url地址
     * @param roomNo 房间号
     * @param cid    CID
     */
    public static String buildRoomCidUrl(String url, String roomNo, String cid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, roomNo, cid}, null, patchRedirect, true, 2721, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) return "";

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // Same as buildRoomUrl, with parameters in the order rid, cid, fuid.
        builder.appendQueryParameter("rid", roomNo)
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("fuid", UserInfoCache.getUid() + "");

        return builder.build().toString();
    }

    /**
     * 构建带主播信息的URL
     *
     * @param url          目标url地址
     * @param anchorId     主播ID
     * @param anchorName   主播用户名
     * @param anchorNo     主播号码
     * @param targetWeight 目标等级
     */
    public static String buildAnchorUrl(String url, String anchorId, String anchorName, String anchorNo, String targetWeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, anchorId, anchorName, anchorNo, targetWeight}, null, patchRedirect, true, 2722, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) return "";

        // Null anchor fields become empty strings, so each of these parameters is still sent.
        anchorId = anchorId == null ? "" : anchorId;
        anchorName = anchorName == null ? "" : anchorName;
        anchorNo = anchorNo == null ? "" : anchorNo;

        //目标等级为空或低于当前用户等级时，使用当前用户等级
        if (TextUtils.isEmpty(targetWeight)) {
            targetWeight = UserInfoCache.getNobleWeight() + "";
        } else {
            try {
                // A numeric target below the current noble weight is raised to it; for example,
                // target 3 with weight 5 sends 5. A non-numeric target makes parseInt throw, which
                // is caught, and the target is sent unchanged.
                int end = Integer.parseInt(targetWeight);
                if (UserInfoCache.getNobleWeight() > end) {
                    targetWeight = UserInfoCache.getNobleWeight() + "";
                }
            } catch (Exception ex) {
            }
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // The user's current weight and targetWeight are both sent, along with the uid, token,
        // session and noble status read from the cache at this moment.
        builder.appendQueryParameter("anchorID", anchorId)
                .appendQueryParameter("anchorNo", anchorNo)
                .appendQueryParameter("anchorName", anchorName)
                .appendQueryParameter("uid", UserInfoCache.getUserId() + "")
                .appendQueryParameter("token", UserInfoCache.getToken() + "")
                .appendQueryParameter("weight", UserInfoCache.getNobleWeight() + "")
                .appendQueryParameter("targetWeight", targetWeight)
                .appendQueryParameter("status", UserInfoCache.getNobleStatus() + "")
                .appendQueryParameter("sid", UserInfoCache.getSession());

        return builder.build().toString();
    }

    /**
     * 补全URL参数，token,sid,uid,source
     *
     * @param url 目标url地址
     */
    public static String buildTokenUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 2723, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) return "";

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // source is the text true or false, taken from UserInfoCache.isLoggedIn. The token is
        // passed without the string concatenation the other builders use.
        builder.appendQueryParameter("token", UserInfoCache.getToken())
                .appendQueryParameter("sid", UserInfoCache.getSession())
                .appendQueryParameter("uid", UserInfoCache.getUserId() + "")
                .appendQueryParameter("source", UserInfoCache.isLoggedIn() ? "true" : "false");

        return builder.build().toString();
    }

    /**
     * 构建带设备信息的URL
     *
     * @param url     目标url地址
     * @param version from参数的值
     */
    public static String buildDeviceUrl(String url, int version, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(version), context}, null, patchRedirect, true, 2724, new Class[]{String.class, int.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) return "";

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // deviceId comes from DeviceUtils.getImei for the given context, and from carries version
        // as decimal text. debug is always added with an empty value.
        builder.appendQueryParameter("deviceId", DeviceUtils.getImei(context))
                .appendQueryParameter("uid", UserInfoCache.getUserId() + "")
                .appendQueryParameter("from", version + "")
                .appendQueryParameter("debug", "");

        return builder.build().toString();
    }

    /**
     * 构建用户URL：各项参数
     *
     * @param url 目标url地址
     */
    public static String buildUserUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 2725, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) return "";

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // Adds uid, token and sid in that order. buildAuthUrl adds the same three keys and differs
        // only in passing the session through String.valueOf.
        builder.appendQueryParameter("uid", UserInfoCache.getUserId() + "")
                .appendQueryParameter("token", UserInfoCache.getToken() + "")
                .appendQueryParameter("sid", UserInfoCache.getSession());

        return builder.build().toString();
    }

    /**
     * 构建登录用户信息
     *
     * @param url 目标url地址
     */
    public static String buildAuthUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 2726, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) return "";
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        builder.appendQueryParameter("uid", UserInfoCache.getUserId() + "")
                .appendQueryParameter("token", UserInfoCache.getToken() + "")
                .appendQueryParameter("sid", String.valueOf(UserInfoCache.getSession()));
        return builder.build().toString();
    }

    /**
     * 转换成Query字符串
     */
    public static String toQueryString(List<MapEntry> ueParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ueParams}, null, patchRedirect, true, 2727, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null list yields an empty string. An empty list does too, because the buffer is
        // created only when the first entry arrives.
        if (ueParams == null) return "";
        StringBuffer stringBuffer = null;
        // Entries are joined in list order, with ? before the first and & before each later one.
        // Keys and values are written as given, so [(a,1),(b,2)] gives ?a=1&b=2.
        for (MapEntry en : ueParams) {
            String key = en.key;
            String value = en.value;
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
                stringBuffer.append("?");
            } else {
                stringBuffer.append("&");
            }
            stringBuffer.append(key);
            stringBuffer.append("=");
            stringBuffer.append(value);
        }
        return stringBuffer == null ? "" : stringBuffer.toString();
    }

    /**
     * 判断字符串是否为空
     *
     * @param cs 字符串
     * @return 字符串为空或长度为0或全部为空格，返回true
     */
    public static boolean isBlank(CharSequence cs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cs}, null, patchRedirect, true, 2728, new Class[]{CharSequence.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the space character counts as blank, so a string of tabs or newlines returns false.
        if (cs == null || cs.length() == 0)
            return true;
        for (int i = 0; i < cs.length(); i++) {
            if (cs.charAt(i) != ' ')
                return false;
        }
        return true;
    }

    /**
     * 把proto类型转成界面展示类型
     *
     * @param gUser proto类型
     */
    public static User fromProtoUser(la.ixlevel.live.proto.gateway.User gUser) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gUser}, null, patchRedirect, true, 2729, new Class[]{la.ixlevel.live.proto.gateway.User.class}, User.class);
        if (proxyResult.isSupported) {
            return (User) proxyResult.result;
        }
        // unboxInt turns each missing numeric proto field into 0 instead of letting unboxing
        // throw. no is stored as decimal text, so 1234 becomes "1234" and a missing number becomes
        // "0".
        User user = new User(unboxInt(gUser.uid), gUser.nickname, gUser.nobleInfo, gUser.portrait, unboxInt(gUser.level), unboxInt(gUser.verified));
        user.exp = unboxInt(gUser.exp);
        user.no = unboxInt(gUser.no) + "";
        user.noType = unboxInt(gUser.noType);
        user.rank = unboxInt(gUser.rank);
        return user;
    }

    /**
     * Integer转换为int，为null时返回0
     */
    public static int unboxInt(Integer gt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gt}, null, patchRedirect, true, 2730, new Class[]{Integer.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return gt != null ? gt : 0;
    }

    /**
     * 将界面User类型转成proto类型
     */
    public static la.ixlevel.live.proto.gateway.User toProtoUser(User user) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 2731, new Class[]{User.class}, la.ixlevel.live.proto.gateway.User.class);
        if (proxyResult.isSupported) {
            return (la.ixlevel.live.proto.gateway.User) proxyResult.result;
        }
        // Copies the display fields onto a new proto builder, narrowing exp with an int cast.
        la.ixlevel.live.proto.gateway.User.Builder uBuilder = new la.ixlevel.live.proto.gateway.User.Builder();
        uBuilder.uid = user.uid;
        uBuilder.nickname = user.nickname;
        uBuilder.gender = user.gender;
        uBuilder.authed = user.authed;
        uBuilder.exp = (int) user.exp;
        uBuilder.level = user.level;
        uBuilder.verified = user.verified;
        uBuilder.portrait = user.getPortrait();
        uBuilder.status = user.status;
        // A null guardList is replaced with an empty list, so the built message always carries a
        // list.
        if (user.guardList == null) {
            uBuilder.guardList = new ArrayList<>();
        } else {
            uBuilder.guardList = user.guardList;
        }
        uBuilder.setNickColor(user.nickColor);
        // nobleInfo is rebuilt from the user's noble data by toNoblemanExt, which reads
        // user.getNoble() and so needs it to be non-null.
        uBuilder.nobleInfo = toNoblemanExt(user);
        uBuilder.paymentMedal = user.paymentMedal;
        return uBuilder.build();
    }

    /**
     * Builds a proto user from an anchor model with the same basic fields as toProtoUser, but sets
     * no guard list, nick colour, noble info or payment medal.
     */
    public static la.ixlevel.live.proto.gateway.User anchorToProtoUser(AnchorInfoModel anchorInfoModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchorInfoModel}, null, patchRedirect, true, 2732, new Class[]{AnchorInfoModel.class}, la.ixlevel.live.proto.gateway.User.class);
        if (proxyResult.isSupported) {
            return (la.ixlevel.live.proto.gateway.User) proxyResult.result;
        }
        la.ixlevel.live.proto.gateway.User.Builder uBuilder = new la.ixlevel.live.proto.gateway.User.Builder();
        uBuilder.uid = anchorInfoModel.uid;
        uBuilder.nickname = anchorInfoModel.nickname;
        uBuilder.gender = anchorInfoModel.gender;
        uBuilder.authed = anchorInfoModel.authed;
        uBuilder.exp = (int) anchorInfoModel.exp;
        uBuilder.level = anchorInfoModel.level;
        uBuilder.verified = anchorInfoModel.verified;
        uBuilder.portrait = anchorInfoModel.portrait;
        uBuilder.status = anchorInfoModel.status;
        return uBuilder.build();
    }

    /**
     * User转换NoblemanExt对象
     *
     * @param user 用户信息
     */
    public static NoblemanExt toNoblemanExt(User user) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 2733, new Class[]{User.class}, NoblemanExt.class);
        if (proxyResult.isSupported) {
            return (NoblemanExt) proxyResult.result;
        }

        // Weight comes from getNobleWeight. End time, room-hide flag and status come from
        // getNoble(), and its endTime is narrowed to int.
        return new NoblemanExt.Builder()
                .setWeight(user.getNobleWeight())
                .setEndTime((int) user.getNoble().endTime)
                .setRoomHide(user.getNoble().roomHide)
                .setStatus(user.getNoble().status)
                .buildNoblemanExt();

    }

    /**
     * 把RecommendSubModel转换NewRoomInfoModel对象
     *
     * @param recommend 推荐实体对象
     */
    public static NewRoomInfoModel toRoomInfo(RecommendSubModel recommend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recommend}, null, patchRedirect, true, 2734, new Class[]{RecommendSubModel.class}, NewRoomInfoModel.class);
        if (proxyResult.isSupported) {
            return (NewRoomInfoModel) proxyResult.result;
        }
        NewRoomInfoModel roomInfo = new NewRoomInfoModel();
        // The user's number is set to the uid as text, and the two trailing constructor arguments
        // are passed as 0.
        User user = new User(recommend.uid, recommend.nick, recommend.avatar, 0, 0);
        user.no = recommend.uid + "";
        roomInfo.user = user;
        roomInfo.uid = recommend.uid;
        roomInfo.stream = recommend.stream;
        roomInfo.position = recommend.position;
        // view must hold a decimal integer, otherwise Integer.parseInt throws and no room model is
        // returned.
        roomInfo.online = Integer.parseInt(recommend.view);
        roomInfo.thumb = recommend.thumb;
        roomInfo.title = recommend.title;
        return roomInfo;
    }

    public static String hashString(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 2735, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Takes the UTF-8 bytes of str, passes them through WebSocket.markPayload and returns the
        // text from ByteUtils.encodeToString. A null str throws at getBytes.
        return ByteUtils.encodeToString(WebSocket.markPayload(str.getBytes(Charset.forName("utf-8"))));
    }

    /**
     * 检查文件的md5值和输入的值是否一致
     *
     * @param file        文件
     * @param expectedMd5 期望的md5值
     * @return md5值如果一致或没有此次校验，返回true
     */
    public static boolean checkFileMd5(File file, String expectedMd5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, expectedMd5}, null, patchRedirect, true, 2736, new Class[]{File.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null or missing file fails before any hashing, even when no expected value is given.
        if (file == null || !file.exists()) {
            return false;
        }
        if (expectedMd5 == null || expectedMd5.length() <= 0) {//如果没有md5校验，默认认为md5一致
            return true;
        }

        byte[] bMd5;
        InputStream in;
        try {
            in = new FileInputStream(file);
            // The file is read in 1024-byte chunks, each fed to the digest, so memory use doesn't
            // grow with file size.
            MessageDigest alg = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                alg.update(buf, 0, len);
            }
            bMd5 = alg.digest();
            try {
                in.close();
            } catch (IOException e) {

            }
        } catch (NoSuchAlgorithmException e) {
            // If the platform offers no MD5 the check counts as passed; a missing file or any
            // other read error fails it.
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }

        // Signum 1 keeps the 16 digest bytes non-negative. toString(16) drops leading zeros, so a
        // digest whose first byte is 0x0a gives 31 hex digits, and the loop pads it back to 32.
        BigInteger bigInt = new BigInteger(1, bMd5);
        String md5Value = bigInt.toString(16);
        while (md5Value.length() < 32) {
            md5Value = "0" + md5Value;
        }
        // Both sides are upper-cased, so the expected value may use either letter case.
        return expectedMd5.toUpperCase().equals(md5Value.toUpperCase());
    }

    /**
     * boolean转换为int(0或1)
     */
    public static int boolToInt(boolean retainMoneyInBoolean) {
        return retainMoneyInBoolean ? 1 : 0;
    }

    /**
     * 用户升级的GIF文件名
     *
     * @param userLevel 等级
     * @return 返回相应的文件名
     */
    public static String getLevelUpName(int userLevel) {
        // Levels fall into bands of 16 above 48. For example, 50 gives levelup2 and 113 or higher
        // gives levelup6, while zero and negative levels give levelup.
        if (userLevel <= 48) {
            return "levelup";
        } else if (userLevel <= 64) {
            return "levelup2";
        } else if (userLevel <= 80) {
            return "levelup3";
        } else if (userLevel <= 96) {
            return "levelup4";
        } else if (userLevel <= 112) {
            return "levelup5";
        } else {
            return "levelup6";
        }

    }

    /**
     * int值为1时视为true
     */
    public static boolean isFlagOne(int type) {
        // Any value other than 1, including 2 or a negative, is false.
        return type == 1;
    }
}
