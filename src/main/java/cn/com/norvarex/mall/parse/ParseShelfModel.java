/*
 * Turns a shelf JSON string into a ShelfBean tree. The top level holds a status and a data object,
 * data holds the shelf fields and a goods array, and each goods item holds its categories. Missing
 * scalar fields fall back to the opt defaults of 0 or "". Missing or empty arrays become null
 * lists, not empty ones. Each goods item keeps its raw JSONObject and a 1-based position.
 */
package cn.com.norvarex.mall.parse;

import android.text.TextUtils;

import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseShelfModel {
    /**
     * Returns null for null or empty input and for text that is not a JSON object; the bean
     * allocated first is then dropped.
     */
    public static ShelfBean parseData(String json) {
        ShelfBean shelfBean = new ShelfBean();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject resultJson = new JSONObject(json);
            int status = resultJson.optInt("status");
            shelfBean.setStatus(status);
            // A missing or non-object "data" gives a null DataBean, but the ShelfBean with its
            // status is still returned.
            JSONObject jsonData = resultJson.optJSONObject("data");
            ShelfBean.DataBean dataBean = parseShelfData(jsonData);
            shelfBean.setData(dataBean);
            return shelfBean;
        } catch (JSONException e) {

        }
        return null;
    }

    private static ShelfBean.DataBean parseShelfData(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        ShelfBean.DataBean dataBean = new ShelfBean.DataBean();
        dataBean.setId(jsonData.optInt("id"));
        dataBean.setPlatform_id(jsonData.optInt("platform_id"));
        dataBean.setName(jsonData.optString("name"));
        dataBean.setRemark(jsonData.optString("remark"));
        dataBean.setStatus(jsonData.optInt("status"));
        dataBean.setType(jsonData.optInt("type"));
        dataBean.setH5Orders(jsonData.optString("h5_orders"));
        dataBean.setShelfId(jsonData.optInt("shelfId"));
        dataBean.setH5ShoppingCart(jsonData.optString("h5_shopping_cart"));
        dataBean.setGoods(parseShelfGoods(jsonData.optJSONArray("goods")));
        return dataBean;
    }

    private static List<ShelfBean.DataBean.GoodsBean> parseShelfGoods(JSONArray goods) {
        // An absent or zero-length array yields null, so callers must null-check rather than test
        // for emptiness.
        if (goods == null || goods.length() <= 0) {
            return null;
        }
        List<ShelfBean.DataBean.GoodsBean> goodsBeans = new ArrayList<>(goods.length());
        for (int i = 0; i < goods.length(); i++) {
            JSONObject good = goods.optJSONObject(i);
            // Position is the array index plus one, so the first goods item has position 1.
            ShelfBean.DataBean.GoodsBean goodsBean = parseGoodsBean(good, i + 1);
            goodsBeans.add(goodsBean);
        }
        return goodsBeans;

    }

    private static ShelfBean.DataBean.GoodsBean parseGoodsBean(JSONObject good, int position) {
        ShelfBean.DataBean.GoodsBean goodsBean = new ShelfBean.DataBean.GoodsBean();
        goodsBean.setPosition(position);
        goodsBean.setGoods_id(good.optInt("goods_id"));
        goodsBean.setSku_id(good.optInt("sku_id"));
        goodsBean.setName(good.optString("name"));
        goodsBean.setPrice(good.optString("price"));
        goodsBean.setImage(good.optString("image"));
        goodsBean.setSku_count(good.optInt("sku_count"));
        goodsBean.setUrl(good.optString("url"));
        // Keeps the whole source object alongside the extracted fields.
        goodsBean.setGoodInfo(good);
        // The ev fields are set only when "ev_type" is present. Otherwise they keep whatever
        // defaults ShelfBean gives them.
        if (good.has("ev_type")) {
            goodsBean.setEvType(good.optInt("ev_type"));
            goodsBean.setEvPrice(good.optString("ev_price"));
        }
        goodsBean.setCats(parseGoodsCats(good.optJSONArray("cats")));
        return goodsBean;
    }

    /**
     * Each element is converted with optString; an absent or empty array gives null.
     */
    private static List<String> parseGoodsCats(JSONArray cats) {
        if (cats != null && cats.length() > 0) {
            List<String> catsList = new ArrayList<>();
            int length = cats.length();
            for (int i = 0; i < length; i++) {
                catsList.add(cats.optString(i));
            }
            return catsList;
        }
        return null;
    }

}
