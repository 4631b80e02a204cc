/*
 * Fetches a JSON advert payload with an HTTP GET, parses it into an AdvertModel and passes it to
 * the view given at construction. The request runs asynchronously, so results reach the view only
 * later, through the xUtils callback.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.utils.FastJSONHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.model.AdvertModel;
import com.dalnolia.live.tv.view.IDownLoadView;

public class DownLoadPres extends BaseCommPresenter {

	private IDownLoadView loadView;
	public DownLoadPres(IDownLoadView loadView){
		this.loadView=loadView;
	}

	/**
	 * Each call builds a new HttpUtils and sends its own request, then returns at once.
	 */
	public void downLadImg(String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("response", responseInfo.result);
				// The response body is read as JSON and mapped onto AdvertModel fields before
				// showList receives it.
				AdvertModel advertModel = FastJSONHelper.parseToObject(responseInfo.result, AdvertModel.class);
				loadView.showList(advertModel);
			}


			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	/**
	 * These base presenter hooks take no action here.
	 */
	@Override
	public void handMsg(Message msg) {

	}

	@Override
	public void initData(Bundle saveInstnce) {

	}

}
