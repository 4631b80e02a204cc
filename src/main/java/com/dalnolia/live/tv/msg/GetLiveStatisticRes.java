/*
 * Parses the response's data object into a PlayStatisticModel. If setForbitMsg was called first,
 * the model's msg is replaced with the stored text.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.PlayStatisticModel;

public class GetLiveStatisticRes extends ResponseMsg<PlayStatisticModel>{
    private boolean mIsForbit = false;
    public boolean isForbit(){
        return mIsForbit;
    }

    public GetLiveStatisticRes(int what) {
        super(what);
    }

    @Override
    public PlayStatisticModel getData() {
        PlayStatisticModel model = null;
        try{
            QMJSONHelper qmjsonHelper = new QMJSONHelper(fastjsonObject.getJSONObject("data"));
            model = qmjsonHelper.parse2Model(PlayStatisticModel.class);
            // A null model makes this line throw, and the catch then returns null.
            if(isForbit()){
                model.msg = mForbitText;
            }
        }catch (Exception e){}

        return model;
    }

    private String mForbitText;
    /**
     * Call this before getData for the text to take effect. It also switches isForbit to true.
     */
    public void setForbitMsg(String forbitMsg) {
        mIsForbit = true;
        mForbitText = forbitMsg;
    }
}
