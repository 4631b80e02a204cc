/*
 * Describes one banner with a target link, a resource, a time window and a view counter. Equality
 * and hashing both use only id, title, openUrl and resource, so the time window and viewTimes
 * never affect whether two banners match.
 */
package la.ixlevel.live.models;

public class Banner {

    public int id;

    public String title;
    /**
     * 跳转地址
     */
    public String openUrl;
    /**
     * 资源地址
     */
    public String resource;

    //开始时间
    public long startTime;

    //结束时间
    public long endTime;

    public int viewTimes;

    /**
     * Two banners with id 3 and the same title, link and resource but viewTimes 0 and 5 are equal;
     * a null string matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Banner banner = (Banner) o;

        if (id != banner.id) return false;
        if (title != null ? !title.equals(banner.title) : banner.title != null) return false;
        if (openUrl != null ? !openUrl.equals(banner.openUrl) : banner.openUrl != null)
            return false;
        return resource != null ? resource.equals(banner.resource) : banner.resource == null;

    }

    /**
     * Mixes the same four fields as equals with the usual 31 multiplier, a null counting as 0, so
     * equal banners always hash alike.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (openUrl != null ? openUrl.hashCode() : 0);
        result = 31 * result + (resource != null ? resource.hashCode() : 0);
        return result;
    }
}
