/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.dalnolia.live.tv.model;

public class DestroyLottoPop {
}
