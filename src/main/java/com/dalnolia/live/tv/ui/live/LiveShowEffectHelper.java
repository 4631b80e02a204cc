/*
 * Turns a barrage message map into an effect request. disPlayEffect stores the map, and
 * selectNewType reads its integer "type", adds a default "effect" code when none is present, and
 * passes the same map with a display type to the registered callback. The map is changed in place,
 * so the caller sees any added key.
 */
package com.dalnolia.live.tv.ui.live;

import java.util.HashMap;

public class LiveShowEffectHelper implements Constants {

	private OnShowEffectCallBack mCallBack;
	private HashMap<String, Object> map_barrage;

	public void setData(HashMap<String, Object> map_barrage) {
		this.map_barrage = map_barrage;
	}


	public void selectNewType() {
		// A missing "type" key throws NullPointerException and a non-integer value throws
		// NumberFormatException; types not listed below trigger no callback.
		int type = Integer.parseInt(map_barrage.get("type").toString());
		switch (type) {

			case -100:
				showEffect( -100);
				break;
			case -4:
			case -3:
			case -2:
				showEffect(type);
				break;
			case -1:
				showEffect(-1);
				break;
			case 0://Textview 普通

				if (!map_barrage.containsKey("effect")) {
					map_barrage.put("effect", 3);
				}
				showEffect(0);
				break;

			case 1://广播
				// Applies only when "count" is present: 5 or more gives effect 5, fewer gives 3.
				// Example: type 1 with count 7 yields effect 5 and callback type 1; without count,
				// no effect is added.
				if (!map_barrage.containsKey("effect") && map_barrage.containsKey("count")
						) {
					if(Integer.parseInt(map_barrage.get("count").toString()) >= 5){
						map_barrage.put("effect", 5);

					}else {
						map_barrage.put("effect", 3);
					}
				}
				showEffect(1);
				break;

			case 2://礼物
			case 3://vip礼物
			case 4://守护shouhu
				if (!map_barrage.containsKey("effect")) {
					map_barrage.put("effect", 5);

				}
				// Types 2, 3 and 4 all reach the callback as type 2.
				showEffect(2);
				break;
			case 5://豪华礼物 普通 横屏
				if (!map_barrage.containsKey("effect")) {
					map_barrage.put("effect", 13);
				}
				showEffect(5);
				break;

			case 7://豪华礼物 竖着屏幕
				if (!map_barrage.containsKey("effect")) {
					map_barrage.put("effect", 13);
				}
				showEffect(7);
				break;

			case 998://宝箱 新样式
				showEffectBox();
				break;

		}
	}



	public void disPlayEffect(HashMap<String, Object> map_barrage) {
		setData(map_barrage);
		selectNewType();
	}

	public interface OnShowEffectCallBack {

		public void ShowEffect(HashMap<String, Object> map_barrage, int type);

	}

	public void setOnShowEffectListener(OnShowEffectCallBack CallBack) {
		this.mCallBack = CallBack;
	}

	public void showEffectBox() {
		// With no listener set, requests are dropped.
		if (mCallBack != null) {
			mCallBack.ShowEffect(map_barrage, 998);
		}
	}

	public void showEffect(int type) {
		if (mCallBack != null) {
			mCallBack.ShowEffect(map_barrage, type);
		}
	}
}
