/*
 * Uploads an image file to the anchor upload URL, putting the File under the top-level "file" key.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.io.File;

public class FaceLoadReqMsg extends RequestMsg {

    public FaceLoadReqMsg(File file) {
        put("file", file);
    }

    @Override
    public String getUrl() {
        return Urls.INFO_ANCHOR_UPLOAD;
    }
}
