package cn.com.norvarex.common.route;

/**
 * Makes the router of a kind of route when the registry needs it.
 */
public interface RouteFactory<Rule, Data> {
    IRouter<Rule, Data> build(RouterFactoryRegistry registry);
}
