package tv.fennevel.api.impl.query;

/**
 * Query map whose keys are the given names, each with an empty value; the same as
 * {@link la.ixlevel.live.http.QueryKey}.
 */
public class QueryKey extends la.ixlevel.live.http.QueryKey {

    public QueryKey(String... names) {
        super(names);
    }
}
