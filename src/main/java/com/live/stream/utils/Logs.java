/*
 * Sends log lines through native code and keeps process-wide streaming counters in static fields.
 * Each message goes through printf, which adds a timestamp and pid/tid before the native println.
 * start creates the single native-backed instance and loads the saved user record into the
 * counters; stop adds this session's minutes and writes a new record back, so nothing is saved
 * unless start ran first. FpsCounter feeds the rate fields through updateFps and updateTmFps, and
 * QSError supplies the error id that stop saves.
 */
package com.live.stream.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.live.stream.camera.LiveStreamer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logs {

	public native static int logcat(String message);

	/**
	 * Created by start and dropped by stop; non-null means a session is open.
	 */
	private static Logs mQSLoger = null;

	private static int mBatteryPercent = 0;
	public static int getBatteryPercent() { return mBatteryPercent; }
	public static void setBatteryPercent(int value) { mBatteryPercent = value; }

	private static int mBatteryTemperature = 0;
	public static int getBatteryTemperature() { return mBatteryTemperature; }
	public static void setBatteryTemperature(int value) { mBatteryTemperature = value; }

	private native void native_finalize();

	private native void native_setup(Object obj, String path, boolean enableBBLog);

	private static native void native_init(String path, boolean enableBBLog);

	private static native int println(int priority, String timePid, String tag, String msg);

	private static native String nativeGetRLogs(String path);

	private static native String nativeGetSoDate();

	private native int[] nativeGetUsrInfo();

	private native void nativeSetUsrInfo(int[] xs);

	private static native int nativeGetError();

	public static final int CFPS = 1;
	public static final int NFPS = 2;
	public static final int PFPS = 0;
	public static final int AFPS = 3;
	public static final int BFPS = 4;

	static {
		System.loadLibrary("stream");
	}

	/**
	 * Wr fields are written during the session and saved by stop, Tm fields hold the latest
	 * measured rates, and Ro fields are either loaded by start or set directly.
	 */
	private static int mWrAFps = 0;

	private static int mWrNFps = 0;

	private static int mWrRFps = 0;

	private static int mWrRConnects = 0;

	private static int mTmAFps = 0;

	private static int mTmNFps = 0;

	private static int mTmRFps = 0;

	private static int mTmPFps = 0;

	private static int mTmBFps = 0;

	private static int mWrPFps = 0;

	/**
	 * Session count and total minutes loaded by start; stop saves the count plus one and adds this
	 * session's minutes.
	 */
	private static int mCount = 0;

	private static int mMinute = 0;

	private static int mRoNFps = 0;

	private static int mRoPcFps = 0;

	private static int mRoRFps = 0;

	private static int mRoPFps = 0;

	private static int mRoMinute = 0;

	private static int mRoRConnects = 0;

	private static int mRoErr = 0;

	private static int mRoBeautyType = 0;

	private static int mRoFilterType = 0;

	private static long mStart = 0;

	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;

	public static boolean isDebug() {
		// True only when sdkVer contains "SNAPSHOT"; with the value assigned below, it is false.
		return sdkVer.contains("SNAPSHOT");
	}

	private static int printf(int level, String tag, String msg) {
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// threads; the prefix reads "MM-dd HH:mm:ss:SSS pid/tid".
		SimpleDateFormat formater = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
		String pid = android.os.Process.myPid() + "/" + android.os.Process.myTid();
		return println(level, formater.format(new Date()) + " " + pid, tag, msg);
	}

	public static String getSoDate() {
		String info = nativeGetSoDate();
		if (info != null) {
			// Collapses whitespace runs of two or more into one space, then turns spaces into
			// dots, e.g. "a  b c" becomes "a.b.c".
			info = info.replaceAll("\\s{2,}", " ");
			info = info.replace(' ', '.');
		}
		return info;
	}

	/**
	 * Prefers the app's external files directory when storage is mounted, falls back to the
	 * internal files directory, and creates it if missing; returns null for a null context or when
	 * no directory exists.
	 */
	private static String getLogPath(Context context) {
		if (context == null)
			return null;
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File extFile = context.getExternalFilesDir(null);
			if (extFile != null) {
				String path = extFile.getAbsolutePath();
				if (!TextUtils.isEmpty(path))
					file = new File(path);
			}
		}
		if (file == null) {
			File intFile = context.getFilesDir();
			if (intFile != null) {
				String path = intFile.getAbsolutePath();
				if (!TextUtils.isEmpty(path)) {
					file = new File(path);
				}
			}
		}
		if (file == null)
			return null;
		if (!file.exists()) {
			file.mkdirs();
			if (!file.exists())
				return null;
		}
		return file.getAbsolutePath().toString();
	}

	public static String getRLogs(Context context) {
		return nativeGetRLogs(getLogPath(context));
	}

	public static void start(Context context) {
		// The outer check skips locking once started; the check under the lock lets only one
		// caller create the instance.
		if (mQSLoger != null) {
			return;
		}
		synchronized (Logs.class) {
			if (mQSLoger == null) {
				mStart = new Date().getTime();
				mQSLoger = new Logs(context);
				int[] xs = mQSLoger.nativeGetUsrInfo();
				// The record must hold at least 9 ints, laid out as stop writes them: count,
				// hours, minutes, r rate, n rate, last session minutes, reconnects, p rate, error
				// id; a null or shorter record leaves the counters unchanged.
				if (xs != null && xs.length >= 9) {
					mCount = xs[0];
					mMinute = xs[1] * 60 + xs[2];
					mRoRFps = xs[3];
					mRoNFps = xs[4];
					mWrAFps = 0;
					mWrNFps = 0;
					mWrRFps = 0;
					mRoMinute = xs[5];
					mRoRConnects = xs[6];
					mRoPFps = xs[7];
					mRoErr = xs[8];
				}
			}
		}
	}

	private static void setUsrInfo(int[] xs) {
		if (mQSLoger != null) {
			mQSLoger.nativeSetUsrInfo(xs);
		}
	}

	public static void stop() {
		if (mQSLoger != null) {
			synchronized (Logs.class) {
				if (mQSLoger != null) {
					// Whole minutes since start, truncated, so 150000 ms gives 2; the total is
					// saved as hours and minutes, so 125 becomes 2 and 5.
					int minute = (int) ((new Date().getTime() - mStart) / 60000);
					mMinute = mMinute + minute;
					int[] xs = { mCount + 1, mMinute / 60, mMinute % 60, mWrRFps,
							mWrNFps, minute, mWrRConnects, mWrPFps, QSError.error() };
					mQSLoger.setUsrInfo(xs);
					mQSLoger = null;
					mStart = 0;
				}
			}
		}
	}

	public static int getFilterType() {
		return mRoFilterType;
	}

	public static void setFilterType(int filterType) {
		Logs.mRoFilterType = filterType;
	}

	public static void updateFps(int type, int value) {

		// Only 1..59 are kept, so a zero or out-of-range reading never overwrites a saved rate; a
		// BFPS type changes nothing here.
		if (value <= 0 || value >= 60)
			return;

		// CFPS writes the R field, which stop saves at position 3.
		if (type == PFPS) {
			mWrPFps = value;
		} else if (type == CFPS) {
			mWrRFps = value;
		} else if (type == NFPS) {
			mWrNFps = value;
		} else if (type == AFPS) {
			mWrAFps = value;
		}
		
	}

	public static void updateRConnects(int count) {
		// Non-positive counts are ignored, so zero never clears the stored value.
		if (count > 0) {
			mWrRConnects = count;
		}
	}

	public static int reconnect() {
		return mWrRConnects;
	}

	public static int afps() {
		return mWrAFps;
	}

	public static int tafps() {
		return mTmAFps;
	}

	public static int nfps() {
		return mWrNFps;
	}

	public static int tnfps() {
		return mTmNFps;
	}

	public static int rfps() {
		return mWrRFps;
	}

	public static int getRFps() {
		return mRoRFps;
	}

	public static int trfps() {
		return mTmRFps;
	}

	public static int pfps() {
		return mWrPFps;
	}

	public static int tpfps() {
		return mTmPFps;
	}

	public static int pcfps() {
		return mRoPcFps;
	}

	public static void setPcFps(int fps) {
		mRoPcFps = fps;
	}

	public static int tbfps() {
		return mTmBFps;
	}

	public static int getBeautyType() {
		return mRoBeautyType;
	}

	public static void setBeautyType(int beautyType) {
		Logs.mRoBeautyType = beautyType;
	}

	public static int getDuration() {
		return (int) ((new Date().getTime() - mStart) / 60000);
	}

	public static String sdkVer = "1.1.62";

	public static String getUsrInfo() {
		StringBuilder usrInfo = new StringBuilder();
		// Produces a compact summary such as "c3h2m5e0p25r30n24" from the loaded counters.
		usrInfo.append("c").append(mCount).append("h").append(mMinute / 60)
				.append("m").append(mMinute % 60)
				.append("e").append(mRoErr).append("p").append(mRoPFps)
				.append("r").append(mRoRFps).append("n").append(mRoNFps);
		return usrInfo.toString();
	}

	public static void updateTmFps(int type, int value) {

		// Unlike updateFps, zero is accepted here so that FpsCounter.reset can clear the live
		// value, and BFPS has its own field.
		if (value < 0 || value >= 60)
			return;

		if (type == PFPS) {
			mTmPFps = value;
		} else if (type == CFPS) {
			mTmRFps = value;
		} else if (type == NFPS) {
			mTmNFps = value;
		} else if (type == AFPS) {
			mTmAFps = value;
		} else if (type == BFPS) {
			mTmBFps = value;
		}
	}

	public static int v(String tag, String msg) {
		return Logs.printf(VERBOSE, tag, msg);
	}

	public static int d(String tag, String msg) {
		return Logs.printf(DEBUG, tag, msg);
	}

	public static int i(String tag, String msg) {
		return Logs.printf(INFO, tag, msg);
	}

	public static int w(String tag, String msg) {
		return Logs.printf(WARN, tag, msg);
	}

	public static int error() {
		return nativeGetError();
	}

	public static int e(String tag, String msg) {
		return Logs.printf(ERROR, tag, msg);
	}

	public static void init(Context context) {
		// The native flag is true only when LiveStreamer.TAG equals "StreamController".
		native_init(getLogPath(context),
				LiveStreamer.TAG.equals("StreamController"));
	}

	public Logs(Context context) {
		// The native side receives a weak reference, so that argument alone does not keep this
		// object reachable.
		native_setup(new WeakReference<Logs>(this), getLogPath(context),
				isDebug());
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		native_finalize();
	}
}
