/*
 * Serializable holder pairing two integer ids with a text string.
 */
package la.ixlevel.live.models;

import java.io.Serializable;

public class ActivityBannerTxt implements Serializable{
        public int uid;
        public int owid;
        public String txt;
}
