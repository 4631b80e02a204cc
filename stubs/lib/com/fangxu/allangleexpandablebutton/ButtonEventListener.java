// Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton, not served): told of taps on the buttons and of the menu opening and closing.
package com.fangxu.allangleexpandablebutton;

public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
