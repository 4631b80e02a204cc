/*
 * Composite router holding an ordered list of child routers: it matches a rule if any child does,
 * and it hands a rule to each child that matches it. Children are added and removed under the
 * instance lock.
 */
package cn.com.norvarex.common.route;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一个复合路由,可以通过装配多个路由器,当路由器需要处理时,对其遍历。
 *
 */
public class Routers<Rule, Data> implements IRouter<Rule, Data> {
    private final List<IRouter<Rule, Data>> routers;

    /**
     * Stores the given list itself, so later changes to that list show through.
     */
    Routers(@NonNull List<IRouter<Rule, Data>> routers) {
        this.routers = routers;
    }

    Routers() {
        routers = new ArrayList<>();
    }

    synchronized void add(IRouter router) {
        routers.add(router);
    }

    synchronized void remove(IRouter router) {
        routers.remove(router);
    }

    synchronized <Rule> void remove(Rule rule) {
        for (int i = 0; i < routers.size(); i++) {
            IRouter router = routers.get(i);
            if (router.isMatch(rule)) {
                routers.remove(router);
                // Steps back because the removal shifts the next child into slot i; without it,
                // the second of two adjacent matches would be skipped.
                i--;
            }
        }
    }

    @Override
    public boolean isMatch(Rule rule) {
        for (IRouter<Rule, Data> router : routers) {
            if (router.isMatch(rule)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handle(Rule rule, Data data) {
        for (int i = 0; i < routers.size(); i++) {
            IRouter<Rule, Data> router = routers.get(i);
            // Children that do not match are skipped, so one composite can hold routers for
            // different rules.
            if (router.isMatch(rule)) {
                router.handle(rule, data);
            }
        }
    }

    <Rule> List<IRouter<Rule, ? extends Data>> getRouters(Rule rule) {
        List<IRouter<Rule, ? extends Data>> list = new ArrayList<>();
        int length = routers.size();
        for (int i = 0; i < length; i++) {
            IRouter router = routers.get(i);
            if (router.isMatch(rule)) {
                list.add(router);
            }
        }
        return list;
    }
}
