package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.DocModel;

import java.util.HashMap;

/**
 * The app texts by doc_name; empty when none could be read.
 */
public class GetDocResMsg extends ConfigResponseMsg<HashMap<String, DocModel.DataBean>> {

    public GetDocResMsg(int what) {
        super(what);
    }

    @Override
    public HashMap<String, DocModel.DataBean> getData() {
        HashMap<String, DocModel.DataBean> map = new HashMap<String, DocModel.DataBean>();
        try {
            DocModel model = new QMJSONHelper(fastjsonObject).parse2Model(DocModel.class);
            for (DocModel.DataBean bean : model.data) {
                map.put(bean.doc_name, bean);
            }
        } catch (Exception e) {
        }
        return map;
    }
}
