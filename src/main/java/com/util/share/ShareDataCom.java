/*
 * Holds the parts of one share request: text, title, target link, a media object or bitmap, a
 * result listener and a share interface. Each part has a plain getter and setter. Only
 * setTargetUrl changes its input before storing it.
 */
package com.util.share;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareDataCom implements Serializable
{

    /**
     * Text, title and target link start as "" rather than null, but setText and setTitle store
     * null as given, so their getters can still return null.
     */
    protected String text = "";
    protected String title = "";
    protected String targetUrl = "";
    protected Object media = null;
    protected ShareResultListener mShareResultListener = null;
    protected ShareInterface mShareInterface = null;
    
    private Bitmap mMediaBitmap;

    public void setText(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTargetUrl(String targetUrl)
    {
        if(null == targetUrl)
        {
            targetUrl = "";
        }
        if (!targetUrl.startsWith("http"))
        {
            targetUrl = "http://" + targetUrl;
        }
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl()
    {
        return targetUrl;
    }

    public void setMedia(Object media)
    {
        this.media = media;
    }

    public Object getMedia()
    {
        return media;
    }

    public void setMediaBitmap(Bitmap mediaBitmap)
    {
        this.mMediaBitmap = mediaBitmap;
    }

    public Bitmap getMediaBitmap()
    {
        return mMediaBitmap;
    }

    public void setShareResultListener(ShareResultListener listener)
    {
        this.mShareResultListener = listener;
    }

    public ShareResultListener getShareResultListener()
    {
        return mShareResultListener;
    }

    public void setShareInterface(ShareInterface shareInterface)
    {
        this.mShareInterface = shareInterface;
    }

    public ShareInterface getShareInterface()
    {
        return mShareInterface;
    }
}
