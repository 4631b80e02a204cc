/*
 * Declares an empty class with no fields or methods.
 */
package com.obrora.bannergift;

public class BannerGiftModel {
}
