/*
 * Keeps local copies of three red-packet SVGA animations (common, tear, after) in step with a
 * server config, and holds a shared in-memory packet list and drawable cache. updateConfig
 * compares each asset's version in the incoming config against the JSON copy stored under the
 * preference key "SP_RED_PACKET". It starts a download for every asset whose version changed or
 * whose installed file is absent, and a blank URL or md5 wipes the stored config and the install
 * tree instead. installZip checks a downloaded zip's md5 and unzips it into the resource dir, and
 * forgetVersion resets a stored version to -1 so the next update retries. Players read the
 * installed files through openSvgaStream and openAfterStream, and getVisibility reads the stored
 * config.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.dalnolia.live.tv.model.RedPacketConfigBean;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.cache.preload.FileDownloader;
import com.cydezo.lib.util.FileMover;
import com.cydezo.lib.util.FileOperations;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import la.ixlevel.live.proto.gateway.CashPacketSend;

public class RedPacketCache {
	private static final String TEAR_FILE = "red_packet_tear.svga";
	private static final String COMMON_FILE = "red_packet.svga";
	private static final String AFTER_FILE = "red_packet_after.svga";
	private static final String SEPARATOR = "/";
	private static final String RED_PACKET_DIR = "red_packet";
	private static final String TEAR_DIR = "red_packet/tear";
	private static final String COMMON_DIR = "red_packet/common";
	private static final String AFTER_DIR = "red_packet/after";

	public static final int CODE_2017 = 2017;
	public static final int CODE_2018 = 2018;
	public static final int CODE_2023 = 2023;
	public static final int CODE_2024 = 2024;
	public static final int CODE_2025 = 2025;
	public static final int CODE_2028 = 2028;
	public static final int CODE_2030 = 2030;

	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	public static final int STATE_7 = 7;

	public static final String RUCHANG_FILE = "ruchang.svga";
	public static final String DIEJIA_FILE = "diejia.svga";
	public static final String DAIJI_FILE = "daiji.svga";
	public static final String XIAOSHI_FILE = "xiaoshi.svga";

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;

	private static RedPacketCache instance;
	/**
	 * 加锁，红包队列
	 */
	private final Object lock = new Object();

	private RedPacketCache() {
	}

	public static RedPacketCache getInstance() {
		if (instance == null) {
			instance = new RedPacketCache();
		}
		return instance;
	}

	/**
	 * Precondition: config is non-null. Example: stored ver_tear 3, incoming ver_tear 4, tear file
	 * present; only downloadTear runs, while common and after are skipped if their versions match
	 * and their files exist.
	 */
	public void updateConfig(RedPacketConfigBean config) {
		if (TextUtils.isEmpty(config.animation) || TextUtils.isEmpty(config.md5)
				|| TextUtils.isEmpty(config.animation_tear) || TextUtils.isEmpty(config.md5_tear)
				|| TextUtils.isEmpty(config.animation_after) || TextUtils.isEmpty(config.md5_after)) {
			clearRedPacketFiles();
			return;
		}
		String json = PreferenceHelper.getInstance().getString("SP_RED_PACKET", "");
		// With no stored config, as on first run or after clearRedPacketFiles, there is nothing to
		// compare, so all three assets download.
		if (TextUtils.isEmpty(json)) {
			downloadAll(config);
		} else {
			// 检查svga文件是否存在，不存在重新下载
			RedPacketConfigBean cache = JsonUtils.fromJson(json, RedPacketConfigBean.class);
			// A stored string that fails to parse gives a null cache, which forces the download
			// just as a version change does.
			if (!hasCommonFile() || cache == null || cache.ver != config.ver) {
				downloadCommon(config);
			}
			if (!hasTearFile() || cache == null || cache.ver_tear != config.ver_tear) {
				downloadTear(config);
			}
			if (!hasAfterFile() || cache == null || cache.ver_after != config.ver_after) {
				downloadAfter(config);
			}
			// The new config is stored even when nothing was downloaded, so the next call compares
			// against these versions. A download that fails or does not verify clears its version
			// again (installZip), and one that never installed is caught by the file-exists check.
			PreferenceHelper.getInstance().putString("SP_RED_PACKET", JsonUtils.toJson(config));
		}
	}

	/**
	 * 红包缓存
	 */
	private List<CashPacketSend> cashPackets = new LinkedList<>();

	/**
	 * Recreates the list if it is null and returns the shared instance itself, so callers read and
	 * change the same list that clearCashPackets empties under lock.
	 */
	public List<CashPacketSend> getCashPackets() {
		if (cashPackets== null) {
			synchronized (lock) {
				if (cashPackets == null) {
					cashPackets = new LinkedList<>();
				}
			}
		}
		return cashPackets;
	}

	/**
	 * Drops the cached SVGA drawables; called once the views playing them have stopped.
	 */
	public void release() {
		svgaCache.clear();
	}

	public void clearCashPackets() {
		synchronized (lock) {
			if (cashPackets != null) {
				cashPackets.clear();
			}
		}
	}

	/**
	 * A directory with the file's name does not count as an installed file, so that case also
	 * triggers a download.
	 */
	private static boolean hasCommonFile() {
		String commonFile = String.format("%s%s%s", getCommonDir(), SEPARATOR, COMMON_FILE);
		File file = new File(commonFile);
		return file.exists() && !file.isDirectory();
	}

	private static boolean hasTearFile() {
		String commonFile = String.format("%s%s%s", getTearDir(), SEPARATOR, TEAR_FILE);
		File file = new File(commonFile);
		return file.exists() && !file.isDirectory();
	}

	private static boolean hasAfterFile() {
		String commonFile = String.format("%s%s%s", getAfterDir(), SEPARATOR, AFTER_FILE);
		File file = new File(commonFile);
		return file.exists() && !file.isDirectory();
	}

	/**
	 * 清除红包配置和本地文件
	 */
	public void clearRedPacketFiles() {
		// Blanking the stored config first makes the next updateConfig take the download-all path.
		PreferenceHelper.getInstance().putString("SP_RED_PACKET", "");
		try {
			File tearFile = new File(getRedPacketDir());
			// The red_packet root contains the common, tear and after install dirs, so one delete
			// removes all three assets.
			if (tearFile.isDirectory()) {
				FileOperations.deleteDirectory(tearFile);
			} else {
				FileOperations.deleteFile(tearFile);
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
	}

	private static void downloadCommon(RedPacketConfigBean configBean) {
		// The config is stored before the download starts; if the download or its md5 check later
		// fails, installZip clears this asset's version again.
		PreferenceHelper.getInstance().putString("SP_RED_PACKET", JsonUtils.toJson(configBean));
		// isDownloading is keyed by savePath, so a second request for the same target is skipped
		// while one is in flight; the config has still been stored above.
		String url = UrlHelper.resolveImageUrl(configBean.animation);
		String savePath = PathUtils.getStorageDir(BaseApplication.getContext()) + "/download/zip/" + COMMON_DIR;
		if (FileDownloader.isDownloading(savePath)) return;
		// LogRunnable receives the zip path, expected md5 and install dir, and is passed as both
		// the error handler and the completion action; the Disposable is kept so disposeDownloads
		// can cancel it.
		LogRunnable install = new LogRunnable(savePath, configBean.md5, getCommonDir());
		commonDownload = FileDownloader.observeDownload(url, savePath)
				.subscribe(RedPacketPairConsumer.INSTANCE, install, install);
	}

	private static void downloadTear(RedPacketConfigBean configBean) {
		PreferenceHelper.getInstance().putString("SP_RED_PACKET", JsonUtils.toJson(configBean));
		String url = UrlHelper.resolveImageUrl(configBean.animation_tear);
		String savePath = PathUtils.getStorageDir(BaseApplication.getContext()) + "/download/zip/" + TEAR_DIR;
		if (FileDownloader.isDownloading(savePath)) return;
		LogRunnable install = new LogRunnable(savePath, configBean.md5_tear, getTearDir());
		tearDownload = FileDownloader.observeDownload(url, savePath)
				.subscribe(RedPacketPairConsumer.INSTANCE, install, install);
	}

	private static void downloadAfter(RedPacketConfigBean configBean) {
		PreferenceHelper.getInstance().putString("SP_RED_PACKET", JsonUtils.toJson(configBean));
		String url = UrlHelper.resolveImageUrl(configBean.animation_after);
		String savePath = PathUtils.getStorageDir(BaseApplication.getContext()) + "/download/zip/" + AFTER_DIR;
		if (FileDownloader.isDownloading(savePath)) return;
		LogRunnable install = new LogRunnable(savePath, configBean.md5_after, getAfterDir());
		afterDownload = FileDownloader.observeDownload(url, savePath)
				.subscribe(RedPacketPairConsumer.INSTANCE, install, install);
	}

	/**
	 * Each call stores the same config and starts an independent download, so the three assets
	 * finish in any order.
	 */
	private static void downloadAll(RedPacketConfigBean configBean) {
		downloadCommon(configBean);
		downloadTear(configBean);
		downloadAfter(configBean);
	}

	/**
	 * Install paths sit under getResourceDir, while downloads go under getStorageDir plus
	 * "/download/zip/"; for example, the common asset installs to <resource>/red_packet/common.
	 */
	private static String getRedPacketDir() {
		return String.format("%s%s%s", PathUtils.getResourceDir(BaseApplication.getContext()), SEPARATOR, RED_PACKET_DIR);
	}

	private static String getCommonDir() {
		return String.format("%s%s%s", PathUtils.getResourceDir(BaseApplication.getContext()), SEPARATOR, COMMON_DIR);
	}

	private static String getTearDir() {
		return String.format("%s%s%s", PathUtils.getResourceDir(BaseApplication.getContext()), SEPARATOR, TEAR_DIR);
	}

	private static String getAfterDir() {
		return String.format("%s%s%s", PathUtils.getResourceDir(BaseApplication.getContext()), SEPARATOR, AFTER_DIR);
	}

	/**
	 * The Disposables are static, so this cancels whichever downloads are running for the class,
	 * not for one instance.
	 */
	public static void disposeDownloads() {
		if (commonDownload != null && !commonDownload.isDisposed()) {
			commonDownload.dispose();
		}
		if (tearDownload != null && !tearDownload.isDisposed()) {
			tearDownload.dispose();
		}
		if (afterDownload != null && !afterDownload.isDisposed()) {
			afterDownload.dispose();
		}
	}

	// 校验下载文件的md5后解压到安装目录
	static final void installZip(String filePath, String md5, String installPath) throws Exception {
		File zip = new File(filePath);
		// A missing zip or an md5 mismatch leaves the old installed files in place and only resets
		// the stored version.
		if (zip.exists() && UrlHelper.checkFileMd5(zip, md5)) {
			try {
				// The old install is removed before unzipping so that files from an earlier
				// version do not mix with the new ones.
				File tearFile = new File(installPath);
				if (tearFile.isDirectory()) {
					FileOperations.deleteDirectory(tearFile);
				} else {
					FileOperations.deleteFile(tearFile);
				}
				FileMover.unzip(zip, tearFile);
				// The zip is deleted only after a successful unzip.
				zip.delete();
			} catch (Exception e) {
				Logger.logMessage(e.getMessage());
				// On failure the partial install is removed, so the matching has*File check
				// returns false and the next updateConfig downloads again.
				FileOperations.deleteDirectory(new File(installPath));
			}
		} else {
			forgetVersion(installPath);
		}
	}

	// 下载或校验失败时清除已保存的版本，使下次updateConfig重新下载（旧文件仍在）
	private static void forgetVersion(String installPath) {
		// With nothing stored there is no version to reset, and the next updateConfig downloads
		// everything anyway.
		RedPacketConfigBean cache = getCachedConfig();
		if (cache == null) return;
		// installPath is matched by exact string against the dir getters. With -1 stored, a server
		// ver of 5 compares unequal and the asset downloads again.
		if (installPath.equals(getCommonDir())) cache.ver = -1;
		if (installPath.equals(getTearDir())) cache.ver_tear = -1;
		if (installPath.equals(getAfterDir())) cache.ver_after = -1;
		PreferenceHelper.getInstance().putString("SP_RED_PACKET", JsonUtils.toJson(cache));
	}

	private static Disposable commonDownload;
	private static Disposable tearDownload;
	private static Disposable afterDownload;

	public static int getVisibility() {
		int visibility;
		RedPacketConfigBean configBean = getCachedConfig();
		// The result is GONE when no config is stored or isOpen() is false.
		visibility = configBean != null && configBean.isOpen() ? View.VISIBLE : View.GONE;
		return visibility;
	}

	public static RedPacketConfigBean getCachedConfig() {
		String json = PreferenceHelper.getInstance().getString("SP_RED_PACKET", "");
		// An empty stored string, written by clearRedPacketFiles, is treated as no config and
		// returns null.
		return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, RedPacketConfigBean.class);
	}

	static final void handlePair(Pair p) throws Exception {

	}

	static final void handleError(Throwable throwable) throws Exception {

	}

	/**
	 * true opens the common animation and false the tear one; returns null when the file cannot be
	 * opened, and the caller must close any stream returned.
	 */
	public static FileInputStream openSvgaStream(boolean common) {
		try {
			String svga = common ? String.format("%s%s%s", getCommonDir(), SEPARATOR, COMMON_FILE)
					: String.format("%s%s%s", getTearDir(), SEPARATOR, TEAR_FILE);
			return new FileInputStream(new File(svga));
		} catch (Exception e) {
		}
		return null;
	}

	public static FileInputStream openAfterStream() {
		try {
			String svga = String.format("%s%s%s", getAfterDir(), SEPARATOR, AFTER_FILE);
			// Returns null if the after animation has not been installed or cannot be opened.
			return new FileInputStream(new File(svga));
		} catch (Exception e) {
		}
		return null;
	}

	public static InputStream openAsset(Context context, String name) {
		AssetManager mgr = context.getAssets();
		InputStream stream = null;
		try {
			// Any failure to open the asset leaves stream null, so callers must check for null.
			stream = mgr.open(name);
		} catch (Exception e) { }
		return stream;
	}

	/**
	 * Entries are SoftReferences, so the garbage collector may clear a drawable under memory
	 * pressure and a lookup can find an empty reference; release() empties the whole map.
	 */
	public Map<Integer, SoftReference<com.opensource.svgaplayer.SVGADrawable>> svgaCache = new HashMap<>(7);
	public List<Integer> idList = new ArrayList<>();
}
