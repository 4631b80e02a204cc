/*
 * Empty Serializable type with no fields, so it carries no data.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class BarrageModel implements Serializable {
}
