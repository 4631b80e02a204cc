/*
 * A mall item priced in fishball, whose picture name is turned into a URL when read.
 */
package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.util.UrlHelper;
import com.prinonix.lib.util.BitUtils;

import java.io.Serializable;

/**
 * 商城模型
 */
public class WwMallModel implements Serializable {

	/** 标记位：热门 */
	public static final int FLAG_HOT = 4;

	private int id;
	private String name;
	private String code;
	private int exchangeFishball;
	private int flag;
	private String pic;

	/** 判断{@link WwMallModel}是否可用 */
	public static boolean available(WwMallModel mallModel) {
		// Only a null check; any non-null model counts as available, even one with every field at
		// its default.
		return null != mallModel;
	}

	public String getCode() {
		return code;
	}

	public int getExchangeFishball() {
		return exchangeFishball;
	}

	/**
	 * Tests bit value 4, not the 2 that Wawa uses for its hot flag, so flag values of the two
	 * types are not interchangeable.
	 */
	public boolean getHot() {
		return BitUtils.hasFlag(flag, FLAG_HOT);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return UrlHelper.toUrl(pic);
	}

}
