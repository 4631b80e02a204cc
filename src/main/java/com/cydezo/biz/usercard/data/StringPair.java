/*
 * Holds two strings as public mutable fields that the constructor sets together and callers may
 * change afterwards.
 */
package com.cydezo.biz.usercard.data;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first  = first;
        this.second = second;
    }
}
