package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

/**
 * An answer of the third-party (JD) ad service: the ads it filled.
 */
public class JdAdsResult implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One ad: title and image, the click and deep-link targets, and the URLs to call when it is
     * shown.
     */
    public static class ItemsBean implements Serializable {
        private String title;
        private String img;
        private String click_url;
        private String dpl_url;
        private List<String> exposal_urls;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getClick_url() {
            return click_url;
        }

        public String getDpl_url() {
            return dpl_url;
        }

        public List<String> getExposal_urls() {
            return exposal_urls;
        }
    }
}
