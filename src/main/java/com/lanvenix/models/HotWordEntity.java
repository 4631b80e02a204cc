/*
 * Plain holder for a hot search word and its weight, both strings.
 */
package com.lanvenix.models;

public class HotWordEntity {

  public String weight;
  public String hotword;
}
