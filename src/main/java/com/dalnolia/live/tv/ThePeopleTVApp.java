/*
 * Application subclass that keeps a static reference to itself, creates one SQLite helper only
 * when it is first asked for, holds a static cookie store slot, and stores two boolean flags in
 * the private "the_people_tv_preference" preferences file. Each getter and setter opens that file
 * by name, so both flags live side by side under the keys "isOpen" and "isLogin". The helper is
 * built from the static reference set in onCreate, so it can only be requested once onCreate has
 * run.
 */
package com.dalnolia.live.tv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalnolia.live.tv.compment.helper.MySQLiteOpenHelper;

import org.apache.http.client.CookieStore;

public class ThePeopleTVApp extends Application {

	/**
	 * Assigned in onCreate and null before that, which is why helper creation depends on onCreate
	 * having run first.
	 */
	private static ThePeopleTVApp application;
	public static CookieStore cookieStore = null;

	private MySQLiteOpenHelper helper;

	/**
	 * The helper is built on the first call, and later calls return that same instance until the
	 * process ends.
	 */
	public MySQLiteOpenHelper getMySQLiteOpenHelper() {
		if (helper == null)
			helper = new MySQLiteOpenHelper(application);
		return helper;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// The helper is closed only if some caller actually created it.
		if (helper != null) {
			helper.close();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public void setToggle(boolean isOpen) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"the_people_tv_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isOpen", isOpen);
		// commit writes the value to disk before returning, so a getToggle call right after this
		// sees the new value.
		editor.commit();
	}

	public boolean getToggle() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"the_people_tv_preference", Context.MODE_PRIVATE);
		// Defaults to true when the flag has never been saved.
		boolean isOpen = sharedPreferences.getBoolean("isOpen", true);
		return isOpen;
	}
	
	public void setIsLogin(boolean isLogin){
		SharedPreferences sharedPreferences = getSharedPreferences(
				"the_people_tv_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isLogin", isLogin);
		editor.commit();
	}
	
	public boolean getIsLogin() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"the_people_tv_preference", Context.MODE_PRIVATE);
		// Defaults to false, so a fresh install reads as logged out.
		boolean isLogin = sharedPreferences.getBoolean("isLogin", false);
		return isLogin;
	}

}
