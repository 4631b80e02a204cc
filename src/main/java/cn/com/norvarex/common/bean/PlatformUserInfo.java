package cn.com.norvarex.common.bean;

/**
 * The host app's signed-in user as the mall sees him: his ids, names, phone and token, and the
 * platform (app key) and room he watches in.
 */
public class PlatformUserInfo {
    public String platformId;
    public String roomId;
    private String uid;
    private String userName;
    private String nickName;
    private String phoneNum;
    private String userToken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
