// Stand-in for LuaView's BaseFunctionBinder: registers a view constructor under its Lua names, with the metatable of its mapper.
package com.taobao.luaview.fun.base;

import java.util.List;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.LibFunction;
import org.luaj.vm2.lib.TwoArgFunction;

public abstract class BaseFunctionBinder extends TwoArgFunction {
    private final String[] luaNames;

    public BaseFunctionBinder(String... luaNames) {
        this.luaNames = luaNames;
    }

    public abstract Class<? extends LibFunction> getMapperClass();

    public abstract LuaValue createCreator(LuaValue env, LuaValue metaTable);

    @Override
    public LuaValue call(LuaValue modname, LuaValue env) {
        LuaValue creator = createCreator(env, createMetatable(getMapperClass()));
        for (String name : luaNames) {
            env.set(name, creator);
        }
        return creator;
    }

    /** A metatable whose __index holds one function per method name of the mapper class. */
    private static LuaValue createMetatable(Class<? extends LibFunction> mapperClass) {
        LuaTable metatable = new LuaTable();
        if (mapperClass == null || !BaseMethodMapper.class.isAssignableFrom(mapperClass)) {
            return metatable;
        }
        LuaTable index = new LuaTable();
        try {
            List<String> names = ((BaseMethodMapper<?>) mapperClass.newInstance()).getAllFunctionNames();
            for (int i = 0; i < names.size(); i++) {
                BaseMethodMapper<?> fn = (BaseMethodMapper<?>) mapperClass.newInstance();
                fn.bind(i, names.get(i));
                index.set(names.get(i), fn);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + mapperClass, e);
        }
        metatable.set(INDEX, index);
        return metatable;
    }
}
