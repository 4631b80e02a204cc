// Stand-in for the Zego SDK's external render callback (com.zego.zegoliveroom.callback.IZegoExternalRenderCallback): the app's buffers for decoded frames.
package com.zego.zegoliveroom.callback;

import java.nio.ByteBuffer;

public interface IZegoExternalRenderCallback {
    int dequeueInputBuffer(int index, int width, int height);

    ByteBuffer getInputBuffer(int index);

    void queueInputBuffer(int index, String streamID, int width, int height, int length);
}
