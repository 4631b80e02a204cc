// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.CastDeviceCallback: Hears a connected TV going away. (the app only passes it through)
package com.hpplay.callback;

public interface CastDeviceCallback {
}
