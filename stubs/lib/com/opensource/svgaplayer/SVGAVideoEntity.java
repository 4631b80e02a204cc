// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed animation (here the raw bytes it was parsed from).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
        this.fps = 20;
        this.frames = 20;
    }

    public byte[] getData() {
        return data;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** One play-through, in milliseconds. */
    public long getDuration() {
        return frames * 1000L / fps;
    }
}
