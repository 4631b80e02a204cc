/*
 * Serializable rich-text item: an int type plus color, text and source strings.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import java.io.Serializable;

public class RichModel implements Serializable {
    public int type;
    public ModelData data;
    public class ModelData implements Serializable {
        public String color;
        public String text;
        public String src;
    }
}
