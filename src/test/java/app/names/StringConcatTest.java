/*
 * Checks that concatenate joins mixed strings and ints in argument order.
 */
package app.names;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringConcatTest {
    @Test
    public void concatenate() {
        assertEquals("a1b2", StringConcat.concatenate("a", 1, "b", 2));
    }
}
