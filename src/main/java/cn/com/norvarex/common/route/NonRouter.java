/*
 * Router that matches no rule and ignores handle, returned by the factory registry when no factory
 * fits.
 */
package cn.com.norvarex.common.route;

/**
 * 一个存根路由.
 */
public class NonRouter<Rule, Data> implements IRouter<Rule, Data> {
    NonRouter() {
    }

    @Override
    public void handle(Rule rule, Data data) {

    }

    @Override
    public boolean isMatch(Rule rule) {
        return false;
    }
}
