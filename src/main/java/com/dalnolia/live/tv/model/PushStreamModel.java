/*
 * Carries the state of the live start-up setup: title, category, quality choices, camera options
 * and the push address, filled step by step from the models passed in and the user's picks. The
 * put and set methods each copy one input into fields, mostly keeping current values when it is
 * null or blank, and verityMes decides whether the user may go on. toString turns the whole model
 * into JSON for saving to and reading back from preferences, while single keyed values go to the
 * default preferences separately. Most methods first let a Robust hot patch supply the result.
 */
package com.dalnolia.live.tv.model;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.LiveCategory;
import la.ixlevel.live.models.LiveCategoryList;
import la.ixlevel.live.models.LiveInfo;
import la.ixlevel.live.models.data.LiveStreamData;

public class PushStreamModel implements Serializable {
    /**
     * Key of the saved JSON inside the preference file named after this class's simple name.
     */
    private static final String SP_TAG = "pushstreamjson";
    /**
     * Prefix joined to a caller's key in the default preferences, kept apart from the saved JSON.
     */
    private static final String SP_CHIRTY_TAG = "pushstreamchirty";
    /**
     * Values for errorType, which starts at 0, a value none of these constants use.
     */
    public static final int ERROR_TYPE_START_LIVE = 2;
    public static final int ERROR_TYPE_PUSH_STREAM_PATH = 1;
    public static final int ERROR_TYPE_UPDATE_ROOM = 3;


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private behind a getter and setter, unlike most fields; starts as mirrored.
     */
    private boolean isMirror = true;
    public int id = 0;                                                  // 类型id
    public String name = "";                                            // 类型
    public List<LiveCategory> categoryList = new ArrayList<>();         // 类型列表
    public List<PushRateBean> mLeftList = new ArrayList<>();            // 画质列表
    public String title = "";                                           // 标题
    public String streamPath = "";                                      // 推流地址
    public int no=0;

    public String mRoomId = "";
    public boolean multiTextures;

    /**
     * Set by putRouteIntoModel: mRate gets the route's frame_rate while mBitRate gets its rate,
     * and mwidth and mheight the size. An empty mwidth means no quality has been taken yet.
     */
    public String mRate;
    public String mwidth;
    public String mheight;
    public String mBitRate;
    public boolean isAllowToNext = false;                               // 是否可以点击 下一步
    /**
     * The last error, read by the setup page only. Transient: the model goes to the live screen and to preferences
     * as JSON, and a Throwable's cause points at itself, so Gson would never finish writing it.
     */
    public transient Throwable throwable;
    public int errorType = 0;

    /**
     * Matched with equals against each route group's screen_type in putRouteIntoModel, so it has
     * to hold the wanted orientation before routes are loaded.
     */
    public String isHor = "0";                                          // 是否横屏推流 0否 1是
    public boolean isCameraFont = true;                                 // 是否是前置摄像头 前置： true
    public boolean isFlash = false;                                     // 是否是开启闪光灯 false 为关闭
    public int beautifyFaceType = 2;                                    // 美颜类型，默认是2
    public boolean isBeautifyFace = true;                               // 是否开启美颜
    public String mIp = "";                                             // 推流服务器IP
    public String uIp = "";                                             // 本机IP
    public String avatarPath = "";                                      // 封面本地路径
    public String intro = "";                                           // 副标题
    public List<CategoryDataModel> allCategoryList = new ArrayList<>(); // 全部分区
    public List<CategoryDataModel> rightCategoryList = new ArrayList<>(); // 右侧（子）分区
    public List<SettingRouteModel> routeList = new ArrayList<>();       // 当前方向的线路/画质

