/*
 * Keeps a pool of pending AR gift display items and picks which one to show next. isArGift matches
 * a chat gift against the gift list and fills the shared singleItem. putArGiftIntoPool merges an
 * item into an entry with the same priority and id, or appends it. getArGiftFromPool returns the
 * highest-priority entry without removing it, so removeItem must take it out, while
 * putItemtoShowItem and recycleShowItem fill and clear disItem, the item being shown.
 */
package com.obrora.argiftview;

import android.util.Log;

import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;

import java.util.ArrayList;
import java.util.List;

public class ArGiftModel {

	public List<ArGiftItem> pool = new ArrayList<ArGiftItem>();
	/**
	 * Every isArGift call reuses this item: a match overwrites all its fields, and a miss leaves
	 * the previous values in place.
	 */
	public ArGiftItem singleItem = new ArGiftItem();
	public ArGiftItem disItem = new ArGiftItem();

	public boolean isArGift(DanmuModel danmuModel, ArrayList<NewGiftModel> model) {

		try {
			int i;
			for (i = 0; i < model.size(); i++) {
				// Only the first gift whose id equals the danmu type counts, and only if the danmu
				// is flagged as AR.
				if (danmuModel.getType() == model.get(i).id && danmuModel.isArGift()) {
					singleItem.priority = model.get(i).priority;
					// Total time scales with the gift count: ar_show_time 5 and number 3 give 15.
					singleItem.allShowTime = model.get(i).ar_show_time * danmuModel.number;
					singleItem.limitTime = model.get(i).ar_limit_time;
					singleItem.pic_link = model.get(i).ar_pic_link;
					singleItem.id = model.get(i).ar_pic;
					singleItem.showTimeTotal = model.get(i).ar_show_time * danmuModel.number;
					break;
				}
			}
			// i reaches the list size only when the loop found no match.
			if (i >= model.size()) {
				return false;
			} else {
				if (singleItem.priority == 0) {
					// Priority 0 becomes 1, so a matched item never carries the 0 that
					// recycleShowItem resets to.
					singleItem.priority = 1;
				}

				// Both times are capped together: with limitTime 10, the 15 above becomes 10.
				if (singleItem.showTimeTotal > singleItem.limitTime) {
					singleItem.showTimeTotal = singleItem.limitTime;
					singleItem.allShowTime = singleItem.limitTime;
				}
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public void putArGiftIntoPool(ArGiftItem item) {
		try {
			int i;
			for (i = 0; i < pool.size(); i++) {
				// An entry matches only when both priority and id are equal. An exception, such as
				// from a null id in the pool, ends the call without adding the item.
				if(pool.get(i).priority  == item.priority && pool.get(i).id.equals(item.id)){

					 addSameItem(pool.get(i),item);
					break;
					
				}
			}
			// Reaching the end without a break means no match, so the item becomes a new entry.
			if (i == pool.size() ) {
				addDifItem(item);
			}

			Log.i("item", "" + item.priority);
			return;
		} catch (Exception e) {
			return;
		}
	}

	public ArGiftItem getArGiftFromPool() {
		ArGiftItem item;

		try {
			if (pool.size() == 0) {
				item = null;

			} else {
				item = pool.get(0);
				Log.i("modePoolitem", item.showTimeTotal + " " + item.priority + " " + item);
				
				// The comparison is strict, so among equal priorities the earliest entry wins;
				// merged entries sit at the end and lose such ties.
				for (int i = 0; i < pool.size(); i++) {
					if(item.priority < pool.get(i).priority){
						Log.i("modePool", pool.get(i).showTimeTotal + "  " + pool.get(i).priority + " " + pool.get(i));
						item = pool.get(i);
					}
				}

				// The cap changes the pool entry itself, not a copy.
				if (item.showTimeTotal > item.limitTime){
					item.showTimeTotal = item.limitTime;

				}

			}
			return item;
		} catch (Exception e) {
			return null;
		}

	}

	public void addSameItem(ArGiftItem poolItem,ArGiftItem item){
		
		// A new item replaces the pool entry, so the merged entry moves to the end of the list.
		// Example: a pool total of 8 plus a new 5 gives 13, which a limitTime of 10 caps to 10.
		ArGiftItem selectItem = new ArGiftItem();
		selectItem.showTimeTotal = poolItem.showTimeTotal + item.showTimeTotal;
		// allShowTime keeps the pool entry's value and is not summed.
		selectItem.allShowTime = poolItem.allShowTime;
		selectItem.priority = poolItem.priority;
		selectItem.id = poolItem.id;
		selectItem.pic_link = poolItem.pic_link;
		selectItem.limitTime = poolItem.limitTime;
		
		
		if(selectItem.showTimeTotal > poolItem.limitTime){
			selectItem.showTimeTotal = poolItem.limitTime;
		}
		pool.add(selectItem);
		pool.remove(poolItem);
			
	}
	public void addDifItem(ArGiftItem item){
		pool.add(item);
		Log.i("poo1", "111");
	}
	public void putItemtoShowItem(ArGiftItem item){
		// Copying the fields means later changes to the pool item's fields do not reach disItem.
		disItem.priority = item.priority;
		disItem.allShowTime = item.allShowTime;
		disItem.limitTime = item.limitTime;
		disItem.pic_link = item.pic_link;
		disItem.id = item.id;
		disItem.showTimeTotal = item.showTimeTotal;
	}

	public void recycleShowItem() {
		// Zero times and empty strings mark that nothing is on display.
		disItem.priority = 0;
		disItem.allShowTime = 0;
		disItem.limitTime = 0;
		disItem.pic_link = "";
		disItem.id = "";
		disItem.showTimeTotal = 0;

	}

	public void removeItem(ArGiftItem item) {
		if(pool.size() != 0)
			pool.remove(item);
	}

}
