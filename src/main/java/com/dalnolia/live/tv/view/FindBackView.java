package com.dalnolia.live.tv.view;

/**
 * The password recovery screen as NewFindBackActivity names it: the phone number typed in.
 */
public interface FindBackView extends IFindBackView {

    String getPhoneNumber();
}