    /**
     * Copies the title only when non-empty, but number, category id and name always; when liveInfo
     * has no category (id 0) the passed pair is used, e.g. 0 with categoryId 7 gives 7. Any
     * exception, such as a null liveInfo, is swallowed and keeps whatever was copied before it.
     */
    public void setLiveInfo(LiveInfo liveInfo, int categoryId, String categoryName) {
        // When a Robust patch is loaded for this method, isSupported is true and the body is
        // skipped; the same guard opens most methods here.
        if (PatchProxy.proxy(new Object[]{liveInfo, new Integer(categoryId), categoryName}, this, changeQuickRedirect, false, 57, new Class[]{LiveInfo.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(liveInfo.getTitle()))
                title = liveInfo.getTitle();
            no = liveInfo.getNo();
            id = liveInfo.getCategoryId();
            name = liveInfo.getCategoryName();

            if (id == 0 ){
                id = categoryId;
                name = categoryName;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null list keeps the current one; a null argument throws inside the try and changes
     * nothing.
     */
    public void setCategoryList(LiveCategoryList liveCategoryList) {
        if (PatchProxy.proxy(new Object[]{liveCategoryList}, this, changeQuickRedirect, false, 58, new Class[]{LiveCategoryList.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (liveCategoryList.getLists() != null)
                categoryList = liveCategoryList.getLists();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the given list itself, so later changes to it show here too.
     */
    public void setPushRateList(List<PushRateBean> l) {
        try {
            mLeftList = l;
        } catch (Exception e) {
        }
    }

    /**
     * Takes the publish address; a null argument is swallowed and keeps the old path.
     */
    public void setPushStreamUrl(LiveStreamData liveStreamData) {
        try {
            streamPath = liveStreamData.publish;
        } catch (Exception e) {
        }
    }

    /**
     * Replaces both id and name with no check; a null category throws.
     */
    public void putSelectCategoryIntoModel(LiveCategory category) {
        if (PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 59, new Class[]{LiveCategory.class}, Void.TYPE).isSupported) {
            return;
        }
        id = category.getId();
        name = category.getName();
    }

    public void isAllowed(boolean isAllowed) {
        try {
            isAllowToNext = isAllowed;
        } catch (Exception e) {
        }
    }

    /**
     * Checks in order and stops at the first failure with one toast: an empty title asks for a
     * live title, and an empty quality list or a missing category (id 0 or empty name) reports a
     * data error and asks to retry. True only when every check passes.
     */
    public boolean verityMes(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast((context), "请输入直播标题");
            return false;
        }
        if (mLeftList.size() == 0) {
            ToastUtils.showToast((context), "数据获取有误，请重新尝试");
            return false;
        }

        if (id == 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(title)) {
            ToastUtils.showToast((context), "数据获取有误，请重新尝试");
            return false;
        }
        return true;
    }

    public void isFlash(boolean isFlash) {
        this.isFlash = isFlash;
    }

    public void isBeautifyFace(boolean isBeautifyFace) {
        this.isBeautifyFace = isBeautifyFace;
    }

    public void isCameraFont(boolean isCameraFont) {
        this.isCameraFont = isCameraFont;
    }

    /** All categories of the setup page; a null model or list keeps the current ones. */
    public void putAllCategoryIntoModel(CategoryModel model) {
        if (model != null && model.data != null) {
            allCategoryList = model.data;
        }
    }

    /** Sub-categories of the chosen category (right column); a null model or list keeps the current ones. */
    public void categoryRightList(CategoryModel model) {
        if (model != null && model.data != null) {
            rightCategoryList = model.data;
        }
    }

    /** The category picked on the setup page. A null model or an id that is no number keeps the current id. */
    public void putSelectCategoryIntoModel(CategoryDataModel category) {
        if (category == null) {
            return;
        }
        try {
            // Example: "12" gives id 12, while "12a" or null throws NumberFormatException and
            // returns before name is touched, so id and name change together.
            id = Integer.parseInt(category.id);
        } catch (NumberFormatException e) {
            return;
        }
        name = category.name == null ? "" : category.name;
    }

    public void putAvatarInModel(String path) {
        // A null path is stored as empty text.
        avatarPath = path == null ? "" : path;
    }

    /** The room's saved title, subtitle and category; blank values keep the current ones. */
    public void putRoomMesIntoModel(SettingRoomInfoModel model) {
        if (model == null || model.data == null) {
            return;
        }
        SettingRoomInfoModel.RoomInfoData data = model.data;
        if (!TextUtils.isEmpty(data.title)) {
            title = data.title;
        }
        if (!TextUtils.isEmpty(data.intro)) {
            intro = data.intro;
        }
        if (!TextUtils.isEmpty(data.categoryId)) {
            try {
                // The name follows only when the id parses; a non-numeric categoryId keeps both id
                // and name.
                id = Integer.parseInt(data.categoryId);
                name = data.categoryName == null ? "" : data.categoryName;
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Keeps the routes of the current orientation (screen_type equal to isHor) and, while no
     * quality is chosen yet, takes the first route's size, frame rate and bit rate.
     */
    public void putRouteIntoModel(SettingRootChooseModel model) {
        if (model == null || model.data == null) {
            return;
        }
        for (SettingRootChooseModel.ChooseData choose : model.data) {
            // Only the first group whose screen_type matches is used; if none match, routeList
            // stays as it was.
            if (choose != null && isHor.equals(choose.screen_type) && choose.list != null) {
                routeList = choose.list;
                // Example: isHor "1" with groups for "0" and "1" keeps the "1" list, and if mwidth
                // is still empty its first route gives size and rates. Once mwidth is set, a later
                // call after isHor changes swaps routeList but keeps the earlier values.
                if (TextUtils.isEmpty(mwidth) && !routeList.isEmpty()) {
                    SettingRouteModel first = routeList.get(0);
                    mwidth = first.wide;
                    mheight = first.high;
                    mRate = first.frame_rate;
                    mBitRate = first.rate;
                }
                return;
            }
        }
    }

    /**
     * The push address is the server followed by the secret key; mIp is the server's host and
     * uIp the phone's address as the server saw it.
     */
    public void putPushPathIntoModel(StreamPathModel model) {
        if (model == null || model.data == null || model.data.server == null) {
            return;
        }
        StreamPathModel.StreamData data = model.data;
        // A null secretKey leaves the server text alone; the two are joined with no separator, so
        // any slash between them has to be part of the server text.
        streamPath = data.server + (data.secretKey == null ? "" : data.secretKey);
        // Uri.getHost gives null for text without a scheme and host, and mIp then becomes empty.
        String host = android.net.Uri.parse(data.server).getHost();
        mIp = host == null ? "" : host;
        uIp = data.uip == null ? "" : data.uip;
    }

    public void setBeautifyFaceType(int beautifyFaceType) {
        this.beautifyFaceType = beautifyFaceType;
    }

    public void setMirror(boolean mirror) {
        isMirror = mirror;
    }

    public boolean isMirror() {
        return isMirror;
    }

    public void setCameraFont(boolean isCameraFont) {
        this.isCameraFont = isCameraFont;
    }

    /**
     * Only sets isHor; nothing reaches storage here, which saveToLocalSP does.
     */
    public void persistData(String isHor) {
        this.isHor = isHor;
    }

    /**
     * Reads the JSON saveToLocalSP wrote under SP_TAG; with nothing saved, an empty string is
     * handed to JsonUtils.fromJson.
     */
    public static PushStreamModel getLocalSP() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61, new Class[0], PushStreamModel.class);
        if (result.isSupported) {
            return (PushStreamModel) result.result;
        } else {
            String string = PreferenceHelper.getInstance(PushStreamModel.class.getSimpleName()).getString(SP_TAG, "");
            return JsonUtils.fromJson(string, PushStreamModel.class);
        }
    }

    @Override
    public String toString() {
        // The model as JSON, or an empty string if the conversion throws; saveToLocalSP relies on
        // that empty result.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String json = "";
            try {
                json = JsonUtils.toJson(this);
            } catch (Exception e) {
            }
            return json;
        }
    }

    public void saveToLocalSP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String json = toString();
        // An empty result skips the write, so the last good save stays.
        if (!TextUtils.isEmpty(json)) {
            PreferenceHelper.getInstance(PushStreamModel.class.getSimpleName()).putString(SP_TAG, json);
        }
    }

    /**
     * Stored in the default preferences under SP_CHIRTY_TAG plus key, apart from the saved model.
     */
    public void saveChirtyToLocalSp(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 64, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceHelper.getDefault().putString(SP_CHIRTY_TAG + key, value);
    }


    public String takeChirtyMes(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 65, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Gives "0" when nothing was stored for the key.
            return PreferenceHelper.getDefault().getString(SP_CHIRTY_TAG + key, "0");
        }
    }
}
