/*
 * Danmu command made of an int type plus string args. Type 2 with room_id means going to a room,
 * and type 0 with url means showing a link. Each getter returns an empty string unless its check
 * passes, so a null args map is tolerated.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.HashMap;

public class DanmuCmdModel implements Serializable{

	public int type;
	public HashMap<String, String> args;
	
	public String getRoomId(){
		return isGotoRoom()==true ? args.get("room_id") : "";
	}
	
	private static final int TYPE_GOTO_PLAY = 2;
	public boolean isGotoRoom(){
		return args != null && args.containsKey("room_id") && type == TYPE_GOTO_PLAY;
	}

	private static final int SHOW_URL = 0;

	public String getUrl(){
		return isShoWUrl()==true ? args.get("url") : "";
	}

	public boolean isShoWUrl(){
		return args != null && args.containsKey("url") && type == SHOW_URL;
	}
}
