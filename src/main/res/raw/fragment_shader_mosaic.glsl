#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTextureCoord;
uniform samplerExternalOES uTexture;
uniform vec2 TexSize;
const vec2 mosaicSize = vec2(8.0, 8.0);
void main() {
    vec2 xy = vec2(vTextureCoord.x * TexSize.x, vTextureCoord.y * TexSize.y);
    vec2 cell = vec2(floor(xy.x / mosaicSize.x) * mosaicSize.x, floor(xy.y / mosaicSize.y) * mosaicSize.y);
    gl_FragColor = texture2D(uTexture, vec2(cell.x / TexSize.x, cell.y / TexSize.y));
}
