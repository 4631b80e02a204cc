package com.dalnolia.live.tv.model;

/**
 * 功能:游戏详情接口map
 */
public class GameDetailModel {
}
