// Stand-in for the Lebo cast SDK's receiver description (com.hpplay.bean.CastDeviceInfo): a TV found on the local network.
package com.hpplay.bean;

public class CastDeviceInfo {
    private final String deviceIp;
    private final String hpplayLinkName;

    public CastDeviceInfo(String deviceIp, String hpplayLinkName) {
        this.deviceIp = deviceIp;
        this.hpplayLinkName = hpplayLinkName;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getHpplayLinkName() {
        return hpplayLinkName;
    }
}
