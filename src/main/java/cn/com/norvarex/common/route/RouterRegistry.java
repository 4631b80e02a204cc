/*
 * Process-wide registry that holds both route factories and directly added routers, and dispatches
 * a rule with its data to every router that matches the rule. A lookup collects the matching
 * direct routers first, then the routers built from the factories.
 */
package cn.com.norvarex.common.route;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个路由注册表
 */
public class RouterRegistry {

    public static final RouterRegistry ROUTER_REGISTRY = new RouterRegistry();

    /**
     * 一个工厂注册表,用来注册工厂路由。
     */
    private RouterFactoryRegistry routerFactoryRegistry = new RouterFactoryRegistry();
    /**
     * 直接添加的{@link IRouter}路由集合.
     */
    private Routers routers = new Routers();

    /**
     * 添加路由工厂.用以构建路由。
     */
    public synchronized <Rule, Data> void addRouterFactory(Class<Rule> ruleClass, Class<Data> dataClass, RouteFactory<Rule, Data> factory) {
        routerFactoryRegistry.add(ruleClass, dataClass, factory);
    }

    /**
     * 添加一个路由器
     */
    public synchronized <Rule, Data> void addRouter(@NonNull IRouter<Rule, Data> router) {
        routers.add(router);
    }

    /**
     * 从路由注册表中移除一条安装规则的路由
     *
     * @param rule 安装规则
     */
    @SuppressWarnings("unused")
    public synchronized <Rule> void remove(@NonNull Rule rule) {
        // Drops factory entries whose rule class accepts the rule's class, and direct routers
        // whose isMatch accepts the rule.
        routerFactoryRegistry.remove(rule);
        routers.remove(rule);
    }

    /**
     * 从路由注册表中移除一条安装规则以及数据规则的路由
     *
     * @param rule 安装规则
     * @param data 数据规则
     */
    @SuppressWarnings("unused")
    public synchronized <Rule, Data> void remove(@NonNull Rule rule, @NonNull Data data) {
        // Only factory entries are removed here; directly added routers stay.
        routerFactoryRegistry.remove(rule, data);
    }

    /**
     * 从路由注册表中移除一条路由
     *
     * @param router 路由
     */
    @SuppressWarnings("unused")
    public synchronized void remove(@NonNull IRouter router) {
        routers.remove(router);
    }


    @SuppressWarnings("WeakerAccess")
    public <Rule> List<IRouter<Rule, ?>> getRouters(@NonNull Rule rule) {
        // Returns a new list, with direct routers ahead of factory-built ones.
        List<IRouter<Rule, ?>> routerList = new ArrayList<>();
        List<IRouter<Rule, ?>> result = routers.getRouters(rule);
        if (!result.isEmpty()) {
            routerList.addAll(result);
        }
        result = routerFactoryRegistry.getRouters(rule);
        if (!result.isEmpty()) {
            routerList.addAll(result);
        }
        return routerList;
    }

    public <Rule, Data> void invokeRouter(@NonNull Rule rule, Data data) {
        final List<IRouter<Rule, ?>> routers = getRouters(rule);
        if (!routers.isEmpty()) {
            int length = routers.size();
            for (int i = 0; i < length; i++) {
                // The cast is unchecked, so each router gets the data whatever data type it was
                // registered for.
                IRouter<Rule, Data> router = (IRouter<Rule, Data>) routers.get(i);
                router.handle(rule, data);
            }
        }

    }

    @SuppressWarnings("unused")
    public <Rule> void invokeRouter(Rule rule) {
        // Passes an empty anonymous NonData instance as the data.
        invokeRouter(rule, new NonData() {
        });
    }
}
