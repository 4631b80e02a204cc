package com.cydezo.biz.strategy;

/**
 * The web URLs under the name some callers use; everything, BootUrls included, comes from WebUrls.
 */
public class Urls extends WebUrls {
}
