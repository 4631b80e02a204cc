package tv.fennevel.arch.controller;

/**
 * View side of a controller contract: a {@link ControllerBridge} bound to presenter P.
 */
public interface ControllerHost<P> extends ControllerBridge<P> {
}
