package com.dalnolia.live.tv.view;

/**
 * The login screen as LoginActivity names it.
 */
public interface LoginView extends ILoginView {
}
