package com.cydezo.biz.core.event;

/**
 * How the lottery info pop closed: flag "1" or "2" (lottery way chosen).
 */
public class CmdBusData {
    public String flag;

    public CmdBusData(String flag) {
        this.flag = flag;
    }
}
