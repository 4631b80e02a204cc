package la.ixlevel.live.models.bean;

/**
 * One room of the watch history; day is 1 today, 2 yesterday, 3 earlier.
 */
public class HistoryBean {
    private int uid;
    private int day;
    private int screen;
    private int landscape;
    private int categoryId;

    public int getUid() {
        return uid;
    }

    public int getDay() {
        return day;
    }

    public int getScreen() {
        return screen;
    }

    public int getLandscape() {
        return landscape;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
