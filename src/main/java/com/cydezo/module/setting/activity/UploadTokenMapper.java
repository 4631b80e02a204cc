/*
 * RxJava mapping step that turns each UploadTokenData into the value returned by the static
 * LogUploaderActivity.uploadFile, using the parameter map and flag fixed at construction.
 */
package com.cydezo.module.setting.activity;

import com.cydezo.module.login.model.UploadTokenData;

import java.util.Map;

import io.reactivex.functions.Function;

public final class UploadTokenMapper implements Function {
    private final Map uploadParams;
    private final int uploadFlag;

    UploadTokenMapper(Map uploadParams, int uploadFlag) {
        this.uploadParams = uploadParams;
        this.uploadFlag = uploadFlag;
    }

    @Override
    public Object apply(Object tokenData) throws Exception {

        // An upstream item that is not an UploadTokenData throws ClassCastException here, and
        // RxJava delivers it as a stream error.
        return LogUploaderActivity.uploadFile(uploadParams, uploadFlag, (UploadTokenData) tokenData);
    }
}
