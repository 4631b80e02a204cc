/*
 * Two int constants with values 1 and 2; as interface fields they are implicitly public static
 * final.
 */
package com.cydezo.module.homepage.category;

public interface CategoryTypeConstants {
    int TYPE_1 = 1;
    int TYPE_2 = 2;
}
