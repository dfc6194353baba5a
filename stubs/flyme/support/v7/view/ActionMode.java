/*
 * Stand-in for the outside library's action mode type; the project names it only as a type.
 */
package flyme.support.v7.view;

public abstract class ActionMode {
    public interface Callback {
    }
}
