package com.lorletec.nativead;

/**
 * 原生广告回调
 */
public interface NativeAdListener {
	/**
	 * 开发者可以通过此方法获取广告物料数据
	 * @param dataRef 广告物料数据
	 */
	void onLoaded(NativeADDataRef dataRef);
	
	/**
	 * 当广告加载失败时回调
	 */
	void onLoadFailed(String error_msg);
	
	/**
	 * 当界面上广告物料曝光时回调
	 */
	void onAdExposured();

	/**
	 * 当广告被点击后回调
	 */
	void onAdClicked(String extraInfo);
}
