package com.dalnolia.live.tv.model;

/**
 * The picked line and quality under the name the quality list uses; receivers that read a
 * LiveQualityModel get the same values.
 */
public class LiveQualitModel extends LiveQualityModel {
}
