/*
 * Serves every acquire from one OutputTexture made with sync off and no listener. acquire adds a
 * reference and draws into the same texture each time, and release2 polls until all references are
 * dropped before freeing it.
 */
package com.live.stream;

import com.live.zego.gl.EglConstants;

public class SingleTexturePool extends TexturePool {
    private OutputTexture texture = null;

    public SingleTexturePool(int texw, int texh) {
        super();
        texture = new OutputTexture(null, texw, texh, false);
    }

    @Override
    public OutputTexture acquire(int texture, int type, int orientation, boolean isFlipX, boolean isFlipY) {
        this.texture.addRef();
        this.texture.drawAndSync(texture, type, orientation, isFlipX, isFlipY);
        return this.texture;
    }

    @Override
    public void release2() {
        while (!texture.isIdle()) {
            try {
                synchronized (texture) {
                    // With no listener, removeRef wakes nobody, so this loop depends on the 10 ms
                    // timeout.
                    texture.wait(10);
                }
            } catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        EglConstants.prepareRelease();
        texture.release();
        // Once cleared, this pool holds no texture to draw into.
        texture = null;
    }

    @Override
    public int getSize() {
        return TYPE_SINGLE;
    }
}
