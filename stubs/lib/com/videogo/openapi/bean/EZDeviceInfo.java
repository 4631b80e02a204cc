// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.bean.EZDeviceInfo: a device of the user's account.
package com.videogo.openapi.bean;

public class EZDeviceInfo {
}
