// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.bean.resp.CameraInfo: a camera as the server sends it.
package com.videogo.openapi.bean.resp;

public class CameraInfo {
}
