package tv.fennevel.api.impl;

import java.io.IOException;

/**
 * Raised when a request is not attempted because the device has no usable network.
 */
public class NetworkUnAvailableException extends IOException {

    public NetworkUnAvailableException() {
        super("network unavailable");
    }
}
