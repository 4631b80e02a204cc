package com.cydezo.module.viewhistory.model;

/**
 * One watched room. day is 1 today, 2 yesterday, 3 earlier; status 2 means the room is not live
 * now; playerType 2 opens the recreation room, any other the game room. checked is the row's mark
 * in edit mode.
 */
public class HistoryBean {
    private int uid;
    private String no;
    private int day;
    private int status;
    private int categoryId;
    private String categoryName;
    private String title;
    private String thumb_webp;
    private String stream;
    private User user;
    public int playerType;
    private boolean checked;

    public int getUid() {
        return uid;
    }

    public String getNo() {
        return no;
    }

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb_webp() {
        return thumb_webp;
    }

    public String getStream() {
        return stream;
    }

    public User getUser() {
        return user;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The anchor of the room. */
    public static class User {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
