/*
 * Describes one gift from the gift configuration: price, type, animation resources, combo digit
 * images, and visibility and targeting rules. It implements GiftProvider.Gift by exposing id as a
 * string, the icon resolved through UrlHelper, diamond as price, and a starlight value derived
 * from diamond and percentage. The targeting checks read the shared UserInfoCache for the current
 * user's id and noType, so their results depend on who is logged in. Equality and hashing use id
 * only. Several methods first ask Robust's PatchProxy whether a patch replaces them.
 */
package la.ixlevel.live.models;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

public class GiftConfig implements GiftProvider.Gift {

    /**
     * Values of type; isSmallGift, isBigGift, isRedEnvelope and isGuard compare type against
     * these, and isARGift also needs resourceAR.
     */
    public final static int TYPE_SMALL = 1;
    public final static int TYPE_BIG = 2;
    public final static int TYPE_RED_ENVELOPE = 3;
    public final static int TYPE_GUARD = 4;
    public final static int TYPE_AR = 5;

    public static final int BATCH_AVAILABLE = 1;

    /**
     * isLocal() compares against the literal 1 rather than this constant, so the two must agree.
     */
    private static final int IS_LOCAL = 1;

    /**
     * The only status value isHidden treats as hidden.
     */
    private static final int STATUS_HIDE = 0;

    /**
     * Values of platform. belongFennevel and belongShowing compare against the literals 0, 1 and 2
     * that these name, so keep both in step.
     */
    private static final int PLATFORM_ALL = 0;
    private static final int PLATFORM_SHOWING = 1;
    private static final int PLATFORM_FENNEVEL = 2;

    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_CLOSE = -1;

    public int id;
    public int type;
    public int weight;
    public int priority;

    // 秀币 & 金币
    public int currency;
    /**
     * Price in diamonds; getPrice returns it and getStarlight scales it by percentage.
     */
    public int diamond;

    public int batch;

    public String appIconCorner;

    public String icon = "";
    public String md5;
    public String resource;
    public String resourceMp4;
    public String md5Mp4;
    public String resourceSvga;
    public String md5Svga;

    public String resourceAR;
    public String md5AR;
    public String timeAR;

    public String desc = "";
    public String allComboZero;
    public String allComboOne;
    public String allComboTwo;
    public String allComboThree;
    public String allComboFour;
    public String allComboFive;
    public String allComboSix;
    public String allComboSeven;
    public String allComboEight;
    public String allComboNine;
    public int attrId;
    public int newShowTime;
    public int appShowTime;
    public String appColor;
    public String appIconHorGif;
    /**
     * Combo window in seconds, read only through getComboTime.
     */
    private int comboTime;

    // app自定义的连击数字
    public String comboNumberIconZero;
    public String comboNumberIconOne;
    public String comboNumberIconTwo;
    public String comboNumberIconThree;
    public String comboNumberIconFour;
    public String comboNumberIconFive;
    public String comboNumberIconSix;
    public String comboNumberIconSeven;
    public String comboNumberIconEight;
    public String comboNumberIconNine;

    // 单cell展示内容
    public String appCardSingle;
    public double appSingleShowTime;
    /**
     * 1 marks a local gift for isLocal(); any other value, including the default 0, means not
     * local.
     */
    public int isLocal;

    public int appMaxShowTime;
    /**
     * Combo window in seconds, read through getNewComboTime, whose fallback rule differs from
     * getComboTime's.
     */
    private int newComboTime;

    /**
     * Categories matched by instanceOfCategory; null or empty matches no category at all.
     */
    public List<Integer> categoryIds;

    /**
     * Allowed noType values for availableOfNoTypes; null or empty lets every user pass.
     */
    public List<Integer> noTypes;

    /**
     * Boxed so an absent status stays null, which isHidden treats as visible.
     */
    public Integer status;

    public int platform;

    /**
     * Group 2 is noble, groups 1 and 3 count as normal, and any other giftGroup is neither.
     */
    public boolean isNobleGift() {
        return giftGroup == 2;
    }

    public int nobleWeight;

    public boolean isNormal() {
        return giftGroup == 1 || giftGroup == 3;
    }

    public int giftGroup;

    // app自定义的竖版礼物gif
    public String appIconVerGif;

    public int version;

    /**
     * Platform 0 satisfies both this and belongShowing, so an all-platform gift belongs to both
     * sides.
     */
    public boolean belongFennevel() {
        return platform == 0 || platform == 2;
    }

    public boolean belongShowing() {
        return platform == 0 || platform == 1;
    }

    public boolean canCombo() {
        return true;
    }

