// Stand-in for the Lebo cast SDK's search callback (com.hpplay.sdk.source.browse.api.IBrowseListener); what 1 = search done.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int what, List<LelinkServiceInfo> services);
}
