/*
 * Gives a presenter host typed access to the controller host, its activity and its fragment, plus
 * lookup of a service by its class.
 */
package tv.fennevel.arch.controller;

import android.support.annotation.NonNull;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.ControllerFragment;

public interface HostProvider<P> extends PresenterHost<P> {

    <T extends tv.fennevel.arch.ControllerHost> T getBaseController();

    <T extends ControllerActivity> T getActivityController();

    <T extends ControllerFragment> T getFragmentController();

    <T> T findService(@NonNull Class<T> clazz);

}
