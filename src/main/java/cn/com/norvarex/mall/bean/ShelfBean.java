package cn.com.norvarex.mall.bean;

import org.json.JSONObject;

import java.util.List;

/**
 * A shelf of the mall as the server sends it: the reply's status and the shelf (DataBean) with
 * its goods (GoodsBean).
 */
public class ShelfBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The shelf: ids, name, kind (type), its order and cart pages, and its goods.
     */
    public static class DataBean {
        private int id;
        private int platformId;
        private String name;
        private String remark;
        private int status;
        private int type;
        private String h5Orders;
        private int shelfId;
        private String h5ShoppingCart;
        private List<GoodsBean> goods;

        public void setId(int id) {
            this.id = id;
        }

        public void setPlatform_id(int platformId) {
            this.platformId = platformId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getH5Orders() {
            return h5Orders;
        }

        public void setH5Orders(String h5Orders) {
            this.h5Orders = h5Orders;
        }

        /**
         * The shelf id as the reports carry it (text).
         */
        public String getShelfId() {
            return String.valueOf(shelfId);
        }

        public void setShelfId(int shelfId) {
            this.shelfId = shelfId;
        }

        public String getH5ShoppingCart() {
            return h5ShoppingCart;
        }

        public void setH5ShoppingCart(String h5ShoppingCart) {
            this.h5ShoppingCart = h5ShoppingCart;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public boolean hasGoods() {
            return goods != null && !goods.isEmpty();
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One product on the shelf: its place, ids, name, price, picture and page, its raw JSON
         * (what the cart stores), and a limited-time price when it has one (ev_type).
         */
        public static class GoodsBean {
            /**
             * ev_type of a limited-time ("panic buying") price.
             */
            public static final int EV_TYPE_PANIC = 1;

            private int position;
            private int goodsId;
            private int skuId;
            private String name;
            private String price;
            private String image;
            private int skuCount;
            private String url;
            private JSONObject goodInfo;
            private int evType;
            private String evPrice;
            private List<String> cats;

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setGoods_id(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSku_id(int skuId) {
                this.skuId = skuId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setSku_count(int skuCount) {
                this.skuCount = skuCount;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public JSONObject getJson() {
                return goodInfo;
            }

            public void setGoodInfo(JSONObject goodInfo) {
                this.goodInfo = goodInfo;
            }

            public int getEvType() {
                return evType;
            }

            public void setEvType(int evType) {
                this.evType = evType;
            }

            public String getEvPrice() {
                return evPrice;
            }

            public void setEvPrice(String evPrice) {
                this.evPrice = evPrice;
            }

            public void setCats(List<String> cats) {
                this.cats = cats;
            }

            public boolean isPanicPrice() {
                return evType == EV_TYPE_PANIC;
            }

            @Override
            public String toString() {
                return "GoodsBean{skuId=" + skuId + ", name=" + name + ", price=" + price + ", evPrice=" + evPrice + '}';
            }
        }
    }
}
