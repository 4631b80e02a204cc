package com.unicom.xiaowo.inner.ipflow.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered name/value pairs of a request part.
 */
public class NameValueList {
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    /** Empties the list. */
    public void init() {
        names.clear();
        values.clear();
    }

    public void add(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public int size() {
        return names.size();
    }

    public String getName(int i) {
        return names.get(i);
    }

    public String getValue(int i) {
        return values.get(i);
    }
}
