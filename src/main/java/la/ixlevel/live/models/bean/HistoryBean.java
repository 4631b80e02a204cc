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

    private String title;
    private String thumb_webp;
    private String categoryName;
    /** 2 when the room is no longer live. */
    private int status;
    private la.ixlevel.live.models.User user;
    /** Picked for deletion in the history list's edit mode; not sent by the server. */
    private transient boolean checked;

    public String getTitle() {
        return title;
    }

    public String getThumb_webp() {
        return thumb_webp;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getStatus() {
        return status;
    }

    public la.ixlevel.live.models.User getUser() {
        return user;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
