package com.cydezo.biz.core.model;

/**
 * Review state of the anchor's cover pictures: status (the AnchorManager STATUS_ codes, 3 =
 * rejected), the square and rectangle picture urls, and the reviewer's note.
 */
public class AnchorCoverState {
    public int status;
    public String square;
    public String rectangle;
    public String info;
}
