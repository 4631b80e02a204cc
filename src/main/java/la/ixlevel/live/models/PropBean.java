/*
 * Serializable prop record holding an image link, id, type, held count, expiry, availability with
 * a reason, open state with tips, and nested gift-like attributes in AttrBean. Getters and setters
 * expose each field. getAttr substitutes a fresh empty AttrBean when none is set. AttrBean's name,
 * icon and corner getters turn null or empty values into empty strings. These methods check
 * Robust's PatchProxy first.
 */
package la.ixlevel.live.models;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PropBean implements Serializable {

    public static final int OPEN_AVAILABLE = 1;
    public static final int OPEN_UNAVAILABLE = 0;

    // 道具图片
    private String link;
    // 道具id
    private int pid;
    // 道具类型
    private int type;
    // 持有数量
    private int num;
    // 到期时间
    private String expire;

    public static final int SPECIAL = 0;
    /**
     * Read and written as a raw int through getIsAvailable and setIsAvailable, with no checks in
     * this class.
     */
    private int isAvailable;
    private String reason;
    // 文案
    private String openTips;
    // 是否开通 1=开通 0=未开通
    private int isOpen;
    /**
     * May stay null after deserialization or setAttr(null); read it through getAttr, which never
     * hands back the null.
     */
    private AttrBean attr;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * While attr is null, each call builds a new AttrBean and does not store it. Edits made to the
     * returned object are therefore lost, and later calls see fresh defaults again; call setAttr
     * to keep changes.
     */
    public AttrBean getAttr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16690, new Class[0], AttrBean.class);
        if (result.isSupported) {
            return (AttrBean) result.result;
        }
        return attr != null ? attr : new AttrBean();
    }

    /**
     * Null is accepted here; getAttr then falls back to an empty AttrBean.
     */
    public void setAttr(AttrBean attr) {
        this.attr = attr;
    }


    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getOpenTips() {
        return openTips;
    }

    public void setOpenTips(String openTips) {
        this.openTips = openTips;
    }

    /**
     * Gift-like attributes of a prop; it must be Serializable because PropBean holds it as an
     * instance field and is serialized with it.
     */
    public static class AttrBean implements Serializable {
        /**
         * Same value 1 as GiftConfig.BATCH_AVAILABLE, but the two are separate constants.
         */
        public static final int BATCH_AVAILABLE = 1;
        private String desc;
        private int seed;
        private int attrId;
        private String name;
        private String icon;
        private String appIconCorner;
        private int diamond;
        private String appIconLarge;
        private String appIconSmall;
        private String appIconVerGif;
        private String appIconHorGif;
        private int type;
        private int batch;

        // 提示
        private String title;

        public int getAttrId() {
            return attrId;
        }

        public void setAttrId(int attrId) {
            this.attrId = attrId;
        }

        /**
         * Null becomes an empty string so callers can use the result without a null check.
         */
        public String getName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16691, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Same null-to-empty rule as getName, unlike appIconLarge, appIconSmall and the gif
         * getters, which can return null.
         */
        public String getIcon() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16692, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtils.isEmpty(icon) ? "" : icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * In AttrBean only name, icon and appIconCorner get this null-to-empty treatment.
         */
        public String getAppIconCorner() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16693, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtils.isEmpty(appIconCorner) ? "" : appIconCorner;
        }

        public void setAppIconCorner(String appIconCorner) {
            this.appIconCorner = appIconCorner;
        }

        public String getAppIconLarge() {
            return appIconLarge;
        }

        public void setAppIconLarge(String appIconLarge) {
            this.appIconLarge = appIconLarge;
        }

        public String getAppIconSmall() {
            return appIconSmall;
        }

        public void setAppIconSmall(String appIconSmall) {
            this.appIconSmall = appIconSmall;
        }

        public String getAppIconVerGif() {
            return appIconVerGif;
        }

        public void setAppIconVerGif(String appIconVerGif) {
            this.appIconVerGif = appIconVerGif;
        }

        public String getAppIconHorGif() {
            return appIconHorGif;
        }

        public void setAppIconHorGif(String appIconHorGif) {
            this.appIconHorGif = appIconHorGif;
        }

        public int getBatch() {
            return batch;
        }

        public void setBatch(int batch) {
            this.batch = batch;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSeed() {
            return seed;
        }

        public void setSeed(int seed) {
            this.seed = seed;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        /**
         * AttrBean's own patch hook, separate from PropBean's; as a static field it is skipped by
         * Java serialization.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

    }

    /**
     * Robust's hook for PropBean; static, so it is not part of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
