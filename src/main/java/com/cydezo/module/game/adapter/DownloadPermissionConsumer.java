/*
 * Receives the storage permission result and forwards it, along with the holder and the record
 * fields captured when the request was made, to downloadAfterPermission.
 */
package com.cydezo.module.game.adapter;

public final class DownloadPermissionConsumer implements io.reactivex.functions.Consumer {
	private final DownloadAdapter.ViewHolder2 holder;

	private final String url;

	private final String saveName;

	private final String savePath;

	private final String imgUrl;

	private final String packageName;

	private final int id;

	DownloadPermissionConsumer(DownloadAdapter.ViewHolder2 holder, String url, String saveName, String savePath, String
			imgUrl, String packageName, int id) {
		this.holder = holder;
		this.url = url;
		this.saveName = saveName;
		this.savePath = savePath;
		this.imgUrl = imgUrl;
		this.packageName = packageName;
		this.id = id;
	}

	/**
	 * The result is cast to Boolean, so any other type throws ClassCastException.
	 */
	@Override
	public void accept(Object granted) throws Exception {
		this.holder.downloadAfterPermission(this.url, this.saveName, this.savePath, this
				.imgUrl, this.packageName, this.id, (Boolean) granted);
	}
}
