/*
 * Checks that afterLastDot keeps the text after the final dot, or the whole string when there is
 * no dot.
 */
package app.names;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QualifiedNamesKtTest {
    @Test
    public void afterLastDot() {
        assertEquals("C", QualifiedNamesKt.afterLastDot("a.b.C"));
        assertEquals("abc", QualifiedNamesKt.afterLastDot("abc"));
    }
}
