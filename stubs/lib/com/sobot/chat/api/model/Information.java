// Stand-in for the Sobot customer-service SDK's user information (not served): who asks, as the agent would see it.
package com.sobot.chat.api.model;

public class Information {
    private String uid;
    private String uname;
    private String face;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
