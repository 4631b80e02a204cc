/*
 * Holds one ad item's int resource id, passed in at construction.
 */
package com.obrora.wigetmodel;

public class ADInfoModel {
    public ADInfoModel(int resid){
        id=resid;
    }
    public int id;
}
