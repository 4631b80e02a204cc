package com.cydezo.biz.core.model;

/**
 * The fans-medal status answer, as the current code names it; the same model as the app's
 * com.dalnolia.live.tv.model.MedalStatusModel.
 */
public class MedalStatusModel extends com.dalnolia.live.tv.model.MedalStatusModel {
}
