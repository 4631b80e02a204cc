package com.sylarix.image.fresco;

/**
 * The Fresco image loader under its package name in the widget code; the same loader as
 * com.sylarix.utils.image.ImageLoader (load, loadGif, ... are inherited).
 */
public final class ImageLoader extends com.sylarix.utils.image.ImageLoader {
    private ImageLoader() {
    }
}
