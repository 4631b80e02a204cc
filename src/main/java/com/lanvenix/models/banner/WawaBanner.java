/*
 * Banner record with display data, a view count and an active time window from startTime to
 * endTime.
 */
package com.lanvenix.models.banner;

public class WawaBanner {

  public int id;
  public String title;
  public String resource;
  public String openUrl;
  public int direction;
  /**
   * 浏览量
   */
  public int viewTimes;

  /**
   * 作用时间，表示这个时间段内作用
   */
  public long startTime;
  public long endTime;

  /**
   * Only id, title, openUrl and resource are compared, so banners differing just in direction,
   * viewTimes or times are equal; a null field matches only null, and hashCode reads the same four
   * fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    WawaBanner that = (WawaBanner) o;

    if (id != that.id) return false;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (openUrl != null ? !openUrl.equals(that.openUrl) : that.openUrl != null) return false;
    return resource != null ? resource.equals(that.resource) : that.resource == null;
  }

  @Override
  public int hashCode() {
    int result = id;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (openUrl != null ? openUrl.hashCode() : 0);
    result = 31 * result + (resource != null ? resource.hashCode() : 0);
    return result;
  }
}
