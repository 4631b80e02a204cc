package com.prinonix.lib.sdk.user;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.prinonix.lib.sdk.bean.WwComplainResult;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwExpressInfo;
import com.prinonix.lib.sdk.bean.WwGameHistoryBean;
import com.prinonix.lib.sdk.bean.WwMallModel;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.display.WwDisplayListData;
import com.prinonix.lib.sdk.bean.display.WwWardrobeModel;
import com.prinonix.lib.sdk.bean.prize.WwPrizesData;
import com.prinonix.lib.sdk.net.WwApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * The user's side of the claw service over HTTP: his info and dolls, the points mall, addresses,
 * shipping, exchanges and complaints. The claw service knows the user by the app's session.
 */
public class WwUserManager implements UserManager {

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private static final Type USER = new TypeToken<WwUser>() {
    }.getType();

    @Override
    public void requestMallList(int page, DataCallback<List<WwMallModel>> callback) {
        WwApi.get("mall/list", params("page", page), new TypeToken<List<WwMallModel>>() {
        }.getType(), callback);
    }

    @Override
    public void mallExchange(int goodsId, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("mall/exchange", params("goodsId", goodsId), WwEmptyResponse.class, callback);
    }

    @Override
    public void requestMyUserInfo(DataCallback<UserInfoProvider.UserInfo> callback) {
        WwApi.get("user/info", null, USER, callback);
    }

    @Override
    public void requestUserInfo(int userId, DataCallback<UserInfoProvider.UserInfo> callback) {
        WwApi.get("user/info", params("uid", userId), USER, callback);
    }

    @Override
    public void requestCapture(int page, DataCallback<WwDisplayListData<WwWardrobeModel>> callback) {
        requestCapture(UserInfoCache.getUserId(), page, callback);
    }

    @Override
    public void requestCapture(int uid, int page, DataCallback<WwDisplayListData<WwWardrobeModel>> callback) {
        WwApi.get("user/capture", params("uid", uid, "page", page), new TypeToken<WwDisplayListData<WwWardrobeModel>>() {
        }.getType(), callback);
    }

    @Override
    public void login(DataCallback<UserInfoProvider.UserInfo> callback) {
        WwApi.post("user/login", null, USER, callback);
    }

    @Override
    public void logout() {
        WwApi.post("user/logout", null, WwEmptyResponse.class, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
            }
        });
    }

    @Override
    public boolean hasLogin() {
        return UserInfoCache.isLoggedIn();
    }

    @Override
    public String getAccount() {
        return hasLogin() ? String.valueOf(UserInfoCache.getUserId()) : "";
    }

    /**
     * The user's dolls of one kind: TYPE_WAWA_DEPOSIT, TYPE_WAWA_EXPRESS or TYPE_WAWA_EXCHANGE (or
     * several, or'ed together).
     */
    @Override
    public void requestMyWawa(int type, DataCallback<WwPrizesData> callback) {
        WwApi.get("user/wawa", params("type", type), WwPrizesData.class, callback);
    }

    @Override
    public void requestDefaultAddress(DataCallback<WwAddressInfo> callback) {
        WwApi.get("address/default", null, WwAddressInfo.class, callback);
    }

    @Override
    public void requestGameHistory(int page, DataCallback<List<WwGameHistoryBean>> callback) {
        WwApi.get("game/history", params("page", page), new TypeToken<List<WwGameHistoryBean>>() {
        }.getType(), callback);
    }

    @Override
    public void requestAddressList(DataCallback<List<WwAddressInfo>> callback) {
        WwApi.get("address/list", null, new TypeToken<List<WwAddressInfo>>() {
        }.getType(), callback);
    }

    @Override
    public void deleteAddress(String addressId, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("address/delete", params("id", addressId), WwEmptyResponse.class, callback);
    }

    @Override
    public void setDefaultAddress(String addressId, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("address/default", params("id", addressId), WwEmptyResponse.class, callback);
    }

    @Override
    public void addAddress(WwAddressInfo address, DataCallback<WwAddressInfo> callback) {
        WwApi.post("address/add", addressParams(address), WwAddressInfo.class, callback);
    }

    @Override
    public void updateAddress(WwAddressInfo address, DataCallback<WwAddressInfo> callback) {
        Map<String, Object> params = addressParams(address);
        params.put("id", address.getId());
        WwApi.post("address/update", params, WwAddressInfo.class, callback);
    }

    private static Map<String, Object> addressParams(WwAddressInfo address) {
        return params("name", address.getName(), "phone", address.getPhone(), "province", address.getProvince(),
                "city", address.getCity(), "district", address.getDistrict(), "address", address.getAddress(),
                "isDefault", address.getIsDefault());
    }

    @Override
    public void exchangeDepositWawa(List<Integer> gcids, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("wawa/exchange", params("records", TextUtils.join(",", gcids)), WwEmptyResponse.class, callback);
    }

    @Override
    public void exchangePreparationWawa(List<String> gcids, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("wawa/exchange", params("orders", TextUtils.join(",", gcids)), WwEmptyResponse.class, callback);
    }

    /**
     * Exchanges deposited dolls (recordIds) and not yet shipped orders (orderIds) for coins in one
     * request; either list may be null.
     */
    public void requestExchangeWawa(List<String> recordIds, List<String> orderIds, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("wawa/exchange", params("records", recordIds == null ? null : TextUtils.join(",", recordIds),
                "orders", orderIds == null ? null : TextUtils.join(",", orderIds)), WwEmptyResponse.class, callback);
    }

    @Override
    public void sendOutWawa(List<Integer> ids, WwAddressInfo addressInfo, DataCallback<WwPrizesData> callback) {
        WwApi.post("wawa/ship", params("records", TextUtils.join(",", ids), "addressId", addressInfo.getId()),
                WwPrizesData.class, callback);
    }

    @Override
    public void requestExpressDetail(String logNo, DataCallback<WwExpressInfo> callback) {
        WwApi.get("express/detail", params("logNo", logNo), WwExpressInfo.class, callback);
    }

    @Override
    public void confirmReceived(String memberAddressId, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("express/confirm", params("id", memberAddressId), WwEmptyResponse.class, callback);
    }

    @Override
    public void complain(String id, String type, String content, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("game/complain", params("id", id, "type", type, "content", content), WwEmptyResponse.class, callback);
    }

    @Override
    public void requestComplainResult(String id, DataCallback<WwComplainResult> callback) {
        WwApi.get("game/complain/result", params("id", id), WwComplainResult.class, callback);
    }

    @Override
    public void report(int type, int uid, DataCallback<WwEmptyResponse> callback) {
        WwApi.post("user/report", params("type", type, "uid", uid), WwEmptyResponse.class, callback);
    }
}
