package com.obrora.webview;

/**
 * Callbacks passed to setOnLoadListener; the views here act in onSucces and leave onError empty.
 */
public interface OnLoadListener {
	void onSucces();
	void onError();
}
