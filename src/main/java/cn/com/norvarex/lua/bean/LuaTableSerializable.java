package cn.com.norvarex.lua.bean;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Lua table's entries as text, so they can travel in a Bundle.
 */
public class LuaTableSerializable implements Serializable {
    private final HashMap<String, String> values = new HashMap<>();

    public LuaTableSerializable(LuaTable table) {
        if (table != null) {
            for (LuaValue key : table.keys()) {
                values.put(key.tojstring(), table.get(key).tojstring());
            }
        }
    }

    public Map<String, String> getValues() {
        return values;
    }
}
