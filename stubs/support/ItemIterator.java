// Stand-in for Play Billing (not served), under the name the app calls it by: the iterator of an empty read-only list.
package support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ItemIterator implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
