package com.live.stream;

import android.opengl.GLES20;

import com.live.zego.gl.GlFrameRenderer;
import com.live.zego.gl.GlTextureUtil;

import java.nio.ByteBuffer;

/**
 * The GL stages of the push pipeline, run on the thread whose context is current. The *DrawFrame
 * calls render into this filter's own texture (sized by Init or by the call) and return its id;
 * the Draw*Preview and DrawEncoder* calls draw onto the current surface.
 */
public class GLThreadFilter {
    private static final String FRAGMENT_YUV = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D sUv;\n"
            + "void main() {\n"
            + "  float y = texture2D(sTexture, vTexCoord).r;\n"
            + "  vec4 uv = texture2D(sUv, vTexCoord);\n"
            + "  float v = uv.r - 0.5;\n"
            + "  float u = uv.a - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";
    private static final String FRAGMENT_BEAUTY = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform vec2 uStep;\n"
            + "uniform float uSmooth;\n"
            + "uniform float uWhiten;\n"
            + "uniform float uFilter;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(sTexture, vTexCoord);\n"
            + "  vec4 blur = (texture2D(sTexture, vTexCoord + vec2(uStep.x, 0.0)) + texture2D(sTexture, vTexCoord - vec2(uStep.x, 0.0))\n"
            + "      + texture2D(sTexture, vTexCoord + vec2(0.0, uStep.y)) + texture2D(sTexture, vTexCoord - vec2(0.0, uStep.y))) * 0.25;\n"
            + "  vec3 s = mix(c.rgb, blur.rgb, uSmooth);\n"
            + "  s = mix(s, vec3(1.0) - (vec3(1.0) - s) * (vec3(1.0) - s), uWhiten * 0.5);\n"
            + "  vec3 warm = vec3(s.r * 1.05, s.g, s.b * 0.92);\n"
            + "  gl_FragColor = vec4(mix(s, warm, uFilter), c.a);\n"
            + "}\n";

    private final GlFrameRenderer renderer = new GlFrameRenderer();
    private int width = 0;
    private int height = 0;
    private int frameBuffer = 0;
    private int outputTexture = 0;
    private int outputWidth = 0;
    private int outputHeight = 0;
    private int detectBuffer = 0;
    private int detectTexture = 0;
    private int detectWidth = 0;
    private int detectHeight = 0;
    private int yTexture = 0;
    private int uvTexture = 0;
    private int yuvProgram = 0;
    private int beautyProgram = 0;
    private float[] beautyParams = {0f, 0f, 0f, 0f, 0f, 0f};
    private float filterIntensity = 0f;

    public void Init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBeautyParam(float[] params) {
        if (params != null) {
            beautyParams = params.clone();
        }
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** Binds the output frame buffer, (re)allocating its texture at w x h. */
    private void bindOutput(int w, int h) {
        if (frameBuffer == 0) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            frameBuffer = ids[0];
        }
        if (outputTexture == 0 || outputWidth != w || outputHeight != h) {
            GlTextureUtil.deleteTexture(outputTexture);
            outputTexture = GlTextureUtil.createTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            outputWidth = w;
            outputHeight = h;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);
    }

