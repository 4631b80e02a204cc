package com.dalnolia.live.tv.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import android.app.Activity;

public class PermissionUtils {

    private static final int MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM = 1;
    private static final int MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH = 2;
    private static final int MYPERMISSIONS_REQUEST_AUDIO = 4;

    public static boolean isPermissionRequired(Context context,String permisssion) {
        return ContextCompat.checkSelfPermission(context,permisssion) != PackageManager.PERMISSION_GRANTED;
    }

    public static void chooseReadExternalPerimission(Context context, boolean isAlbum) {

        if(isAlbum){
            if (isPermissionRequired(context,android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions( (Activity) context,
                        new String[]{ android.Manifest.permission.READ_EXTERNAL_STORAGE },
                        MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM);
            }else {
                sendBroadCastIntent(context,new Intent("BROAD_ACTION_PICK_IMG"));
            }
        }else {
            if (isPermissionRequired(context,android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions( (Activity) context,
                        new String[]{ android.Manifest.permission.READ_EXTERNAL_STORAGE },
                        MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH);
            }else {
                sendBroadCastIntent(context,new Intent("BROAD_ACTION_PHOTO"));
            }
        }
    }


    public static void onRequestPerMissionResult(Context context, int requestCode, String permissions[], int[] grantResults){

        switch (requestCode) {
            case MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickintent = new Intent("BROAD_ACTION_PICK_IMG");
                    sendBroadCastIntent(context,pickintent);
                } else {
                    Intent pickintent = new Intent("BROAD_ACTION_DENAY");
                    sendBroadCastIntent(context,pickintent);
                }
            }
            break;
            case MYPERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_PHOTOGRAPH: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickintent = new Intent("BROAD_ACTION_PHOTO");
                    sendBroadCastIntent(context,pickintent);
                } else {
                    Intent pickintent = new Intent("BROAD_ACTION_DENAY");
                    sendBroadCastIntent(context,pickintent);
                }
            }
            break;
            case MYPERMISSIONS_REQUEST_AUDIO: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickintent = new Intent("broad_action_toget_netdata");
                    sendBroadCastIntent(context,pickintent);
                } else {
                    Intent pickintent = new Intent("BROAD_ACTION_CAMERA_DENAY");
                    sendBroadCastIntent(context,pickintent);
                }
            }
            break;
        }
    }

    public static void sendBroadCastIntent(Context context,Intent pickintent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(pickintent);
    }


}
