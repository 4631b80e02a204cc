package com.base.protocal.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The answer to a RequestMsg. HttpTool hands it the body with setResponse and then posts it to
 * the caller's handler with `what` as the message code. The body is JSON of the form
 * {"code": ..., "error"/"message": ..., "data": ...}; code "200" (or 0) is success, "801" means not
 * logged in, "800" a restricted account. Subclasses read what they need from fastjsonObject in getData or convertData.
 */
public abstract class ResponseMsg<T> {
    public static final String CODE_SUCCESS = "200";
    public static final String CODE_NOT_LOGIN = "801";
    /** A restricted ("special", black-listed) account. */
    public static final String CODE_SPECIAL_ACCOUNT = "800";

    protected int what;
    protected String response;
    protected JSONObject fastjsonObject;
    private String result = "";
    private String msg = "";

    public ResponseMsg(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    /** Stores the body and parses it; a body that is not a JSON object leaves fastjsonObject null. */
    public void setResponse(String response) {
        this.response = response;
        fastjsonObject = null;
        result = "";
        msg = "";
        try {
            Object parsed = JSON.parse(response);
            if (parsed instanceof JSONObject) {
                fastjsonObject = (JSONObject) parsed;
                Object code = fastjsonObject.get("code");
                result = code == null ? "" : String.valueOf(code);
                Object text = fastjsonObject.get("message");
                if (text == null || text instanceof JSONObject) {
                    Object error = fastjsonObject.get("error");
                    text = error instanceof String ? error : text;
                }
                msg = text == null ? "" : String.valueOf(text);
            }
        } catch (Exception e) {
            fastjsonObject = null;
        }
    }

    public String getResponse() {
        return response;
    }

    /** The "code" of the body as text, "" when there is none. */
    public String getResult() {
        return result;
    }

    /** The message the server sent with the code ("message", or "error" when it is text). */
    public String getMsg() {
        return msg;
    }

    public boolean isSuc() {
        return CODE_SUCCESS.equals(result) || "0".equals(result);
    }

    public boolean isError() {
        return !isSuc();
    }

    public boolean isNotLogin() {
        return CODE_NOT_LOGIN.equals(result);
    }

    public boolean isSpecialAccount() {
        return CODE_SPECIAL_ACCOUNT.equals(result);
    }

    public T getData() {
        return convertData();
    }

    /** Builds the data from the body; subclasses override this or getData. */
    public T convertData() {
        return null;
    }
}
