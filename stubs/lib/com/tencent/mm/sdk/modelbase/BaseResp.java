// Stand-in for the legacy WeChat SDK response (com.tencent.mm.sdk.modelbase.BaseResp): type 5 is a pay response; errCode 0 paid,
// -1 error, -2 canceled.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }
}
