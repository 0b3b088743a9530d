/*
 * Two-way lookup between transport Priority constants and small integer codes: DEFAULT is 0,
 * VERY_LOW is 1 and HIGHEST is 2. The static block fills both tables before any lookup can run.
 * Both lookups throw instead of returning a default when a value is not in the tables.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    public static SparseArray<Priority> valueToPriority;
    public static HashMap<Priority, Integer> priorityToValue;

    static {
        valueToPriority = new SparseArray<>();
        priorityToValue = new HashMap<>();
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        // The reverse table is derived from the forward map, so the two always hold the same three
        // pairs.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append((int) priorityToValue.get(priority), priority);
        }
    }

    public static Priority priorityForValue(int i) {
        Priority priority = valueToPriority.get(i);
        if (priority != null) {
            return priority;
        }
        // Any code outside 0, 1 and 2 throws here, for example 3 or -1.
        throw new IllegalArgumentException("Unknown Priority for value " + i);
    }

    public static int valueForPriority(Priority priority) {
        Integer num = priorityToValue.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Reached for any Priority, or null, that is missing from the map, since HashMap.get then
        // returns null.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
}
