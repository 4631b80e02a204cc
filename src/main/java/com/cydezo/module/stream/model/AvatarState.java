/*
 * Plain holder of an index, a boolean flag and a count, with no behavior.
 */
package com.cydezo.module.stream.model;

public class AvatarState {
    public int index;
    public boolean flag;
    public int count;
}
