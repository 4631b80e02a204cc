/*
 * Keeps the user's chosen live channels in step with the server list and saves them as JSON under
 * category_user_select. managerData queues a GET and then loads the saved list into mDiskData.
 * When the reply arrives, saved channels no longer on the server are dropped and the result is
 * saved. The listener then receives that list plus the server channels not in it. clickOk saves a
 * list edited by the user and broadcasts EDIT_CHANNEL_DONE.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.base.protocal.http.HttpTool;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.msg.ChannelReqMsg;
import com.dalnolia.live.tv.msg.ChannelResMsg;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.QMSharedPreferences;
import com.dalnolia.live.tv.utils.helper.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QMChannelManager {

    private static final int REQ_GET_CHANNEL = 0x1001;
    private static final int RES_GET_CHANNEL = 0x1002;
    /**
     * Server channels whose is_default is 1, refilled on every reply; they stand in for the saved
     * list when parsing yields null, and they are saved in place of an empty user list.
     */
    ArrayList<ChannelItem> mNetIsDefaultData = new ArrayList<ChannelItem>();
    private List<ChannelItem> mDiskData = new ArrayList<ChannelItem>();
    private ChannelManegerListener mListener;

    /**
     * Built with the looper of the constructing thread, so requests and replies are handled there;
     * mListener must be set before a reply arrives, since it is called without a null check.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQ_GET_CHANNEL:
                    ChannelReqMsg reqMsg = new ChannelReqMsg();
                    ChannelResMsg res = new ChannelResMsg(RES_GET_CHANNEL);
                    HttpTool.requestGet(reqMsg, res, mHandler);
                    break;
                case RES_GET_CHANNEL:
                    if (msg.obj instanceof ChannelResMsg) {
                        ChannelResMsg ResMsg = (ChannelResMsg) msg.obj;
                        List<ChannelItem> netData = ResMsg.getData();
                        // An empty or missing server list, or a reply of another type, counts as
                        // failure and leaves the saved selection untouched.
                        if (netData != null && netData.size() > 0) {
                            //网络数据请求成功，对比本地数据与网络数据
                            List<ChannelItem> newDiskData = handChannelList(mDiskData,
                                    netData);
                            //处理好之后的数据保存到本地
                            saveList(newDiskData);
                            //获取不在本地列表中的其余数据
                            List<ChannelItem> otherData = getOtherData(newDiskData,
                                    netData);
                            mListener.netSuccManager(newDiskData, otherData);
                        } else {
                            mListener.netFailManager();
                        }
                    } else {
                        mListener.netFailManager();
                    }
                    break;
            }
        }
    };

    /**
     * The request is only queued here, so when managerData runs on the handler's thread the disk
     * list below is loaded before the request is even sent.
     */
    public void managerData() {
        mHandler.sendEmptyMessage(REQ_GET_CHANNEL);
        //首先本地数据的Json字段取出
        String userJson = SPUtil.takeString("category_user_select", "");
        //如果本地数据为空的情况考虑,解析Json串并转化成List<ChannelItem>
        mDiskData = FastJSONHelper.parseToList(userJson, ChannelItem.class);
        if (mDiskData == null) {
            mDiskData = mNetIsDefaultData;
        }
    }

    /**
     * 数据拼装，组织顺序
     *
     * @param diskData 包含沙盒数据
     * @param netData  最新的网络数据
     */
    private List<ChannelItem> handChannelList(List<ChannelItem> diskData, List<ChannelItem> netData) {
        // 筛选出数据
        mNetIsDefaultData.clear();
        // Defaults are collected before the disk list is filtered. When mDiskData is the same list
        // object as mNetIsDefaultData, the clear above empties it, this loop refills it, and the
        // filter below then removes nothing.
        for (int i = 0; i < netData.size(); i++) {
            if (netData.get(i).is_default == 1)
                mNetIsDefaultData.add(netData.get(i));
        }
        // 以最新的网络数据建立索引
        HashMap<String, ChannelItem> hashMap = new HashMap<>();
        for (int i = 0; i < netData.size(); i++) {
            hashMap.put(netData.get(i).slug, netData.get(i));//以slug当KEY
        }
        // 删除频道,以最新的数据进行对比，排出无用的数据
        Iterator<ChannelItem> iterator = diskData.iterator();
        while (iterator.hasNext()) {
            ChannelItem channelItem = iterator.next();
            // Saved channels are filtered in place and keep their saved order. Example: saved [a,
            // b, c] with server [b, c, d] gives [b, c]. Duplicate slugs in the server list
            // collapse to one key.
            if (!hashMap.containsKey(channelItem.slug)) {
                iterator.remove();
            }
        }
        return diskData;
    }

    // 处理在head之后的数据
    private List<ChannelItem> getOtherData(List<ChannelItem> newDiskData, List<ChannelItem> netData) {
        HashMap<String, ChannelItem> hashMap = new HashMap<>();
        for (int i = 0; i < newDiskData.size(); i++) {
            hashMap.put(newDiskData.get(i).slug, newDiskData.get(i));//以slug当KEY
        }
        List<ChannelItem> othData = new ArrayList<ChannelItem>();
        int pos = 0;
        // Server channels missing from the filtered list are collected in server order; with the
        // example above this yields [d].
        for (int i = 0; i < netData.size(); i++) {
            if (!hashMap.containsKey(netData.get(i).slug)) {//只找到新的不属于diskdata的数据
                othData.add(pos++, netData.get(i));
            }
        }
        return othData;
    }

    public void saveList(List<ChannelItem> userList) {
        String userJson = "";
        // An empty selection is replaced by the server defaults when saved, but the listener still
        // receives the empty list itself.
        if (userList.size() == 0) {
            userJson = FastJSONHelper.toJSONStr(mNetIsDefaultData);
        } else {
            userJson = FastJSONHelper.toJSONStr(userList);
        }
        SPUtil.putString("category_user_select", userJson);
    }


    public List<ChannelItem> takeDataList() {
        // Reads the same key through QMSharedPreferences and returns null, not an empty list, when
        // nothing is stored.
        QMSharedPreferences sp = new QMSharedPreferences();
        String mHomeCategory = sp.getString("category_user_select", "");
        List<ChannelItem> data = TextUtils.isEmpty(mHomeCategory) ? null : (ArrayList<ChannelItem>) FastJSONHelper.parseToList(mHomeCategory, ChannelItem.class);
        return data;
    }

    public void setOnChannelManagerListener(ChannelManegerListener listener) {
        mListener = listener;
    }

    public void clickOk(List<ChannelItem> list) {
        //保存更改好的完整数据
        saveList(list);
        //广播更改数据,自然刷新
        AndroidUtils.sendLocalBroadcast("EDIT_CHANNEL_DONE");
    }

    public interface ChannelManegerListener {
        void netSuccManager(List<ChannelItem> channelItemList0, List<ChannelItem> channelItemList1);//网络成功的处理方式

        void netFailManager();//网络失败的处理方式
    }

    public void ReleaseResource() {
        // Drops every queued message and callback on the handler, such as a REQ_GET_CHANNEL that
        // has not run yet.
        mHandler.removeCallbacksAndMessages(null);
    }

}
