// Stand-in for the Lebo cast SDK's receiver search (com.hpplay.sdk.source.browse.api.ILelinkServiceManager).
package com.hpplay.sdk.source.browse.api;

public interface ILelinkServiceManager {
    void setDebug(boolean debug);

    void setLelinkSetting(LelinkSetting setting);

    void setOnBrowseListener(IBrowseListener listener);

    void browse(int type);

    void stopBrowse();
}
