package cn.com.norvarex.common.route;

/**
 * Handles the routes (rules) it matches, with their data.
 */
public interface IRouter<Rule, Data> {
    boolean isMatch(Rule rule);

    void handle(Rule rule, Data data);
}
