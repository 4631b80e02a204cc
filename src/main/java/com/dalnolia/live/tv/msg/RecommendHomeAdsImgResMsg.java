/*
 * Parses the home advert response into two lists on a single AppAdsModel.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.utils.SPManager;

public class RecommendHomeAdsImgResMsg extends ResponseMsg<AppAdsModel> {

	public RecommendHomeAdsImgResMsg(int what) {
		super(what);
	}

	/**
	 * The same instance is filled and returned on every successful convertData call.
	 */
	private AppAdsModel model = new AppAdsModel();

	@Override
	public AppAdsModel convertData() {
		AppAdsModel imgModel = null;
		try {
            // A missing key makes toString throw, so the method returns null before anything is
            // cached.
            String app_focus = fastjsonObject.get("app-focus").toString();
			String androidstart = fastjsonObject.get("androidstart").toString();
			// Caches the raw start-screen text before parsing, so it is stored even if the list
			// parsing below fails.
			SPManager.setString("advertise_splash_android_start", androidstart);//广告展位数据
            model.androidstart = FastJSONHelper.parseToList(androidstart, AppAdsModel.AppStartImgModel.class);
            model.app_focus = FastJSONHelper.parseToList(app_focus, AppAdsModel.AppAdsVPImgModel.class);
            imgModel = model;
		} catch (Exception e) {
		}
		// Null if any step threw; otherwise the shared model.
		return imgModel;
	}
}
