package com.lanvenix.models.user;

/**
 *
 * Introduces : The rich information for user, external encapsulation,
 *
 */
public class UserRich {

  // 糖果
  public long coin;
  // 积分
  public long score;
  // 钻石
  public long diamond;
}
