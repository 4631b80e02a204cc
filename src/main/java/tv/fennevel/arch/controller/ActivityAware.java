/*
 * Visibility and focus callbacks that a host forwards to its controller, on top of PresenterHost's
 * context and presenter binding.
 */
package tv.fennevel.arch.controller;

public interface ActivityAware<P> extends PresenterHost<P> {

    void onHiddenChanged(boolean hidden);

    void onUserVisibleChanged(boolean isVisibleToUser);

    void onParentHiddenChanged(boolean hidden);

    void onVisibilityChanged2(boolean visible);

    void onFocusChanged(boolean focused);

    void onPageHidden();
}
