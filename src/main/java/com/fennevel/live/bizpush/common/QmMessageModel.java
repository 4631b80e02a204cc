/*
 * Plain holder for one push message in vendor-neutral form: a push id plus either a live room id
 * or a web URL and title, filled by DataTransferStation and read by the app's listener.
 */
package com.fennevel.live.bizpush.common;

public class QmMessageModel {
    private String liveId;      //直播间id
    private String pushId;      //推送id
    private String webUrl;      //网址
    private String webTitle;    //网址标题

    public void setPushId(String openId) {
        pushId = openId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getPushId() {
        return pushId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    @Override
    public String toString() {
        // pushId is left out of this text form.
        return "QmMessageModel{" +
                "liveId='" + liveId + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", webTitle='" + webTitle + '\'' +
                '}';
    }
}
