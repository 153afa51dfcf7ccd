/*
 * Stand-in for Nucleus 5 (not served by any registry): the presenter's current view, or none.
 */
package nucleus5.view;

public final class OptionalView<M> {
    public final M view;

    public OptionalView(M view) {
        this.view = view;
    }
}
