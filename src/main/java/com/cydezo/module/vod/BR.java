/*
 * Holds one public static final int for each listed name. The values are distinct, start with _all
 * at 0 and rise by one through the other names in alphabetical order, so code can refer to each
 * name by a small integer.
 */
package com.cydezo.module.vod;

/**
 * A list of all generated BRs.
 */
public class BR {
  /**
   * _all sits at 0 ahead of the sorted names; because the values follow name order rather than
   * anything fixed to each name, refer to them by constant, never by literal number.
   */
  public static final int _all = 0;
  /**
   * ad1 through ad4 take 1 to 4; names that share a prefix, like beauty and beautyLevel, sort
   * shortest first.
   */
  public static final int ad1 = 1;
  public static final int ad2 = 2;
  public static final int ad3 = 3;
  public static final int ad4 = 4;
  public static final int backCameraOn = 5;
  public static final int banVm = 6;
  public static final int beauty = 7;
  public static final int beautyLevel = 8;
  public static final int beautyRedden = 9;
  public static final int beautyString = 10;
  public static final int beautyWhiten = 11;
  public static final int camera = 12;
  public static final int cash = 13;
  public static final int cityName = 14;
  public static final int clickUtil = 15;
  public static final int data = 16;
  public static final int dialogButtons = 17;
  public static final int dialogConfig = 18;
  public static final int diamondString = 19;
  public static final int dismissListener = 20;
  public static final int hasLunBo = 21;
  public static final int image = 22;
  public static final int isAnchor = 23;
  public static final int isLandscape = 24;
  public static final int isShowing = 25;
  public static final int item = 26;
  public static final int light = 27;
  public static final int linkIn = 28;
  public static final int locationOpen = 29;
  public static final int locationOpenString = 30;
  public static final int mediaInfo = 31;
  public static final int mirror = 32;
  public static final int mirrorString = 33;
  public static final int online = 34;
  public static final int privateOn = 35;
  public static final int pushOn = 36;
  public static final int resultString = 37;
  public static final int roomId = 38;
  public static final int selected = 39;
  public static final int self = 40;
  public static final int shareMedia = 41;
  public static final int spotlightString = 42;
  public static final int starlight = 43;
  public static final int stateString = 44;
  public static final int title = 45;
  public static final int topFans = 46;
  public static final int type = 47;
  public static final int uri = 48;
  public static final int user = 49;
  public static final int user1 = 50;
  public static final int user2 = 51;
  public static final int user3 = 52;
  /**
   * weeklyStar is last at 53, so the class holds 54 constants, 0 through 53, with no gaps.
   */
  public static final int weeklyStar = 53;
}
