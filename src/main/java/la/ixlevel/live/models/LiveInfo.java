package la.ixlevel.live.models;

/**
 * The anchor's own live settings: title, room number and category.
 */
public class LiveInfo {
    private String title;
    private int no;
    private int categoryId;
    private String categoryName;

    public String getTitle() {
        return title;
    }

    public int getNo() {
        return no;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
