/*
 * Holds separate push rate lists for landscape and portrait behind getters and setters.
 */
package la.ixlevel.live.models;

import java.util.List;

import la.ixlevel.live.models.bean.PushRate;

public class PushRateList {
    public List<PushRate> getLandscape() {
        return landscape;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show up here.
     */
    public void setLandscape(List<PushRate> landscape) {
        this.landscape = landscape;
    }

    public List<PushRate> getPortrait() {
        return portrait;
    }

    public void setPortrait(List<PushRate> portrait) {
        this.portrait = portrait;
    }

    private List<PushRate> landscape;
    private List<PushRate> portrait;

}
