/*
 * Serializable holder for a list of advert slots; each slot carries an image, a title, a link, a
 * live target identified by uid and an Ext part with an int time and a type.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告实体
 */
public class AdvertModel implements Serializable{

	public ArrayList<Advert> androidstart;

	public  class Advert implements  Serializable{

		public  class Ext implements  Serializable{
			public int time;
			public String type;
		}
		public  class LiveData implements  Serializable{
			public String uid;
		}
		public String id;
		public String slot_id;
		public String thumb;
		public String title;
		public String link;
		public LiveData link_object;
		public Ext ext;

	}

}
