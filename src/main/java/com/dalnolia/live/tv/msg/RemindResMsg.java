/*
 * Keeps the room id and subscribe flag given by the caller so the receiver can read them back.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

import java.util.List;
import java.util.Map;

public class RemindResMsg extends ResponseMsg<List<Map<String, Object>>> {
	private String roomid;
	private boolean isSubj;

	public String getRoomid() {
		return roomid;
	}

	public boolean isSubj() {
		return isSubj;
	}

	public RemindResMsg(String roomId, boolean isSubj, int msg) {
		super(msg);
		this.roomid = roomId;
		this.isSubj = isSubj;
	}

	@Override
	public List<Map<String, Object>> getData() {
		return null;
	}

}
