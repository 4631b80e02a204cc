package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The game centre page: banner games, H5 games and downloadable app games.
 */
public class GameCenterModel implements Serializable {

    private List<GameBean> banner;
    private List<GameBean> h5;
    private List<GameBean> app;

    public List<GameBean> getBanner() {
        return banner;
    }

    public void setBanner(List<GameBean> banner) {
        this.banner = banner;
    }

    public List<GameBean> getH5() {
        return h5;
    }

    public void setH5(List<GameBean> h5) {
        this.h5 = h5;
    }

    public List<GameBean> getApp() {
        return app;
    }

    public void setApp(List<GameBean> app) {
        this.app = app;
    }

    /**
     * One game. type 1 is an H5 game opened at url, type 2 an app installed from link under the
     * package name packageX; click_from tells the game where the player came from.
     */
    public static class GameBean implements Serializable {
        private int id;
        private String title;
        private String logo;
        private String banner;
        private String desc;
        private String cate;
        private String downloadNum;
        private int type;
        private String url;
        private String link;
        @SerializedName("package")
        private String packageX;
        private String click_from;

        /** Ticked in the history editor (app side only). */
        private transient boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCate() {
            return cate;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public String getDownloadNum() {
            return downloadNum;
        }

        public void setDownloadNum(String downloadNum) {
            this.downloadNum = downloadNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getClick_from() {
            return click_from;
        }

        public void setClick_from(String click_from) {
            this.click_from = click_from;
        }

        public boolean isSelect() {
            return select;
        }

        /** The id of this game's entry in the user's game history (history lists only). */
        private String hisId;

        public String getHisId() {
            return hisId;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
