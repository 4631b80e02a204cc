package com.cydezo.module.game.model;

/**
 * The answer of public/gamecenter/v1/click/{id}, the click report sent when a game download
 * starts; the app reads nothing from it.
 */
public class GetDownloadUrlModel {
}
