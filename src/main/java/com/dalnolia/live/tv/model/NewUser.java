/*
 * Serializable holder of one user's profile, level and badge values as public fields; guardList
 * sits beside the single guard value, and nothing here keeps the two in step.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class NewUser implements Serializable
{
	public int authed;
	public int exp;
	public int gender;
	public int guard;
	public List<Integer> guardList;
	public int honorLevel;
	public String honorName;
	public boolean honorOwIsGray;
	public int honorOwid;
	public int level;
	public String nickColor;
	public String nickname;
	public int paymentMedal;
	public String portrait;
	public int rider;
	public int status;
	public int uid;
	public int verified;
}
