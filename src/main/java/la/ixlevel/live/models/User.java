/*
 * Holds one user's profile data and derives display values from it: age, gender text and icon,
 * follow state, noble state and portrait URIs. It also serves as the IM SDK's UserInfo, with the
 * account taken from uid, the name from nickname and the avatar from the small portrait URI. Each
 * constructor fills a different subset of fields and leaves the rest at Java defaults, so getters
 * such as getNoble, getRich and the portrait methods fall back when data is null or empty.
 * Equality and hashing use uid alone.
 */
package la.ixlevel.live.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.Noble;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.cydezo.biz.core.R;
import com.cydezo.biz.core.report.CityManager;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.NumberFormatUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.NoblemanExt;

public class User implements UserInfo {
    /**
     * getGenderDrawableBy only tests for GENDER_FEMALE, so GENDER_UNKNOWN gets the male icon,
     * while getGenderText shows it as "保密".
     */
    public static final int GENDER_UNKNOWN = -1;
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;

    public String nickname;
    private String portrait;
    private String portrait_webp;
    public int uid;

    /**
     * {@link #USER_IM_BANNED}
     * {@link #USER_FENNEVEL_BANNED}
     */
    public int status;
    /**
     * isfollow is read as followed only when it equals exactly 1; setFollowed writes 1 or 0.
     */
    public int isblock;
    public int isfollow;
    public int level;
    public int verified;
    public int authed;
    public String verifiedInfo;
    /**
     * isPush is stored raw by setPushable, and pushable() is true only for exactly 1, so a value
     * such as 2 reads as not pushable.
     */
    public int isPush;
    public RoomAttr roomAttr;
    public int follows;
    /**
     * Any positive value counts as muted in isMuted.
     */
    public @UserState int muteStatus;

    public @UserState int linkStatus;// 连麦状态


    public String startTime;
    public String applyTime;// string 申请时间
    public String mobile;// tel 手机号
    public String profession;// string 行业
    public int noAward;//是否不允许领取贵族奖励，0允许，1不允许
    public int guard;//是否为守护，0否1是
    public int guardType;//119黄金守护
    public int guardLevel;//守护等级
    public int guardExpiredDays;//到期天数(负数已经超期)
    public int rank;
    public int gender;
    public String birth;
    public String position;
    public String description;
    public int fight;
    public long score;
    public int fans;
    public int diamond;
    public String nickColor;
    public long exp;
    public int replayCount;
    public String city;

    public int emotion;

    public int noType;
    public String no;

    public Noble noble;

    public int rider; // 坐骑

    public String newPortrait;

    public boolean isMuted() {
        return muteStatus > 0;
    }

    public int paymentMedal;

    public NewRoomInfoModel room;

    /**
     * The webp portrait wins whenever it is non-empty; the plain portrait is returned otherwise,
     * even if it is null.
     */
    public String getPortrait() {
        if (!TextUtils.isEmpty(portrait_webp)) {
            return portrait_webp;
        } else {
            return portrait;
        }
    }


    /**
     * These status values are bit flags tested with is(), which needs every bit of the given mask
     * set; status 0x11000 passes both is(USER_IM_BANNED) and is(USER_FENNEVEL_BANNED).
     */
    public static final int USER_IM_BANNED = 0x1000;
    public static final int USER_FENNEVEL_BANNED = 0x10000;
    //超级管理员
    public static final int USER_FENNEVEL_SUPER_MANAGER = 0x4;
    public static final int USER_FENNEVEL_POLICE = 0x40000;

    /**
     * Each value is a distinct power of two, so several can be combined as bits in one int.
     */
    public static final int AUTH_MOBILE = 1;
    public static final int AUTH_REALNAME = 2;
    public static final int AUTH_ALIPAY = 8;
    public static final int AUTH_WECHAT = 16;
    public static final int AUTH_WEIBO = 32;

