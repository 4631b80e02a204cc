package tv.fennevel.arch.contract;

import tv.fennevel.arch.controller.PresenterHost;

/**
 * View side of a presenter contract; a view interface extending it is where
 * {@link tv.fennevel.arch.PresenterBinder} finds the presenter type.
 */
public interface ViewContract<P> extends PresenterHost<P> {
}
