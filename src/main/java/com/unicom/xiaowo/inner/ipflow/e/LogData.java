package com.unicom.xiaowo.inner.ipflow.e;

/**
 * One event record for the SDK's log service; every field is text and starts empty.
 */
public class LogData {
    private String eventId = "";
    private String eventName = "";
    private String flag = "";
    private String idKey = "";
    private String phoneNumber = "";
    private String resCode = "";
    private String type = "";
    private String openType = "";
    private String isFirst = "";
    private String pushId = "";
    private String visitType = "";
    private String buttonClick = "";
    private String name = "";
    private String clickEvent = "";
    private String mainType = "";
    private String loadingType = "";
    private String isFreePackage = "";
    private String isSuccess = "";
    private String isAutoLogin = "";
    private String isAutoGet = "";
    private String ext1 = "";
    private String ext2 = "";
    private String ext3 = "";
    private String ext4 = "";
    private String ext5 = "";
    private String ext6 = "";
    private String ext7 = "";
    private String ext8 = "";
    private String isCache = "";

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String value) {
        this.eventId = value == null ? "" : value;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String value) {
        this.eventName = value == null ? "" : value;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String value) {
        this.flag = value == null ? "" : value;
    }

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String value) {
        this.idKey = value == null ? "" : value;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String value) {
        this.phoneNumber = value == null ? "" : value;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String value) {
        this.resCode = value == null ? "" : value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value == null ? "" : value;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String value) {
        this.openType = value == null ? "" : value;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String value) {
        this.isFirst = value == null ? "" : value;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String value) {
        this.pushId = value == null ? "" : value;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String value) {
        this.visitType = value == null ? "" : value;
    }

    public String getButtonClick() {
        return buttonClick;
    }

    public void setButtonClick(String value) {
        this.buttonClick = value == null ? "" : value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value == null ? "" : value;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(String value) {
        this.clickEvent = value == null ? "" : value;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String value) {
        this.mainType = value == null ? "" : value;
    }

    public String getLoadingType() {
        return loadingType;
    }

    public void setLoadingType(String value) {
        this.loadingType = value == null ? "" : value;
    }

    public String getIsFreePackage() {
        return isFreePackage;
    }

    public void setIsFreePackage(String value) {
        this.isFreePackage = value == null ? "" : value;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String value) {
        this.isSuccess = value == null ? "" : value;
    }

    public String getIsAutoLogin() {
        return isAutoLogin;
    }

    public void setIsAutoLogin(String value) {
        this.isAutoLogin = value == null ? "" : value;
    }

    public String getIsAutoGet() {
        return isAutoGet;
    }

    public void setIsAutoGet(String value) {
        this.isAutoGet = value == null ? "" : value;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String value) {
        this.ext1 = value == null ? "" : value;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String value) {
        this.ext2 = value == null ? "" : value;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String value) {
        this.ext3 = value == null ? "" : value;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String value) {
        this.ext4 = value == null ? "" : value;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String value) {
        this.ext5 = value == null ? "" : value;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String value) {
        this.ext6 = value == null ? "" : value;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String value) {
        this.ext7 = value == null ? "" : value;
    }

    public String getExt8() {
        return ext8;
    }

    public void setExt8(String value) {
        this.ext8 = value == null ? "" : value;
    }

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String value) {
        this.isCache = value == null ? "" : value;
    }}

