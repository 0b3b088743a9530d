// Stand-in for Play Billing (not served), under the name the app calls it by: a list copy used while building the purchase flow.
package collect;

import java.util.ArrayList;
import java.util.List;

public class ListWrapper<E> extends ArrayList<E> {
    public ListWrapper(List<E> items) {
        super(items);
    }
}
