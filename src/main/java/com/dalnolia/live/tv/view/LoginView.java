package com.dalnolia.live.tv.view;

/**
 * The login screen as LoginActivity names it. The names LoginPresenter asks for (ILoginView) are
 * answered from this screen's own ones.
 */
public interface LoginView extends ILoginView {

    String getUsername();

    String getPassword();

    void onLoginFailed(String msg);

    void onLoginComplete();

    boolean isAutoLogin();

    @Override
    default String getName() {
        return getUsername();
    }

    @Override
    default String getPassWord() {
        return getPassword();
    }

    @Override
    default void sendCodeError(String error) {
        onLoginFailed(error);
    }
}
