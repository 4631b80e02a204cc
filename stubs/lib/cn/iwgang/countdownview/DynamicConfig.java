// Stand-in for CountdownView 2.x (cn.iwgang.countdownview, not served): which time fields a CountdownView shows, and how.
package cn.iwgang.countdownview;

public class DynamicConfig {
    private Boolean isShowDay;
    private Boolean isShowHour;
    private Boolean isShowMinute;
    private Boolean isShowSecond;
    private Boolean isShowMillisecond;
    private Float timeTextSize;
    private Integer timeTextColor;

    public Boolean isShowDay() {
        return isShowDay;
    }

    public Boolean isShowHour() {
        return isShowHour;
    }

    public Boolean isShowMinute() {
        return isShowMinute;
    }

    public Boolean isShowSecond() {
        return isShowSecond;
    }

    public Boolean isShowMillisecond() {
        return isShowMillisecond;
    }

    public Float getTimeTextSize() {
        return timeTextSize;
    }

    public Integer getTimeTextColor() {
        return timeTextColor;
    }

    public static class Builder {
        private final DynamicConfig config = new DynamicConfig();

        public Builder setShowDay(Boolean isShowDay) {
            config.isShowDay = isShowDay;
            return this;
        }

        public Builder setShowHour(Boolean isShowHour) {
            config.isShowHour = isShowHour;
            return this;
        }

        public Builder setShowMinute(Boolean isShowMinute) {
            config.isShowMinute = isShowMinute;
            return this;
        }

        public Builder setShowSecond(Boolean isShowSecond) {
            config.isShowSecond = isShowSecond;
            return this;
        }

        public Builder setShowMillisecond(Boolean isShowMillisecond) {
            config.isShowMillisecond = isShowMillisecond;
            return this;
        }

        public Builder setTimeTextSize(float textSize) {
            config.timeTextSize = textSize;
            return this;
        }

        public Builder setTimeTextColor(int textColor) {
            config.timeTextColor = textColor;
            return this;
        }

        public DynamicConfig build() {
            return config;
        }
    }
}
