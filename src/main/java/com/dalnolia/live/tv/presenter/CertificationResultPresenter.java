/*
 * Shows the outcome of a certification step. initData reads the result flag and its description
 * from the launching intent's extras, and firstShow hands both to the view. View and leave are
 * logged as "certificate_result".
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.ICertificationResultView;

public class CertificationResultPresenter extends
		BaseCommPresenter<ICertificationResultView> {
	private String mResult;
	private String mResultDes;

	public CertificationResultPresenter() {
		// "false" survives only when the intent has no extras at all; if the extras exist but lack
		// a key, Bundle.getString returns null and replaces it.
		mResult = "false";
	}

	@Override
	public void initData(Bundle saveInstnce) {

		Intent intent = getActivity().getIntent();
		
		Bundle bundle = intent.getExtras();
		if (bundle!=null) {
			mResult = bundle.getString("is_success");
			mResultDes= bundle.getString("CER_RESULT_DES");
		}
	}

	@Override
	public void handMsg(Message msg) {

	}

	@Override
	public void firstShow() {
		super.firstShow();
		iView.showData(mResult,mResultDes);
	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("certificate_result");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("certificate_result");
	}
}