    public static final int EMOTION_UNKNOWN = 0;
    public static final int EMOTION_SINGLE = 1;
    public static final int EMOTION_IN_RELATIONSHIP = 2;
    public static final int EMOTION_HOMOSEX = 3;
    public static final int EMOTION_MARRIED = 4;


    /**
     * Has SOURCE retention, so it only marks muteStatus and linkStatus for tools and is not kept
     * in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserState {
    }

    public int roomLotUntreated;


    public List<User> contribute;
    public List<Integer> guardList;
    public int starlight; // 荧光棒数
    public boolean isSelected; // 如果在连麦列表里，是否被选中了

    public User(int uid) {
        this.uid = uid;
    }
    public User(int uid, String nickname) {
        // Delegates to the five-argument constructor with no portrait, so noble stays null here;
        // getNobleStatus then reports 2.
        this(uid, nickname, null, 0, 0);
    }

    public User(int uid, String nickname, NoblemanExt nobleman) {
        // Delegates to the six-argument constructor, which always sets noble, even when nobleman
        // is null.
        this(uid, nickname, nobleman, null, 0, 0);
    }

    public User(int uid, String nickname, NoblemanExt nobleman, String portrait, Integer level, Integer verified) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
        // Null boxed level or verified become 0 instead of failing on unboxing.
        this.level = level == null ? 0 : level;
        this.verified = verified == null ? 0 : verified;
        noble = transformUserNoble(nobleman);
    }

    public User(int uid, String nickname, String portrait, Integer level, Integer verified) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
        this.level = level == null ? 0 : level;
        this.verified = verified == null ? 0 : verified;
    }

    public User(int uid, String nickname, int level, int rider, int noType, Integer no) {
        this.uid = uid;
        this.nickname = nickname;
        this.level = level;
        this.rider = rider;
        this.noType = noType;
        // A null number becomes an empty string, so no is never null from this constructor.
        this.no = no == null ? "" : no.toString();
    }

    /**
     * Unlike the other constructors, nothing here is defaulted; a null uid, verified or level
     * throws NullPointerException on unboxing.
     */
    public User(Integer uid, Integer verified, String nickname, String portrait, Integer level) {
        this.uid = uid;
        this.verified = verified;
        this.nickname = nickname;
        this.portrait = portrait;
        this.level = level;
    }

    public User(Integer userId, String nickname, String no) {
        this.uid = userId;
        this.nickname = nickname;
        this.no = no;
    }

