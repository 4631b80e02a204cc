/*
 * Serializable rich-text list in which each entry has an int type and data made of src, text and
 * color strings.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListNewGiftModel implements Serializable{
    public ArrayList<RichModel> rich_text;

    public class RichModel implements Serializable{
        public int type;
        public ModelData data;
        public class ModelData implements Serializable{
            public String src;
            public String text;
            public String color;
        }
    }
}
