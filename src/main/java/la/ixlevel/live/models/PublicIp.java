/*
 * Serializable holder for a single IP address string.
 */
package la.ixlevel.live.models;

import java.io.Serializable;

public class PublicIp implements Serializable {

    public String ip;
}
