/*
 * Holds one access token string as a plain field.
 */
package la.ixlevel.live.models;

public class WawaAccessToken {

    public String accessToken;
}
