package com.dalnolia.live.tv.view;

/**
 * The gift-count keypad's target.
 */
public interface IEditNumView {

    void deleteLastInt();

    void plusInt(int num);
}
