// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.recorder.RenderSrfTex: the recorder input the filter output is drawn into; keeps the last texture it was given.
package com.tencent.ttpic.recorder;

public class RenderSrfTex {
    private int lastTexture;

    public void draw(int textureId) {
        lastTexture = textureId;
    }
}
