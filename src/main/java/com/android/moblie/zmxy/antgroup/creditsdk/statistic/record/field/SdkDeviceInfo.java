package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

/** The device fields at the head of every log record. */
public class SdkDeviceInfo {
    public String brand;
    public String osVersion;
    public String screen;
    public String os;
    public String imsi;
    public String imei;
    public String network;
    public String phone;

    @Override
    public String toString() {
        return "os=" + os + " " + osVersion + ", brand=" + brand + ", screen=" + screen + ", network=" + network;
    }
}