    private int unbindOutput() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture;
    }

    /** Copies a srcW x srcH texture into the output at outW x outH, flipped as asked. */
    public int DrawFrame(int texture, int srcW, int srcH, int outW, int outH, boolean flipX, boolean flipY) {
        bindOutput(outW, outH);
        renderer.drawQuad(renderer.program2d(), GLES20.GL_TEXTURE_2D, texture,
                GlFrameRenderer.cropMatrix(null, srcW, srcH, outW, outH), 0, 0, outW, outH, flipX, flipY);
        return unbindOutput();
    }

    /** Converts an NV21 frame to RGBA in the output texture. */
    public int YuvDrawFrame(byte[] nv21, int w, int h) {
        if (yTexture == 0) {
            yTexture = GlTextureUtil.createTexture(GLES20.GL_TEXTURE_2D);
            uvTexture = GlTextureUtil.createTexture(GLES20.GL_TEXTURE_2D);
            yuvProgram = GlFrameRenderer.loadProgram(FRAGMENT_YUV);
        }
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(nv21, 0, w * h));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, w / 2, h / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                ByteBuffer.wrap(nv21, w * h, nv21.length - w * h).slice());
        bindOutput(w, h);
        GLES20.glUseProgram(yuvProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(yuvProgram, "sUv"), 1);
        renderer.drawQuad(yuvProgram, GLES20.GL_TEXTURE_2D, yTexture, null, 0, 0, w, h, false, false);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        return unbindOutput();
    }

    /**
     * Draws the camera's external texture into the output. With a detect size and a buffer, a
     * copy scaled to detectW x detectH is read back into out as RGBA.
     */
    public int OesDrawFrame(int oesTexture, float[] texMatrix, int frameW, int frameH, int detectW, int detectH, byte[] out, boolean mirrored) {
        bindOutput(frameW, frameH);
        renderer.drawExternalTexture(oesTexture, texMatrix, 0, 0, frameW, frameH, mirrored);
        int texture = unbindOutput();
        if (out != null && detectW > 0 && detectH > 0 && out.length >= detectW * detectH * 4) {
            if (detectBuffer == 0) {
                int[] ids = new int[1];
                GLES20.glGenFramebuffers(1, ids, 0);
                detectBuffer = ids[0];
            }
            if (detectTexture == 0 || detectWidth != detectW || detectHeight != detectH) {
                GlTextureUtil.deleteTexture(detectTexture);
                detectTexture = GlTextureUtil.createTexture(GLES20.GL_TEXTURE_2D);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, detectTexture);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, detectW, detectH, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                detectWidth = detectW;
                detectHeight = detectH;
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, detectBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, detectTexture, 0);
            renderer.drawQuad(renderer.program2d(), GLES20.GL_TEXTURE_2D, texture, null, 0, 0, detectW, detectH, false, false);
            GLES20.glReadPixels(0, 0, detectW, detectH, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(out));
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        return texture;
    }

    /**
     * Skin smoothing (param 0), whitening (param 1) and, from TYPE_FILTER on, the colour filter at
     * its intensity. filterType 0 is the plain look, without the colour filter.
     */
    public int BeautyDrawFrame(int texture, int w, int h, int type, int filterType) {
        if (beautyProgram == 0) {
            beautyProgram = GlFrameRenderer.loadProgram(FRAGMENT_BEAUTY);
        }
        bindOutput(w, h);
        GLES20.glUseProgram(beautyProgram);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(beautyProgram, "uStep"), 1.5f / Math.max(1, w), 1.5f / Math.max(1, h));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(beautyProgram, "uSmooth"), type > 0 ? beautyParams[0] : 0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(beautyProgram, "uWhiten"), type > 0 ? beautyParams[1] : 0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(beautyProgram, "uFilter"), type > 0 && filterType != 0 ? filterIntensity : 0f);
        renderer.drawQuad(beautyProgram, GLES20.GL_TEXTURE_2D, texture, null, 0, 0, w, h, false, false);
        return unbindOutput();
    }

    /** Draws onto the current surface, which is Init's size, cropped to fill it. */
    public void DrawLocalPreview(int texture, int texW, int texH, boolean crop) {
        renderer.drawQuad(renderer.program2d(), GLES20.GL_TEXTURE_2D, texture,
                crop ? GlFrameRenderer.cropMatrix(null, texW, texH, width, height) : null, 0, 0, width, height, false, false);
    }

    public void DrawRemotePreview(int texture, int texW, int texH, int viewW, int viewH) {
        renderer.draw(texture, null, texW, texH, 0, 0, viewW, viewH);
    }

    public void DrawEncoderLocal(int texture, int srcW, int srcH, int x, int y, int w, int h, boolean mirror) {
        if (mirror) {
            renderer.drawMirrored(texture, null, srcW, srcH, x, y, w, h);
        } else {
            renderer.draw(texture, null, srcW, srcH, x, y, w, h);
        }
    }

    public void DrawEncoderRemote(int texture, int srcW, int srcH, int x, int y, int w, int h) {
        renderer.draw(texture, null, srcW, srcH, x, y, w, h);
    }

    public void release() {
        renderer.release();
        int[] buffers = {frameBuffer, detectBuffer};
        for (int b : buffers) {
            if (b != 0) {
                GLES20.glDeleteFramebuffers(1, new int[]{b}, 0);
            }
        }
        frameBuffer = detectBuffer = 0;
        GlTextureUtil.deleteTexture(outputTexture);
        GlTextureUtil.deleteTexture(detectTexture);
        GlTextureUtil.deleteTexture(yTexture);
        GlTextureUtil.deleteTexture(uvTexture);
        outputTexture = detectTexture = yTexture = uvTexture = 0;
        if (yuvProgram != 0) {
            GLES20.glDeleteProgram(yuvProgram);
            yuvProgram = 0;
        }
        if (beautyProgram != 0) {
            GLES20.glDeleteProgram(beautyProgram);
            beautyProgram = 0;
        }
    }
}
