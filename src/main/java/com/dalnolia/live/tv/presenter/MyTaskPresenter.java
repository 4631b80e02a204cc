/*
 * Manages the task list and reward claims. Each request is posted to the handler as a message, and
 * handMsg sends the HTTP call for it. Each reply comes back under its RES_ code. List replies
 * replace mList, which is pruned in place and then shown through RES_HANDLER_LIST. getTaskReward
 * stores taskId before posting the claim, and handlerClickData reads the same field later to keep
 * that task visible. onResume fetches the list again each time.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.MyTaskModel;
import com.dalnolia.live.tv.model.TaskItemModel;
import com.dalnolia.live.tv.msg.MyTaskReqMsg;
import com.dalnolia.live.tv.msg.MyTaskResMsg;
import com.dalnolia.live.tv.msg.MyTaskRewardReqMsg;
import com.dalnolia.live.tv.msg.MyTaskRewardResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IMyTaskView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyTaskPresenter extends BaseCommPresenter<IMyTaskView> {

	/**
	 * All of these codes share one switch, so every value must be distinct.
	 */
	private static final int REQ_GETLIST = 263764;
	private static final int RES_GETLIST = 262180;

	private static final int REQ_GET_TASK_REWARD = 262145;
	private static final int RES_GET_TASK_REWARD = 262146;

	private static final int RES_HANDLER_LIST = 262147;

	private static final int REQ_CLICK_GETLIST = 262148;
	private static final int RES_CLICK_GETLIST = 262149;
	
	/**
	 * This list is shared by every list reply. It is replaced on each reply and pruned in place by
	 * handlerData or handlerClickData.
	 */
	private List<Map<String, Object>> mList;
	
	/**
	 * This field must be set before REQ_GET_TASK_REWARD is posted. It is later read as the task to
	 * keep in handlerClickData.
	 */
	private int taskId; //领取奖励的任务ID
	
	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case REQ_GETLIST: {
			MyTaskReqMsg reqMsg = new MyTaskReqMsg();
			MyTaskResMsg resMsg = new MyTaskResMsg(RES_GETLIST);
			sendHttpPostJson(reqMsg, resMsg);
		}
			break;
			
			
		case REQ_CLICK_GETLIST: {
			MyTaskReqMsg reqMsg = new MyTaskReqMsg();
			MyTaskResMsg resMsg = new MyTaskResMsg(RES_CLICK_GETLIST);
			sendHttpPostJson(reqMsg, resMsg);
		}
			break;

		case REQ_GET_TASK_REWARD:
			MyTaskRewardReqMsg rewardReqMsg = new MyTaskRewardReqMsg(taskId);
			MyTaskRewardResMsg rewardResMsg = new MyTaskRewardResMsg(RES_GET_TASK_REWARD);
			sendHttpPostJson(rewardReqMsg, rewardResMsg);
			break;

		case RES_GET_TASK_REWARD:
			if (msg.obj instanceof MyTaskRewardResMsg) {
				MyTaskRewardResMsg aResult = (MyTaskRewardResMsg) msg.obj;
				Log.i("test", aResult.isSuc()+"");
				if (aResult.isSuc()) {
					// A successful claim lets the view reload, and the list can then be fetched
					// again.
					iView.reLoad();
				} else {
					iView.showError();
				}
			}
			break;
			
		case RES_CLICK_GETLIST:
			if (msg.obj instanceof MyTaskResMsg) {
				MyTaskResMsg aResult = (MyTaskResMsg) msg.obj;
					// mList takes the reply's data whatever the success flag says. If obj is some
					// other type, the previous list is pruned instead.
					mList = aResult.getData();
			}
			handlerClickData();
			break;

		case RES_GETLIST:
			if (msg.obj instanceof MyTaskResMsg) {
				MyTaskResMsg aResult = (MyTaskResMsg) msg.obj;
				if (aResult.isSuc()) {
					mList = aResult.getData();
					if (mList != null) {
						handlerData();
					}else {
						iView.showError();
					}
				} else {
					iView.showServerError();
				}
			}
			// falls through: the current list is shown right away
		case RES_HANDLER_LIST:
			// A null mList, whether from a failed or empty reply, shows the error view.
			if (mList != null) {
				iView.showList(mList);
			}else {
				iView.showError();
			}
			break;
		}
	}

	@Override
	public void initData(Bundle saveInstnce) {
		// Both filters must be added before commitBroadCast registers them.
		putBroadFilter("BROAD_ACTION_REFRESH_TASK");
		putBroadFilter("BROAD_ACTION_LOGINOUT");
		commitBroadCast();
	}
	
	@Override
	public void onPause() {
		LoggerManager.leave("task");
	}
	@Override
	public void onDestory() {
		super.onDestory();
	}
	
	@Override
	public void firstShow() {
		super.firstShow();
	}
	public void getData() {
		// The request goes through the handler, so the network call is made from handMsg.
		getHandler().sendEmptyMessage(REQ_GETLIST);
	}
	
	/**
	 * Removes finished items (status 2) and task groups left without items.
	 */
	private void handlerData() {
		if (mList != null) {
			for (Iterator<Map<String, Object>> iterator = mList.iterator(); iterator.hasNext();) {
				Map<String, Object> map = iterator.next();
				// Each map must hold a MyTaskModel under the key "task", or this line throws.
				List<TaskItemModel> list = ((MyTaskModel)map.get("task")).getTaskItemList();
				for (Iterator<TaskItemModel> iterator2 = list.iterator(); iterator2.hasNext();) {
					TaskItemModel taskItemModel = iterator2.next();
					// For example, a group whose items have statuses [2, 1] keeps only the second
					// item. A group with [2, 2] loses both items and is then removed itself.
					if (taskItemModel.getStatus() == 2) {
						iterator2.remove();
					}
				}
				if (list.size() == 0) {
					// The group is removed through the outer iterator so the loop over mList stays
					// valid.
					iterator.remove();
				}
			}
		} 
		getHandler().sendEmptyMessage(RES_HANDLER_LIST);
	}
	
	/**
	 * Like handlerData, but keeps the item whose reward was just claimed.
	 */
	private void handlerClickData() {
		if (mList != null) {
			for (Iterator<Map<String, Object>> iterator = mList.iterator(); iterator.hasNext();) {
				Map<String, Object> map = iterator.next();
				List<TaskItemModel> list = ((MyTaskModel)map.get("task")).getTaskItemList();
				for (Iterator<TaskItemModel> iterator2 = list.iterator(); iterator2.hasNext();) {
					TaskItemModel taskItemModel = iterator2.next();
					// With taskId 7, a finished item with id 7 stays and every other finished item
					// is removed.
					if (taskItemModel.getStatus() == 2 && taskItemModel.getTaskId() != taskId) {
						iterator2.remove();
					}
				}
				if (list.size() == 0) {
					iterator.remove();
				}
			}
		} 
		getHandler().sendEmptyMessage(RES_HANDLER_LIST);
	}
	public void getTaskReward(int taskId) {
		// taskId is stored before the message is posted, so the request built in handMsg sees the
		// new id.
		this.taskId = taskId;
		getHandler().sendEmptyMessage(REQ_GET_TASK_REWARD);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched again on every resume, not only the first time.
		getData();
		LoggerManager.view("task");
	}
	
	
	public void getClickData() {
		getHandler().sendEmptyMessage(REQ_CLICK_GETLIST);
	}


}
