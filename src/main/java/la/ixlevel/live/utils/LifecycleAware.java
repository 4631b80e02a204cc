package la.ixlevel.live.utils;

/**
 * A page that logs its lifecycle under its own tag (its class's simple name unless it says
 * otherwise).
 */
public interface LifecycleAware {

    default String getTAG() {
        return getClass().getSimpleName();
    }
}
