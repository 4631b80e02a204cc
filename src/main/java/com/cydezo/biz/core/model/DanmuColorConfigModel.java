package com.cydezo.biz.core.model;

/**
 * The colour-danmu config answer, as the current code names it; the same model as the app's
 * com.dalnolia.live.tv.model.DanmuColorConfigModel (DanmuColorConfigModel.DataBean... reach its
 * nested beans).
 */
public class DanmuColorConfigModel extends com.dalnolia.live.tv.model.DanmuColorConfigModel {
}
