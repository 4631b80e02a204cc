/*
 * Runnable posted by LevelBadgeSpan; when it runs, it asks that span to load its badge bitmap for
 * the captured level and shadow flag.
 */
package com.cydezo.biz.spannable.span;

public final class BadgeLoadTask implements Runnable {
    private final LevelBadgeSpan owner;
    private final int level;
    private final boolean shadow;

    BadgeLoadTask(LevelBadgeSpan owner, int level, boolean addShadow) {
        this.owner = owner;
        this.level = level;
        this.shadow = addShadow;
    }

    @Override
    public void run() {
        owner.loadIcon(level, shadow);
    }
}
