/*
 * Checks PriorityMapping in both directions: code 2 gives HIGHEST, and VERY_LOW gives 1.
 */
package app.priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.Priority;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {
    @Test
    public void mapsBothWaysAndRejectsUnknownCodes() {
        assertEquals(Priority.HIGHEST, PriorityMapping.priorityForValue(2));
        assertEquals(1, PriorityMapping.valueForPriority(Priority.VERY_LOW));
        // An unmapped code such as 3 throws rather than falling back to some priority.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.priorityForValue(3));
    }
}
