// Device piece: the GPU's EGL 1.0 display, as the stream engine's EglCore (com.live.zego.gl) opens it for the camera
// preview. These machines have no GPU and Robolectric no native EGL (javax.microedition.khronos.egl loads outside the
// sandbox, so its native driver can't be shadowed), so opening it would end the preview's GL thread with an
// UnsatisfiedLinkError. This shadow is a device whose display can't be opened: EglCore's EGL10 constructor fails as
// its own eglGetDisplay check does (RuntimeException "eglGetDisplay failed"), and the engine goes on without a
// preview context (EglConstants hands out none). Use it with
// @Config(instrumentedPackages = "com.live.zego.gl", shadows = ShadowEglCore.class).
package standin;

import com.live.zego.gl.EglCore;
import com.live.zego.gl.GLContextHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EglCore.class)
public class ShadowEglCore {

    @Implementation
    protected void __constructor__(GLContextHolder.GLContextHandle shared, int flags, int glesVersion) {
        throw new RuntimeException("eglGetDisplay failed");
    }
}
