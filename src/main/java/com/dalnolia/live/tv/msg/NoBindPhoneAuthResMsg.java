/*
 * Parses the third-party-login control config and keeps only its first entry.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.NoBindPhoneAuthModel;

public class NoBindPhoneAuthResMsg extends ResponseMsg<NoBindPhoneAuthModel.ContorlBean> {
    public NoBindPhoneAuthResMsg(int what) {
        super(what);
    }

    @Override
    public NoBindPhoneAuthModel.ContorlBean getData() {
        NoBindPhoneAuthModel.ContorlBean nMaxPlatformCategories = null;
        // Parses the raw response text, not fastjsonObject; exceptions here are not caught.
        NoBindPhoneAuthModel nRequestResult = FastJSONHelper.parseToObject(getResponse(), NoBindPhoneAuthModel.class);
        // Takes only data.get(0); any further entries are ignored.
        if(nRequestResult != null && nRequestResult.data!=null && nRequestResult.data.size()>=1){
            nMaxPlatformCategories = nRequestResult.data.get(0);
        }
        // Falls back to a default-constructed bean, so a response that parses but has no entries
        // still gives callers a non-null object.
        if (nMaxPlatformCategories == null) {
            nMaxPlatformCategories = new NoBindPhoneAuthModel.ContorlBean();
        }
        return nMaxPlatformCategories;
    }
}
