/*
 * Runnable that passes its stored BosClient to LogUploader.uploadAndList when a thread runs it.
 */
package com.cydezo.biz.strategy.logupload;

import com.baidubce.services.bos.BosClient;

public final class UploadTask implements Runnable {

    private final BosClient client;

    UploadTask(BosClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        LogUploader.uploadAndList(client);
    }
}
