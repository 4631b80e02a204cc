/*
 * Output of CommandFactory.parse: class simple name plus String[] arguments, or null.
 */
package tv.fennevel.cmd;

public class ParsedCommand {

    public String name;
    public Object args;

}
