package la.ixlevel.live.models.data;

/**
 * A recommended live.
 */
public class RecommendLiveData {
}
