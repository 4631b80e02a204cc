// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.camera.CameraInfoEx: a camera as the player keeps it.
package com.videogo.camera;

public class CameraInfoEx {
}
