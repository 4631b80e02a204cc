/*
 * Holds a color/text pair and gives static helpers that turn a text template into a value read by
 * reflection from a BannerNotify message. getRealText is the entry point: it returns plain text
 * unchanged, and for text with a brace placeholder it returns the named field's value. A one-part
 * name is read from the BannerNotify itself, and a dotted name from a User stored in one of its
 * fields. Each method first offers the call to the static changeQuickRedirect hook through
 * PatchProxy, and returns the patched result if the hook supports it. Reflection errors come back
 * as an empty string.
 */
package com.dalnolia.live.tv.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

import la.ixlevel.live.proto.gateway.BannerNotify;
import la.ixlevel.live.proto.gateway.User;

/**
 * 对应十六进制颜色字段特殊处理
 */

public class ColorModel{
    /**
     * 颜色
     */
    public String color;
    /**
     * 文本
     */
    public String text;


    /**
     * Examples: "{name}" gives the string value of field name, "{armyUser.username}" gives
     * username from the User in field armyUser, "Hi" gives "Hi", and null or "" gives "". Text
     * around the placeholder is dropped, so "Hi {name}" returns only the value.
     */
    static public String getRealText(BannerNotify bannerNotify, String settext) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bannerNotify,settext},null,changeQuickRedirect,true,29,new Class[]{BannerNotify.class,String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        String fieldname;
        String[] nameSplits;
        try {
            if(TextUtils.isEmpty(settext)){
                return "";
            }
            if (settext.contains("{")) {
                // The name runs from just after the last "{" to the first "}". If that "}" comes
                // before the last "{", substring throws and the catch returns "".
                fieldname = settext.substring(settext.lastIndexOf("{") + 1, settext.indexOf("}"));
                if (fieldname.contains(".")) {
                    nameSplits = fieldname.split("\\.");
                    // Only the first two dot segments are used. A name like "a." splits into one
                    // element, so index 1 throws and the result is "".
                    fieldname = getUserClassField(bannerNotify, nameSplits[0], nameSplits[1]);
                } else {
                    fieldname = getClassField(bannerNotify, fieldname);
                }
                return fieldname;
            } else {
                return settext;
            }
        } catch (Exception e) {
            return "";
        }
    }

    static private String getClassField(BannerNotify t, String fieldname) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{t,fieldname},null,changeQuickRedirect,true,30,new Class[]{BannerNotify.class,String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        try {
            // getDeclaredField finds only fields declared on the runtime class itself, not
            // inherited ones. A null value becomes "".
            Field field = t.getClass().getDeclaredField(fieldname);
            field.setAccessible(true);
            if(field.get(t)!=null) {
                return field.get(t).toString();
            }else{
                return "";
            }
        }catch (Exception e){
            return "";
        }
    }

    static private String getUserClassField(BannerNotify t, String objName, String fieldname) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{t,objName,fieldname},null,changeQuickRedirect,true,31,new Class[]{BannerNotify.class,String.class,String.class},String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        try {
            Field obj = t.getClass().getDeclaredField(objName);
            obj.setAccessible(true);
            // The outer field must hold a User. Another type or a null value throws, and the catch
            // turns that into "".
            User user = (User) obj.get(t);
            Field field = user.getClass().getDeclaredField(fieldname);
            field.setAccessible(true);
            if(field.get(user)!=null) {
                return field.get(user).toString();
            }else{
                return "";
            }
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,32,new Class[0],String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }
        return "ColorModel{" +
                "color='" + color + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    static public ChangeQuickRedirect changeQuickRedirect;
}
