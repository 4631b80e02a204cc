/*
 * Holds one red envelope's summary and its ranking list. Info carries the envelope's totals and
 * remaining amounts. Item is one ranked user whose identity for equals and hashCode is uid alone,
 * so lists and sets treat entries with the same uid as the same entry whatever their money or
 * nickname.
 */
package la.ixlevel.live.models;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

// 红包排行榜数据
public class EnvelopeRankData {

    public Info red;
    /**
     * Starts as an empty list so callers can iterate it before any entries are added.
     */
    public List<Item> toplist = new ArrayList<>();

    public static class Info {
        public int id;
        public int roomId;
        public int uid;
        public String title;
        public int setMoney;
        public int setSize;
        public int remainMoney;
        public int remainSize;
        public int status;

    }

    public static class Item {

        public int uid;
        public int money;
        public String nickname;

        /**
         * Building an Item from uid alone gives a probe for toplist.contains or indexOf, since
         * equality ignores money and nickname.
         */
        public Item(int uid) {
            this.uid = uid;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 16676, new Class[]{Object.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            return uid == item.uid;
        }

        @Override
        public int hashCode() {
            // Returns uid directly, matching equals, which also compares only uid.
            return uid;
        }
    }
}
