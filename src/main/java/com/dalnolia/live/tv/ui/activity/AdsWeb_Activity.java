/*
 * Shows a web page given by the "web" extra under a topbar titled with the "title" extra, with a
 * loading overlay over the container. A successful load hides the spinner and an error shows a
 * reload prompt. Tapping reload loads the same URL again. Pause, resume and destroy are forwarded
 * to the web view.
 */
package com.dalnolia.live.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.sylarix.widget.Topbar;
import com.dalnolia.live.tv.R;
import com.obrora.LoadingReloadNodataView;
import com.obrora.webview.JSCallListener;
import com.obrora.webview.OnLoadListener;
import com.obrora.webview.QMWebview;

public class AdsWeb_Activity extends Activity {


	private Topbar topbar;
	private QMWebview wv_my_adsweb;
	private String web_url = "";
	private String title = "";
	FrameLayout lay_container;
	LoadingReloadNodataView loadingReloadNodataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads_web);

		// The launching intent must carry extras, or getExtras returns null and this line throws.
		Bundle bundle = getIntent().getExtras();
		web_url = bundle.getString("web");
		title = bundle.getString("title");
		topbar = (Topbar) findViewById(R.id.topbar);

		topbar.setTitle(title);
		lay_container = (FrameLayout) findViewById(R.id.lay_container);
		loadingReloadNodataView = LoadingReloadNodataView.addTo(lay_container);
		loadingReloadNodataView.setShowLoading(true);
		loadingReloadNodataView.setOnLoadlistener(new LoadingReloadNodataView.OnClickRealodListener() {
			@Override
			public void onClickReaload() {
				// wv_my_adsweb is assigned further down in onCreate, so it is set before any
				// reload tap can arrive.
				wv_my_adsweb.loadUrl(web_url);
			}
		});

		wv_my_adsweb = (QMWebview) findViewById(R.id.wv_my_adsweb);
		
		wv_my_adsweb.setJSCallListener(new JSCallListener() {

		});
		
		wv_my_adsweb.loadUrl(web_url);
		wv_my_adsweb.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onSucces() {
				loadingReloadNodataView.setShowLoading(false);
			}

			@Override
			public void onError() {
				loadingReloadNodataView.setShowReload(true);
			}
		});
	}

	@Override
	protected void onPause() {
		wv_my_adsweb.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wv_my_adsweb.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is paused before being destroyed.
		wv_my_adsweb.onPause();
		wv_my_adsweb.destroy();
		

	}

}
