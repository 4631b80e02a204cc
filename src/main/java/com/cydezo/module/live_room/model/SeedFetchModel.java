package com.cydezo.module.live_room.model;

/**
 * Reply to claiming seeds: the amount got now and the next stage with its countdown in seconds.
 */
public class SeedFetchModel {
    public int money;
    public int nextStage;
    public int nextCount;
}
