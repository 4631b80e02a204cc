/*
 * Holds one room's details as JSON gives them, several under other Java names through Gson keys,
 * and picks the stream to start playing. getMainPlayUrl takes the first road line and the quality
 * its main_road points to; getMainPlayPair builds on it to add a definition code.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class RoomInfoModel implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String announcement;
	public int playerType;
	public int no;
	public List<String> hot_word;
	public String intro;
	/**
	 * Gson fills roomid from the JSON key "uid", and likewise title, avatar and nick below; the
	 * Java names never reach the JSON.
	 */
	@SerializedName("uid")
	public String roomid;
	public String pic_bottom;
	public String pic_top;
	public List<VideoRoadLineModel> roadlist;
	/**
	 * The lines as the server sends them, a JSON array text; RoomInfoResMsg turns it into roadlist.
	 */
	public String room_lines;
	@SerializedName("title")
	public String roomtitle;
	public String star_content;
	public RcmdInfo rcmdInfo;
	public String star_title;
	public int category_id;
	public String category_name;
	@SerializedName("avatar")
	public String plyeravatar;
	@SerializedName("nick")
	public String plyernick;
	public List<NewRankModel> rank_month;
	public List<NewRankModel> rank_week;
	public List<NewRankModel> rank_guard;
	public String slug;
	public String thumb;
	public long view;
	public boolean play_status;
	public boolean forbid_status;

	/**
	 * 横屏直播标示
	 */
	@Deprecated
	public int screen;
	public String lol_status;
	public String forbid_words;
	public int show_argift;

	/**
	 * True only when show_argift is 1.
	 */
	public boolean isShowARGift() {
		return show_argift == 1;
	}


	public String last_play_at;

	public static  class NewRankModel implements Serializable {
		public int send_uid;
		public String send_nick;
		public double score;
		public String icon;
		public String change;
		public int rank;
	}

	/**
	 * True when screen is 0, which is also its value when the JSON leaves it out.
	 */
	public boolean isHorLive() {
		return screen == 0;
	}

	public VideoQualityModel getMainPlayUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66, new Class[0], VideoQualityModel.class);
		if (result.isSupported) {
			return (VideoQualityModel) result.result;
		}
		if (roadlist == null || roadlist.size() == 0) {
			return null;
		}
		// main_road is an index into the first line's quality list, e.g. 2 picks the third entry;
		// a null list or an index out of range throws and gives null.
		try {
			VideoRoadLineModel roadLineModel = roadlist.get(0);
			return roadLineModel.qulityList.get(roadLineModel.main_road);
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * The same main stream as getMainPlayUrl, as (definition code, address) for the player; null
	 * when there is none.
	 */
	public android.util.Pair<Integer, String> getMainPlayPair() {
		VideoQualityModel quality = getMainPlayUrl();
		if (quality == null) {
			return null;
		}
		// main_road serves twice: as the list index in getMainPlayUrl and as the input
		// VideoDefinitionUtils turns into the definition code.
		return android.util.Pair.create(com.dalnolia.live.tv.utils.VideoDefinitionUtils.getDefinitionCode(roadlist.get(0).main_road), quality.src);
	}


}
