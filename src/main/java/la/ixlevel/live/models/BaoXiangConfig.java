/*
 * Box configuration as parsed: an overall version plus a list of per-box entries, each with its
 * own version, icon links, checksums and two background settings.
 */
package la.ixlevel.live.models;

import java.util.List;

public class BaoXiangConfig {
    /**
     * 配置中宝箱的version，来判断是否更新配置
     */
    public int version;
    /**
     * 宝箱配置列表
     */
    public List<BaoXiangConfigList> list;

    /**
     * Declared as an inner, non-static class, so every entry holds a reference to an enclosing
     * BaoXiangConfig, and creating one by hand needs an outer instance.
     */
    public class BaoXiangConfigList {
        /**
         * 宝箱id
         */
        public int id;
        /**
         * 宝箱名称
         */
        public String name;
        /**
         * 宝箱icon
         */
        public String appIcon;
        /**
         * 宝箱appIcon svga
         */
        public String appIconSvga;
        /**
         * 宝箱appIconSvga md5
         */
        public String md5Svga;
        /**
         * 宝箱icon md5
         */
        public String md5;
        /**
         * 宝箱version
         */
        public int version;

        /**
         * 大于0代表显示数字底图，0则显示默认底图
         */
        public String backgroundNum;

        /**
         * 大于0代表显示文字底图，0则显示默认底图
         */
        public String backgroundWords;

        /**
         * Prints id, name, appIcon, md5, version and both background fields but leaves out
         * appIconSvga and md5Svga; null fields print as the text null.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BaoXiangConfigList{");
            sb.append("id=").append(id);
            sb.append(", name='").append(name).append('\'');
            sb.append(", appIcon='").append(appIcon).append('\'');
            sb.append(", md5='").append(md5).append('\'');
            sb.append(", version=").append(version);
            sb.append(", backgroundNum='").append(backgroundNum).append('\'');
            sb.append(", backgroundWords='").append(backgroundWords).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
