/*
 * Uploads an ID photo by putting the File under the top-level key "file" instead of inside a "p"
 * map.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.io.File;

/**
 * 证件照片上传
 */
public class CommitIDCardPhotoReqMsg extends RequestMsg {

    public CommitIDCardPhotoReqMsg(File file) {
        put("file", file);
    }

    @Override
    public String getUrl() {
        return Urls.COMMIT_IDCARD_PHOTO;
    }
}
