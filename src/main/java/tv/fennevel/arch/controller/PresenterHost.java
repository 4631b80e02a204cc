/*
 * Lets a host supply a Context and receive its presenter through bindPresenter.
 */
package tv.fennevel.arch.controller;

import android.content.Context;

public interface PresenterHost<P> {

    Context getContext();

    void bindPresenter(P presenter);
}
