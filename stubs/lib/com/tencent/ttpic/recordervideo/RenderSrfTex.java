// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.recordervideo.RenderSrfTex: the recorder input the preview also draws into; it is given the preview's GL context.
package com.tencent.ttpic.recordervideo;

import android.opengl.EGLContext;

public class RenderSrfTex {
    private EGLContext sharedContext;

    public void initGlThread(EGLContext context) {
        sharedContext = context;
    }
}
