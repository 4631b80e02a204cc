/*
 * Immutable box-opening request parameters, turned into a JSON string by toJson through JsonUtils.
 */
package la.ixlevel.live.models;

import com.cydezo.lib.util.JsonUtils;

/**
 * 开宝箱请求的参数
 */
public class BaoxiangData {


    public final int id;
    public final int owid;
    public final int key;

    public BaoxiangData(int id, int owid, int key) {
        this.id = id;
        this.owid = owid;
        this.key = key;
    }


    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
