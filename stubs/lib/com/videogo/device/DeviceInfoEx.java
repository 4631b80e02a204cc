// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.device.DeviceInfoEx: a device as the player keeps it.
package com.videogo.device;

public class DeviceInfoEx {
}
