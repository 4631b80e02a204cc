/*
 * Upload result holding an int code and an error object with a list of authResult strings.
 */
package com.dalnolia.live.tv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:上传身份证信息结果
 */

public class CommitCerResultModel {
    public  class ErrorBean{
        public List<String> authResult=new ArrayList<String>();
    }
    public int code;
    public ErrorBean error;
}
