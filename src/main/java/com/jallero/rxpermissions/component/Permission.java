/*
 * Immutable name-and-grant pair with value equality, so results can be compared or used as hash
 * keys.
 */
package com.jallero.rxpermissions.component;

/**
 * 权限申请
 */
public class Permission {

    /**
     * 权限名称
     */
    public final String name;

    /**
     * 是否已授权
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Permission that = (Permission) o;

        // Both fields must match: the same name granted and denied are unequal.
        return granted == that.granted && name.equals(that.name);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Grant state adds 0 or 1 after scaling: a name hashing to 5 gives 155 denied, 156
        // granted.
        result = 31 * result + (granted ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                '}';
    }
}
