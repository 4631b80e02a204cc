/*
 * Live room ads response: error number, error text, fingerprint and a list of DataBean entries.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

/**
 * 直播间广告
 *
 */
public class LiveRoomAds {

	public int errno;
	public String error;
	public String fingerprint;
	public List<DataBean> data;

	/**
	 * Every string field starts as an empty string instead of null, so a field that is never set
	 * reads as "".
	 */
	public static class DataBean {

		public static final String STR_CROSS = "cross";
		public static final String STR_TRUE = "1";

		public String banner_is_long_show="";
		/**
		 * 跟room_banner配对使用，现在返回一个空白页url
		 */
		public String room_banner = "";
		/**
		 * #使用room_banner原来的跳转url,如果room_banner不存在该字段不存在
		 */
		public String room_banner_link = "";
		public String banner_title = "";
		public String banner_screen = "";
		public String pic_is_long_show="";
		/**
		 * 第二部分，跟right_pic配对使用
		 */
		public String right_pic = "";
		/**
		 * 第二部分  #使用right_pic原来的跳转url，如果right_pic不存在该字段不存在
		 */
		public String right_pic_link = "";
		public String right_title = "";
		public String pic_screen = "";
	}
}
