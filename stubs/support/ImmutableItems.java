// Stand-in for Play Billing (not served), under the name the app calls it by: its read-only list.
package support;

import java.util.AbstractList;
import java.util.Collection;

public class ImmutableItems extends AbstractList<Object> {
    public static final ItemIterator EMPTY_ITERATOR = new ItemIterator();
    private final Object[] items;

    ImmutableItems(Object[] items) {
        this.items = items;
    }

    public static ImmutableItems copyOf(Collection<?> items) {
        return new ImmutableItems(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
