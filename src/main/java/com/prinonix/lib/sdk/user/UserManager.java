/*
 * Contract for user-centre operations: mall listing and exchange, user profiles, login state, won
 * prizes, delivery addresses, shipping, complaints and reports. Every request method delivers its
 * result through a DataCallback rather than a return value; only logout, hasLogin and getAccount
 * are synchronous.
 */
package com.prinonix.lib.sdk.user;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.prinonix.lib.sdk.bean.WwComplainResult;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwExpressInfo;
import com.prinonix.lib.sdk.bean.WwGameHistoryBean;
import com.prinonix.lib.sdk.bean.WwMallModel;
import com.prinonix.lib.sdk.bean.display.WwDisplayListData;
import com.prinonix.lib.sdk.bean.display.WwWardrobeModel;
import com.prinonix.lib.sdk.bean.prize.WwPrizesData;

import java.util.List;

/**
 * 个人中心相关界面的操作接口
 */
public interface UserManager {

    /**
     * Type codes with distinct single-bit values 1, 2 and 4.
     */
    public final static int TYPE_WAWA_DEPOSIT = 1;
    public final static int TYPE_WAWA_EXPRESS = 2;
    public final static int TYPE_WAWA_EXCHANGE = 4;

    void requestMallList(int page, DataCallback<List<WwMallModel>> callback);

    void mallExchange(int goodsId, DataCallback<WwEmptyResponse> callback);

    void requestMyUserInfo(DataCallback<UserInfoProvider.UserInfo> callback);

    void requestUserInfo(int userId, DataCallback<UserInfoProvider.UserInfo> callback);

    /**
     * The overload below adds an explicit uid before the page number.
     */
    void requestCapture(int page, DataCallback<WwDisplayListData<WwWardrobeModel>> callback);

    void requestCapture(int uid, int page, DataCallback<WwDisplayListData<WwWardrobeModel>> callback);

    void login(DataCallback<UserInfoProvider.UserInfo> callback);

    void logout();

    boolean hasLogin();

    String getAccount();

    /**
     * The type argument is an int code; the TYPE_WAWA constants above are the int codes this
     * interface defines.
     */
    void requestMyWawa(int type, DataCallback<WwPrizesData> callback);

    void requestDefaultAddress(DataCallback<WwAddressInfo> callback);

    void requestGameHistory(int page, DataCallback<List<WwGameHistoryBean>> callback);

    void requestAddressList(DataCallback<List<WwAddressInfo>> callback);

    void deleteAddress(String addressId, DataCallback<WwEmptyResponse> callback);

    void setDefaultAddress(String addressId, DataCallback<WwEmptyResponse> callback);

    void addAddress(WwAddressInfo address, DataCallback<WwAddressInfo> callback);

    void updateAddress(WwAddressInfo address, DataCallback<WwAddressInfo> callback);

    /**
     * Deposit ids are Integers here, while exchangePreparationWawa takes Strings, so callers must
     * match each method's id type.
     */
    void exchangeDepositWawa(List<Integer> gcids, DataCallback<WwEmptyResponse> callback);

    void exchangePreparationWawa(List<String> gcids, DataCallback<WwEmptyResponse> callback);

    /**
     * Unlike the other list operations, shipping returns prize data rather than an empty response.
     */
    void sendOutWawa(List<Integer> ids, WwAddressInfo addressInfo, DataCallback<WwPrizesData> callback);

    void requestExpressDetail(String logNo, DataCallback<WwExpressInfo> callback);

    void confirmReceived(String memberAddressId, DataCallback<WwEmptyResponse> callback);

    /**
     * The id, type and content all travel as strings, and requestComplainResult also takes a
     * String id.
     */
    void complain(String id, String type, String content, DataCallback<WwEmptyResponse> callback);

    void requestComplainResult(String id, DataCallback<WwComplainResult> callback);

    void report(int type, int uid, DataCallback<WwEmptyResponse> callback);
}
