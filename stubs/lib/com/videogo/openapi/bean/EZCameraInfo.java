// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.bean.EZCameraInfo: a camera of the user's account.
package com.videogo.openapi.bean;

public class EZCameraInfo {
}
