/*
 * Wraps the list of available hot patches; no logic.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class PatchListModel
{
    public List<PatchModel> list;
}
