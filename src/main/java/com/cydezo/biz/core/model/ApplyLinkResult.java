package com.cydezo.biz.core.model;

/**
 * 申请连麦的返回的内容
 */
public class ApplyLinkResult {

    /**
     * "area" 只给我看
     * "video"  公开视频
     * "video_only"  只给TA看
     * "refuse" 拒绝
     */
    public String result;

}
