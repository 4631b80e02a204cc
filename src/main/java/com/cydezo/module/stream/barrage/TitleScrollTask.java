package com.cydezo.module.stream.barrage;

/**
 * Runs two seconds after the title is set: starts the next leg of the title marquee.
 */
public final class TitleScrollTask implements Runnable {
    private final LiveTopPresenter2 presenter;

    TitleScrollTask(LiveTopPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.scrollStep();
    }
}
