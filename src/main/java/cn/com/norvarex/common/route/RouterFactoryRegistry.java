/*
 * Keeps route factories keyed by a rule class and a data class, and builds routers from those
 * entries whose classes accept a given rule class, or rule and data class pair. Matching uses
 * isAssignableFrom, so an entry registered for a supertype or interface also serves its subtypes.
 * Each factory's build is called again, with this registry, on every lookup, and nothing is
 * cached. The public and package methods lock on the registry, and the private helpers run under
 * that lock.
 */
package cn.com.norvarex.common.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 路由工厂注册表,按规则类型与数据类型匹配已注册的{@link RouteFactory}并构建路由。
 */
public class RouterFactoryRegistry {
    private final List<Entry<?, ?>> entries = new ArrayList<>();

    /**
     * Duplicates are kept, so adding the same pair twice yields two routers on lookup.
     */
    synchronized <Rule, Data> void add(Class<Rule> ruleClass, Class<Data> dataClass, RouteFactory<Rule, Data> factory) {
        final Entry entry = new Entry<>(ruleClass, dataClass, factory);
        entries.add(entry);
    }

    /**
     * Uses the runtime classes of both arguments, so an entry registered for (Object, Object) is
     * removed by any pair; every matching entry is removed, not just the first.
     */
    synchronized <Rule, Data> void remove(Rule rule, Data data) {
        final Class<Rule> ruleClass = getClass(rule);
        final Class<Data> dataClass = getClass(data);
        final Iterator<Entry<?, ?>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            final Entry<?, ?> entry = iterator.next();
            if (entry.isMatch(ruleClass, dataClass)) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes every entry whose rule class accepts the rule's runtime class, whatever its data
     * class.
     */
    synchronized <Rule> void remove(Rule rule) {
        final Iterator<Entry<?, ?>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            final Entry<?, ?> entry = iterator.next();
            if (entry.isMatch(getClass(rule))) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns one router per entry whose rule class accepts ruleClass, in registration order, or
     * an empty list if none does.
     */
    synchronized <Rule> List<IRouter<Rule, ?>> build(Class<Rule> ruleClass) {
        final List<IRouter<Rule, ?>> eligibleRouters = new ArrayList<>();

        for (Entry<?, ?> entry : entries) {
            if (entry.isMatch(ruleClass)) {
                eligibleRouters.add(build(entry));
            }
        }
        return eligibleRouters;
    }

    @SuppressWarnings("unchecked")
    private <Rule, Data> IRouter<Rule, Data> build(Entry<?, ?> entry) {
        return (IRouter<Rule, Data>) entry.factory.build(this);
    }

    /**
     * Keeps only the built routers whose own isMatch accepts this rule instance, so a class match
     * alone is not enough.
     */
    synchronized <Rule> List<IRouter<Rule, ?>> getRouters(Rule rule) {
        final Class<Rule> ruleClass = getClass(rule);
        final List<IRouter<Rule, ?>> options = getRoutersForRule(ruleClass);
        final int size = options.size();
        final List<IRouter<Rule, ?>> matching = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            final IRouter<Rule, ?> option = options.get(i);
            if (option.isMatch(rule)) {
                matching.add(option);
            }
        }

        return matching;
    }

    @SuppressWarnings("unchecked")
    private static <Rule> Class<Rule> getClass(Rule rule) {
        return (Class<Rule>) rule.getClass();
    }

    private <Rule> List<IRouter<Rule, ?>> getRoutersForRule(Class<Rule> ruleClass) {
        return Collections.unmodifiableList(build(ruleClass));
    }

    @SuppressWarnings({"unchecked"})
    public synchronized <Rule, Data> IRouter<Rule, Data> build(Class<Rule> ruleClass, Class<Data> dataClass) {
        final List<IRouter<Rule, Data>> routers = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.isMatch(ruleClass, dataClass)) {
                routers.add((IRouter<Rule, Data>) build(entry));
            }
        }
        // Zero matches give a NonRouter, one gives that router itself, and two or more are wrapped
        // in a Routers composite that calls each child matching the rule.
        if (routers.size() > 1) {
            return new Routers<>(routers);
        } else if (routers.size() == 1) {
            return routers.get(0);
        } else {
            return new NonRouter<>();
        }
    }

    private static class Entry<Rule, Data> {
        private final Class<Rule> ruleClass;
        private final Class<Data> dataClass;
        private final RouteFactory<Rule, Data> factory;

        public Entry(Class<Rule> ruleClass, Class<Data> dataClass, RouteFactory<Rule, Data> factory) {
            this.ruleClass = ruleClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean isMatch(Class<?> ruleClass, Class<?> dataClass) {
            return isMatch(ruleClass) && this.dataClass.isAssignableFrom(dataClass);
        }

        public boolean isMatch(Class<?> ruleClass) {
            return this.ruleClass.isAssignableFrom(ruleClass);
        }
    }
}
