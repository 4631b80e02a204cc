#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTextureCoord;
uniform samplerExternalOES uTexture;
uniform vec2 singleStepOffset;
void main() {
    vec4 center = texture2D(uTexture, vTextureCoord);
    vec4 sum = center * 4.0;
    float weight = 4.0;
    for (int i = -2; i <= 2; i++) {
        for (int j = -2; j <= 2; j++) {
            if (i == 0 && j == 0) continue;
            vec4 sample = texture2D(uTexture, vTextureCoord + vec2(float(i), float(j)) * singleStepOffset * 0.5);
            float w = 1.0 - min(distance(sample.rgb, center.rgb) * 4.0, 1.0);
            sum += sample * w;
            weight += w;
        }
    }
    gl_FragColor = vec4((sum / weight).rgb, 1.0);
}
