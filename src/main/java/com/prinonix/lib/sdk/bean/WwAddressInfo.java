/*
 * Holds one delivery address record whose equality and hash depend on its contents, not its
 * identity. clone() returns the shallow copy made by Object.clone, so the copy shares the same
 * String values. Setters cover only the user-editable parts.
 */
package com.prinonix.lib.sdk.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class WwAddressInfo implements Serializable, Cloneable {

    private String id;
    private String uid;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    private int isDefault;
    private int isDelete;
    private String dateline;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getDateline() {
        return dateline;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Only the value 1 counts as default; 0 or 2 both return false.
     */
    public boolean isDefault(){
        return isDefault == 1;
    }

    /**
     * Concatenates without separators, and a null part becomes the text "null": province "A", city
     * null and district "C" give "AnullC".
     */
    public String getSelectableAddress(){
        return province + city + district;
    }

    /**
     * Same as getSelectableAddress, with the street address appended.
     */
    public String getWholeAddress(){
        return province + city + district + address;
    }


    @Override
    public WwAddressInfo clone() throws CloneNotSupportedException {

        return (WwAddressInfo)super.clone();
    }

    @Override
    public boolean equals(Object obj) {

        // Compares contents only and ignores id, uid, isDelete and dateline, so two records with
        // different ids but the same fields are equal. TextUtils.equals treats two nulls as equal.
        if(obj instanceof WwAddressInfo ){
            WwAddressInfo other  = (WwAddressInfo) obj;

            return TextUtils.equals(province,other.getProvince())
                    && TextUtils.equals(city,other.getCity())
                    && TextUtils.equals(district,other.getDistrict())
                    && TextUtils.equals(address,other.getAddress())
                    && TextUtils.equals(name,other.getName())
                    && TextUtils.equals(phone,other.getPhone())
                    && isDefault == other.getIsDefault();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, with each null counting as 0, so equal
        // objects get equal hash codes.
        int result = province != null ? province.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (district != null ? district.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + isDefault;
        return result;
    }
}
