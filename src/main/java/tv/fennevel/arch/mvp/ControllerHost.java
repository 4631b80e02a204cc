package tv.fennevel.arch.mvp;

/**
 * View side of a controller contract; the same as {@link tv.fennevel.arch.controller.ControllerHost}.
 */
public interface ControllerHost<P> extends tv.fennevel.arch.controller.ControllerHost<P> {
}
