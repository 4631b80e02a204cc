/*
 * Holds a room's stream lines with main line values for PC and mobile; Gson maps the JSON key
 * "default" to defaultCdn, since default is a Java keyword.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomLines {

	public int main_pc;
	public int main_mobile;
	public String slug;
	public List<Line> lines;
	@SerializedName("default")
	public boolean defaultCdn;
	public String cdn;

}
