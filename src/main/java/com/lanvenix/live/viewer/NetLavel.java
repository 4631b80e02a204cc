/*
 * Three network quality grades, each carrying an integer level exposed by getLevel.
 */
package com.lanvenix.live.viewer;

public enum NetLavel {

    Low(99999),
    Middle(300),
    High(100);

    int level;

    NetLavel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
