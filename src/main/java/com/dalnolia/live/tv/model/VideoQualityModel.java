/*
 * Serializable description of one video quality option: its rate label, display name, source
 * address and an encrypted source that may be null.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class VideoQualityModel implements Serializable
{
    public String rate;//":"540P",
    public String name;//":"原画",
    public String src;
    public String encryptSrc;//":null
}
