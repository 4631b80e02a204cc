/*
 * Names one patch: its file name, md5, download address and version.
 */
package com.dalnolia.live.tv.model;

public class PatchModel
{
    public String patchName;
    public String patchMd5;
    public String patchUrl;
    public String version;
}
