/*
 * Holds a single name string that starts empty rather than null.
 */
package com.sylarix.mode;

public class ItemInfo{
		
    public String name = "";
}
