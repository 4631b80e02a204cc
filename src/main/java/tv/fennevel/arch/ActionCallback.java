/*
 * Single-method callback that runs an action taking no arguments and returning nothing.
 */
package tv.fennevel.arch;

public interface ActionCallback {
	void execute();
}
