/*
 * Adds typed accessors for the controller host, its activity and its fragment to ActivityAware's
 * callbacks.
 */
package tv.fennevel.arch.controller;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.ControllerFragment;

public interface ControllerBridge<P> extends ActivityAware<P> {

    <T extends tv.fennevel.arch.ControllerHost> T getBaseController();

    <T extends ControllerActivity> T getActivityController();

    <T extends ControllerFragment> T getFragmentController();
}