    /**
     * Parses birth as yyyy-MM-dd and subtracts the years, then takes one year off if this year's
     * birthday has not come yet. A birthday later in the current month, or in a later month,
     * lowers the result by one. A null or unparsable birth is caught and yields "".
     */
    public static String getAge(String birth) {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = mFormat.parse(birth);
            Date nowDate = new Date();
            int age = nowDate.getYear() - date.getYear();
            if (nowDate.getMonth() < date.getMonth()) {
                age = age - 1;
            } else if (nowDate.getMonth() == date.getMonth() && nowDate.getDate() < date.getDate()) {
                age = age - 1;
            }
            return String.valueOf(age);
        } catch (Throwable e) {
        }
        return "";
    }

    public static Drawable getGenderDrawableBy(Context mContext, int gender) {
        if (gender != GENDER_FEMALE) {
            return getDrawableMale(mContext);
        } else {
            return getDrawableFemale(mContext);
        }
    }

    private static Drawable getDrawableFemale(Context mContext) {
        return ContextCompat.getDrawable(mContext, R.drawable.ic_profile_female);
    }

    private static Drawable getDrawableMale(Context mContext) {
        return ContextCompat.getDrawable(mContext, R.drawable.ic_profile_male);
    }

    /**
     * A null nobleman gives a fresh Noble; otherwise weight, endTime, roomHide and status are
     * copied, with each null boxed value becoming 0.
     */
    private static Noble transformUserNoble(NoblemanExt othernoble) {
        Noble nobleUser = new Noble();
        if (othernoble==null){
            return nobleUser;
        }else{
            nobleUser.weight = othernoble.weight == null ? 0 : othernoble.weight;
            nobleUser.endTime = othernoble.endTime == null ? 0L : othernoble.endTime;
            nobleUser.roomHide = othernoble.roomHide == null ? 0 : othernoble.roomHide;
            nobleUser.status = othernoble.status == null ? 0 : othernoble.status;
        }
        return  nobleUser;
    }

    /**
     * The copy keeps only uid, yet it still equals this user under equals.
     */
    public User toOnlyUid() {
        return new User(uid);
    }

    public String getFormatScore() {
        return NumberFormatUtils.formatCount(score);
    }


    public boolean showVerified() {
        return !TextUtils.isEmpty(verifiedInfo);
    }

    public boolean isLiving() {
        // Living needs an attached room whose status equals 2; a null room means not living.
        return room != null && room.status == 2;
    }

    public boolean isFollowed() {
        return isfollow == 1;
    }

    public void setFollowed(boolean followed) {
        this.isfollow = followed ? 1 : 0;
    }

    public boolean isNotFollowed() {
        return !isFollowed();
    }

    public String isFollowedString() {
        return isFollowed() ? "已关注" : "关注";
    }

    public String getNoStrings() {
        // The label is always present; a null number leaves only the prefix.
        return "全民号: " + (no == null ? "" : no);
    }

    public boolean is(int statusFlag) {
        return (status & statusFlag) == statusFlag;
    }

    public boolean isImBanned() {
        return (status & USER_IM_BANNED) == USER_IM_BANNED;
    }

    public boolean pushable() {
        return isPush == 1;
    }

    public void setPushable(int pushable) {
        this.isPush = pushable;
    }

    /**
     * True only for guardType 119; any other guard type, including 0, is not gold.
     */
    public boolean isGoldGuard() {
        if (guardType == 119) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isGetAward() {
        // True only when noAward is exactly 1.
        if (1 == noAward) {
            return true;
        } else {
            return false;
        }
    }

    public static class Rich {
        public long chips;
        public long diamond;
        public long normalDiamond;
        public long yuanbao; //元宝
        public long seed; //种子
        public long starlight;
        public Nobleman nobleman;
    }

    /**
     * Being an inner, non-static class, a Nobleman can only be created through an enclosing User
     * instance.
     */
    public class Nobleman {
        public int status;
        public long diamond;    //贵族币
        public String expireAt;//失效时间
    }

    public Noble getNoble() {
        // The fallback Noble is not stored, so changes made to it are lost on the next call.
        if (noble==null)  return new Noble();
        else return noble;
    }

    public int getNobleStatus() {
        // With no noble the status is 2, the same value statusIsDisabled tests for.
        if (noble==null)  return 2;
        else return noble.status;
    }

    public int getNobleWeight() {
        if (noble==null)  return 0;
        else return noble.weight;
    }

    public int getNobleLevel() {
        if (noble==null)  return 0;
        else return noble.level;
    }





    /* 实现网易云信的UserInfo 接口 */
    @Override
    public String getAccount() {
        // The account is uid as a decimal string, for example "1024" for uid 1024.
        return "" + uid;
    }

    @Override
    public String getName() {
        return nickname;
    }

    @Override
    public String getAvatar() {
        // Goes through getSmallPortraitUri, so the IM avatar follows the same reviewing/webp/plain
        // order.
        return getSmallPortraitUri().toString();
    }


    public static class RoomAttr {
        public int guard;
        public int priv;
        public List<Integer> medalList;
    }

    public Rich rich;

    public Rich getRich() {
        // As with getNoble, the fallback Rich is a new object each time and is not kept on the
        // user.
        if (rich == null) return new Rich();
        else return rich;
    }

    public String getAge() {
        return getAge(birth);
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public String getGenderText() {
        return getGenderText(gender);
    }

    public String getNoString() {
        return no == null ? "" : no;
    }

    public String getLocationName() {
        // A null or empty position shows the fixed text "外太空".
        if (TextUtils.isEmpty(position)) {
            return "外太空";
        } else {
            return position;
        }
    }

    public String getHometownName() {
        // Looks up the city code through the CityManager singleton and returns that entry's city
        // name.
        return CityManager.getInstance().getCityByCode(city).city;
    }

    public Uri getPortraitUri() {
        // The reviewing avatar is resolved to a full URL and parsed as is, while the other
        // branches go through the small-image helper.
        if (avatarIsReviewing()) {
            return Uri.parse(UrlHelper.resolveImageUrl(newPortrait));
        } else if (!TextUtils.isEmpty(portrait_webp)) {
            return UrlHelper.getSmallImageUri(portrait_webp);
        } else {
            return UrlHelper.getSmallImageUri(portrait);
        }
    }

    public Uri getSmallPortraitUri() {
        // The source order is: the pending newPortrait, then portrait_webp, then portrait.
        if (avatarIsReviewing()) {
            return UrlHelper.getSmallImageUri(newPortrait);
        } else if (!TextUtils.isEmpty(portrait_webp)) {
            return UrlHelper.getSmallImageUri(portrait_webp);
        } else {
            return UrlHelper.getSmallImageUri(portrait);
        }
    }

    public Uri getMediumPortraitUri() {
        // Only the reviewing branch asks for a medium image; the webp and plain branches use the
        // small-image helper.
        if (avatarIsReviewing()) {
            return UrlHelper.getMediumImageUri(newPortrait);
        } else if (!TextUtils.isEmpty(portrait_webp)) {
            return UrlHelper.getSmallImageUri(portrait_webp);
        } else {
            return UrlHelper.getSmallImageUri(portrait);
        }
    }

    public Uri getBigPortraitUri() {
        // Only the reviewing branch asks for a big image; the webp and plain branches use the
        // small-image helper.
        if (avatarIsReviewing()) {
            return UrlHelper.getBigImageUri(newPortrait);
        } else if (!TextUtils.isEmpty(portrait_webp)) {
            return UrlHelper.getSmallImageUri(portrait_webp);
        } else {
            return UrlHelper.getSmallImageUri(portrait);
        }
    }

    public Uri getSmallestPortraitUri() {
        return getSmallPortraitUri();
    }

    // 头像返回审核中
    public boolean avatarIsReviewing() {
        // All three checks must hold, so another user's object never shows a newPortrait even when
        // one is set.
        return UserInfoCache.isLoggedIn() // 已登录
                && uid == UserInfoCache.getUserId() // 是当前登录用户
                && !TextUtils.isEmpty(newPortrait); // 服务端给了审核中的头像
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an instance of a subclass never equals a plain User
        // with the same uid.
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        return uid == user.uid;

    }

    @Override
    public int hashCode() {
        // Matches equals, which compares uid alone, so users stay consistent as keys in hash sets
        // and maps.
        return uid;
    }

    public boolean isNoble() {
        // Goes through getNoble, so a missing noble is judged by the weight of a fresh Noble.
        return getNoble().weight > 0;
    }

    public boolean statusIsCanInTo() {
        // Equivalent to statusIsNomal() or statusIsProtect(); a disabled status 2 fails both.
        return getNoble().status == 0
                || getNoble().status == 1;
    }

    public boolean statusIsNomal() {
        return getNoble().status == 0;
    }

    public boolean statusIsProtect() {
        return getNoble().status == 1;
    }

    public boolean statusIsDisabled() {
        return getNoble().status == 2;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public static String getGenderText(int gender) {
        // Maps 1 to "男" and 0 to "女"; any other value, including GENDER_UNKNOWN, shows "保密".
        if (gender == 1) {
            return "男";
        } else {
            if (gender == 0) {
                return "女";
            }
            return "保密";
        }
    }

}
