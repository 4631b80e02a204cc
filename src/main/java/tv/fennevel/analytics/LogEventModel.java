/*
 * Flat, all-String record of one analytics event whose public fields are read and written
 * directly. AnalyticsClient's page params set fields by name through getField, and reportDuration
 * writes durations into v1 to v9, so renaming a field changes what those paths can reach. Room's
 * @Ignore keeps the alias fields and the one-argument constructor out of Room's mapping, and
 * Serializable and Cloneable allow whole-record copies.
 */
package tv.fennevel.analytics;

import android.arch.persistence.room.Ignore;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class LogEventModel implements Serializable, Cloneable {
    public String p;
    public String c;
    public String mdid;
    public String prepage;
    public String url;
    public String href;
    public String uid;
    public String rid;
    public String no;
    public String rcat;
    public String screen;
    public String net;
    public String refer;
    public String rec_id;
    public String viewid;
    public String timestamp;
    public String evtvalue;
    public String evtname;
    public String listindex;
    public String videoId;
    public String imgid;
    public String url_add;
    public String env;
    public String sw;
    public String sh;
    public String version;
    public String ch;
    public String device;
    public String deviceandroid;
    public String model;
    public String os;
    public String mnf;
    public String lon;
    public String lat;
    public String imei;
    public String imsi;
    public String mac;
    public String a;
    /**
     * reportDuration writes durations here in order from v1; trackEvent also skips its
     * missing-mdid warning when v1 is "automatic_track".
     */
    public String v1;
    public String v2;
    public String v3;
    public String v4;
    public String v5;
    public String v6;
    public String v7;
    public String v8;
    public String v9;
    /**
     * Other names of c ({@code category}, {@code block}) and of a ({@code eventId}, {@code action},
     * {@code event_id}, {@code evttype}). AnalyticsClient copies them into c and a when it records
     * an event; only c and a are stored and uploaded.
     */
    @Ignore
    public String category;
    @Ignore
    public String block;
    @Ignore
    public String eventId;
    @Ignore
    public String action;
    @Ignore
    public String event_id;
    @Ignore
    public String evttype;


    public LogEventModel() {
    }

    /**
     * Sets only a; all other fields stay null until filled.
     */
    @Ignore
    public LogEventModel(String evt) {
        this.a = evt;
    }

    /**
     * Object.clone makes a shallow copy; since every field is a String, reassigning a field on the
     * copy does not change the original.
     */
    @Override
    public LogEventModel clone() throws CloneNotSupportedException {
        return (LogEventModel) super.clone();
    }

    @Override
    public String toString() {
        return "LogEventModel{" +
                "p='" + p + '\'' +
                ", c='" + c + '\'' +
                ", a='" + a + '\'' +
                ", mdid='" + mdid + '\'' +
                ", prepage='" + prepage + '\'' +
                ", url='" + url + '\'' +
                ", href='" + href + '\'' +
                ", uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", no='" + no + '\'' +
                ", rcat='" + rcat + '\'' +
                ", screen='" + screen + '\'' +
                ", net='" + net + '\'' +
                ", refer='" + refer + '\'' +
                ", rec_id='" + rec_id + '\'' +
                ", viewid='" + viewid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", evtvalue='" + evtvalue + '\'' +
                ", evtname='" + evtname + '\'' +
                ", listindex='" + listindex + '\'' +
                ", videoId='" + videoId + '\'' +
                ", imgid='" + imgid + '\'' +
                ", url_add='" + url_add + '\'' +
                ", env='" + env + '\'' +
                ", sw='" + sw + '\'' +
                ", sh='" + sh + '\'' +
                ", version='" + version + '\'' +
                ", ch='" + ch + '\'' +
                ", device='" + device + '\'' +
                ", deviceandroid='" + deviceandroid + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", mnf='" + mnf + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", mac='" + mac + '\'' +
                ", v1='" + v1 + '\'' +
                ", v2='" + v2 + '\'' +
                ", v3='" + v3 + '\'' +
                ", v4='" + v4 + '\'' +
                ", v5='" + v5 + '\'' +
                ", v6='" + v6 + '\'' +
                ", v7='" + v7 + '\'' +
                ", v8='" + v8 + '\'' +
                ", v9='" + v9 + '\'' +
                '}';
    }
}
