/*
 * Action that CommandFactory builds by reflection; exec runs it.
 */
package tv.fennevel.cmd;

public interface Command {

    void exec();

}
