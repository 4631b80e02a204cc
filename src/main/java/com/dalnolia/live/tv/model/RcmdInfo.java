/*
 * Serializable recommendation record with expiry, message and user; no logic.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class RcmdInfo implements Serializable {
	public long expire;
	public int hide;
	public String msg;
	public String nickname;
	public int uid;
	public int weight;
}