    public boolean isHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16677, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null status counts as visible. Only 0 means hidden, so
        // STATUS_NORMAL and STATUS_CLOSE are both visible.
        return this.status != null && this.status == STATUS_HIDE;
    }

    /**
     * True when the anchor uid is listed in anchors, or when the logged-in user's id from
     * UserInfoCache is in users; the users check ignores the uid argument. Both lists start empty,
     * so a gift with no entries returns false for everyone.
     */
    public boolean availableOfUid(Integer uid) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 16678, new Class[]{Integer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return anchors.contains(uid) || users.contains(UserInfoCache.getUserId());
    }

    /**
     * Example: categoryIds [3, 7] with category 7 returns true, while category null returns false
     * before the list is read.
     */
    public boolean instanceOfCategory(Integer category) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 16679, new Class[]{Integer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (category == null) return false;
        if (categoryIds == null || categoryIds.isEmpty()) return false;
        return categoryIds.contains(category);
    }

    /**
     * Walks noTypes and returns true at the first match. A match is a value of 1 or more equal to
     * the current user's noType, or the value 1 when the user's noType is below 1, so 1 also
     * admits users with noType 0 or less. Null entries are skipped, and with no match the result
     * is false. Example: noTypes [1, 3] admits noType 0, 1 and 3 but not 2.
     */
    public boolean availableOfNoTypes() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16680, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (noTypes == null || noTypes.isEmpty()) return true;
        for (Integer type : noTypes) {
            if (type == null) continue;
            if (type >= 1 && type == UserInfoCache.getCurrentUser().noType) return true;
            if (type == 1 && UserInfoCache.getCurrentUser().noType < 1) return true;
        }
        return false;
    }

    // 标记是否是默认礼物
    public Integer isDefault;

    /**
     * Only the value 1 counts; null or any other number means not default.
     */
    public boolean isDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16681, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isDefault != null && isDefault == 1;
    }

    // 用于客户端的礼物分组
    public int category;

    /**
     * Anchor uids checked by availableOfUid; starts empty so the check works before any data is
     * set.
     */
    public List<Integer> anchors = new ArrayList<>();

    /**
     * User ids compared with the current user's id in availableOfUid.
     */
    private List<Integer> users = new ArrayList<>();

    public int seed;

    // 经验
    public int exp;

    public String name = "";

    /**
     * Fraction of diamond counted as starlight; see getStarlight.
     */
    public float percentage;
    public String title = "";
    public String tips = "";

    public boolean isSmallGift() {
        return this.type == TYPE_SMALL;
    }

    public boolean isBigGift() {
        return this.type == TYPE_BIG;
    }

    public boolean isGuard() {
        return this.type == TYPE_GUARD;
    }

    public boolean isRedEnvelope() {
        return this.type == TYPE_RED_ENVELOPE;
    }

    public boolean isLocal() {
        return 1 == this.isLocal;
    }

    /**
     * Requires both the AR type and a non-empty resourceAR, so an AR-typed gift without a resource
     * is not treated as AR.
     */
    public boolean isARGift() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16682, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.type == TYPE_AR && !TextUtils.isEmpty(resourceAR);
    }

    /**
     * Converts seconds to milliseconds: comboTime 5 gives 5000, while 0 or -2 gives the 3000
     * default.
     */
    public int getComboTime() {
        if (comboTime <= 0) return 3000;
        return comboTime * 1000;
    }


    /**
     * Only a negative value falls back: newComboTime 4 gives 4000 ms, 0 gives 0 ms, and -1 gives
     * the 10000 default.
     */
    public int getNewComboTime() {
        if (newComboTime < 0) return 10000;
        return newComboTime * 1000;
    }

    /**
     * Two configs are equal when their ids match, whatever their other fields; hashCode returns id
     * to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 16683, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftConfig that = (GiftConfig) o;

        return id == that.id;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16684, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "GiftConfig{" +
                "id=" + id +
                ", attrId=" + attrId +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Converts the int id to its decimal string, so 42 becomes "42".
     */
    @Override
    public String getId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16685, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return id + "";
    }

    /**
     * Resolves the stored icon through UrlHelper.resolveImageUrl rather than returning it raw.
     */
    @Override
    public String getImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16686, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UrlHelper.resolveImageUrl(icon);
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public long getPrice() {
        return diamond;
    }

    @Override
    public int getExp() {
        return exp;
    }

    /**
     * Multiplies in float and truncates toward zero: diamond 99 with percentage 0.5 gives 49.5,
     * returned as 49.
     */
    @Override
    public int getStarlight() {
        return (int) (diamond * percentage);
    }

    /**
     * Robust's hook for this class, consulted by each PatchProxy check above.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
