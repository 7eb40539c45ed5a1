/*
 * Holds a resource id constant; private constructors keep both classes uninstantiable.
 */
package app.resources;

public final class Resources2 {
    private Resources2() {
    }

    public static final class Id {
        public static final int view_tree_lifecycle_owner = 2131297030;

        private Id() {
        }
    }
}
