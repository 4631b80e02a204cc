// Stand-in for magicfilter's texture coordinates (com.seu.magicfilter.utils.TextureRotationUtil): the full-screen quad and
// its texture coordinates for a rotation, optionally flipped.
package com.seu.magicfilter.utils;

public final class TextureRotationUtil {

    /** Texture coordinates of the quad (bottom-left, bottom-right, top-left, top-right), unrotated. */
    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /** The quad's vertices in clip space, in the same order. */
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private TextureRotationUtil() {
    }

    /** The texture coordinates for the rotation, mirrored horizontally and/or vertically. */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        int turns;
        switch (rotation) {
            case ROTATION_90:
                turns = 1;
                break;
            case ROTATION_180:
                turns = 2;
                break;
            case ROTATION_270:
                turns = 3;
                break;
            default:
                turns = 0;
                break;
        }
        // The corners in turning order: bottom-left, bottom-right, top-right, top-left.
        int[] order = {0, 1, 3, 2};
        float[] rotated = new float[8];
        for (int i = 0; i < 4; i++) {
            int from = order[(i + turns) % 4];
            int to = order[i];
            rotated[to * 2] = TEXTURE_NO_ROTATION[from * 2];
            rotated[to * 2 + 1] = TEXTURE_NO_ROTATION[from * 2 + 1];
        }
        for (int i = 0; i < 4; i++) {
            if (flipHorizontal) {
                rotated[i * 2] = 1.0f - rotated[i * 2];
            }
            if (flipVertical) {
                rotated[i * 2 + 1] = 1.0f - rotated[i * 2 + 1];
            }
        }
        return rotated;
    }
}
