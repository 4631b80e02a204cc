/*
 * Callbacks that fire around back-press handling, one before controllers are asked and one after.
 */
package tv.fennevel.arch;

public interface BackPressListener {
    void beforeBack();
    void afterBack();
}
