/*
 * Collects string query parameters for the Retrofit maps in ApiService, starting from shared
 * fields such as platform, app version and channel. Callers chain put methods and then read
 * getParams, which returns the live map. Null values are dropped, and bracketed must be set before
 * putCate to take effect.
 */
package tv.fennevel.api.impl.query;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonQueryBuilder {

    private Map<String, String> params = new HashMap<>();

    // 是否在cate参数上加[]
    private boolean bracketed;

    // 添加公共参数
    public CommonQueryBuilder() {
        put("", AppUtils.getVersionName());
        put("", "1");
        put("_app", "");
        put("platform", "android");
        // A version name or channel lookup that returns null is skipped by put, so that key is
        // simply absent.
        put("appver", AppUtils.getVersionName());
        put("cfrom", BaseApplication.getChannel());
    }

    /**
     * 是否需要在cate的后边加上[]
     */
    public CommonQueryBuilder setBracketed(boolean bracketed) {
        this.bracketed = bracketed;
        return this;
    }

    /**
     * 添加cate参数,bracketed时以cate[值]作为key,否则以cate作为key
     */
    public CommonQueryBuilder putCate(String cate) {
        // Example: with bracketed set, putCate("music") adds the key cate[music], and a second
        // category adds a second key; otherwise both go under cate and the second overwrites the
        // first.
        if (bracketed) {
            return put("cate[" + cate + "]", "");
        } else {
            return put("cate", cate);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public CommonQueryBuilder put(String key, String value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public CommonQueryBuilder putInt(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    private CommonQueryBuilder putDouble(String key, double value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    private CommonQueryBuilder putBoolean(String key, boolean value) {
        params.put(key, String.valueOf(value ? 1 : 0));
        return this;
    }

}
