/*
 * Adds an image link and an anchor id, as public fields with their own getters and setters, to the
 * common share data.
 */
package com.util.share;

import java.io.Serializable;

public class ShareDataH5 extends ShareDataCom implements Serializable {

    public String imageUrl = "";
    public String anchorId = "";
    
    public ShareDataH5()
    {
        title = "";
        imageUrl = "";
        targetUrl = "";
        anchorId = "";
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
    
    public String getAnchorId() {
        return anchorId;
    }
    
    @Override
    public String toString() {
        return "";
    }

}
