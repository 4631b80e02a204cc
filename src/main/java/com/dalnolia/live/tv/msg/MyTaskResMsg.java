package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.MyTaskModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task centre: one map per task group, holding the group under "task"; null when the answer
 * has no readable data.
 */
public class MyTaskResMsg extends ResponseMsg<List<Map<String, Object>>> {

    public MyTaskResMsg(int what) {
        super(what);
    }

    @Override
    public List<Map<String, Object>> getData() {
        try {
            List<MyTaskModel> groups = new QMJSONHelper(fastjsonObject.getJSONArray("data")).parse2List(MyTaskModel.class);
            if (groups == null) {
                return null;
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (MyTaskModel group : groups) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("task", group);
                list.add(map);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
