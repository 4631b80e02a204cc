/*
 * Holds one doll, exposing its stored icon and picture names as URLs through UrlHelper and its
 * flag bits through BitUtils.hasFlag.
 */
package com.prinonix.lib.sdk.bean;

import android.text.TextUtils;

import java.io.Serializable;

import com.prinonix.lib.util.UrlHelper;
import com.prinonix.lib.util.BitUtils;

/**
 * 娃娃
 */
public final class Wawa implements Serializable {

	/** 标记位：新上	*/
	public static final int FLAG_NEW_TYPE 	= 1;
	/** 标记位：热门	*/
	public static final int FLAG_HOT 		= 2;

	private int id;
	private String name, shortname, icon, pic;
	private int coin;
	private int flag;
	@SuppressWarnings("unused")
	private int fishball, coupon;

	public Wawa() {
	}

	/**
	 * A doll known only by id, name and picture (as a notice names it).
	 */
	public Wawa(int id, String name, String pic) {
		// Coin keeps its default of 0, so available() holds here whenever id is at least 0 and
		// name is non-empty.
		this.id = id;
		this.name = name;
		this.pic = pic;
	}

	/**
	 * Stricter than isAvailable on coin but looser on id: id 0, name "A" and coin 0 pass here but
	 * fail isAvailable.
	 */
	public boolean available() {
		return id >= 0 && !TextUtils.isEmpty(name) && coin >= 0;
	}

	/**
	 * Checks the argument, not this instance; null gives false.
	 */
	public boolean available(Wawa wawa) {
		return null != wawa && wawa.available();
	}

	public int getCoin() {
		return coin;
	}

	public String getCoinWithUnit() {
		return coin + "币";
	}

	public int getFlag() {
		return flag;
	}

	public String getIconUrl() {
		return UrlHelper.toUrl(icon);
	}

	public int getId() {
		return id;
	}

	/** 名字 {@code null} 已处理	*/
	public String getName() {
		return TextUtils.isEmpty(name) ? "" : name;
	}

	public String getPicUrl() {
		return UrlHelper.toUrl(pic);
	}

	/** 名字简称 {@code null} 已处理	*/
	public String getShortname() {
		return TextUtils.isEmpty(shortname) ? "" : shortname;
	}

	public boolean isAvailable() {
		return id > 0 && !TextUtils.isEmpty(name);
	}

	public boolean isHot() {
		return BitUtils.hasFlag(flag, FLAG_HOT);
	}

	public boolean isNew() {
		return BitUtils.hasFlag(flag, FLAG_NEW_TYPE);
	}

}
