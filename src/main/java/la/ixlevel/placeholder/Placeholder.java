/*
 * Empty final class with no fields or methods of its own.
 */
package la.ixlevel.placeholder;

public final class Placeholder {
}
