package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One ad slot of the ads endpoint: the slot id (posid), where it goes in a list (posIndex) and
 * its creatives (material).
 */
public class AdsBean implements Serializable {

    private int posid;
    private int posIndex;
    private List<MaterialBean> material;

    public int getPosid() {
        return posid;
    }

    public void setPosid(int posid) {
        this.posid = posid;
    }

    public int getPosIndex() {
        return posIndex;
    }

    public void setPosIndex(int posIndex) {
        this.posIndex = posIndex;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    /**
     * One creative: the image or video src, the link ln it opens, its text, how long it shows
     * (seconds, 0 = default), its height, and the monitor URLs to call on show and click.
     */
    public static class MaterialBean implements Serializable {

        private String src;
        private String ln;
        private String text;
        private int duration;
        private int h;
        private int w;
        private List<MonitorsBean> monitors;
        /** The list position this creative was placed at (set by the app, not the server). */
        private int adsIndex;
        /** Whether it has been shown and reported (set by the app). */
        private boolean show;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getLn() {
            return ln;
        }

        public void setLn(String ln) {
            this.ln = ln;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public List<MonitorsBean> getMonitors() {
            return monitors;
        }

        public void setMonitors(List<MonitorsBean> monitors) {
            this.monitors = monitors;
        }

        public int getAdsIndex() {
            return adsIndex;
        }

        public void setAdsIndex(int adsIndex) {
            this.adsIndex = adsIndex;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /** A monitor URL and the event type (show, click...) it is called for. */
        public static class MonitorsBean implements Serializable {

            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
