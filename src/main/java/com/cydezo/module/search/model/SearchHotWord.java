package com.cydezo.module.search.model;

/**
 * A hot search word from the udata config; red "1" marks it in red, "0" shows it plain.
 */
public class SearchHotWord {
    public String text;
    public String red;
}
