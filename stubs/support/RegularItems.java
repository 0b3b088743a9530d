// Stand-in for Play Billing (not served), under the name the app calls it by: the empty read-only list.
package support;

public class RegularItems {
    public static final ImmutableItems EMPTY = new ImmutableItems(new Object[0]);
}
