/*
 * Holds a page's title and URL as public mutable fields.
 */
package com.cydezo.module.stream.noble;

public class PageInfo {
    public String title;
    public String url;
}
