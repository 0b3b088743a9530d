/*
 * Checks that SilentFaultHidingSink swallows a delegate's IOException. The failed write sets
 * hasErrors and leaves the source unconsumed, and once errors are set a later write drains the
 * source anyway.
 */
package app.task.sink;

import static org.junit.Assert.*;

import java.io.IOException;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import org.junit.Test;

public class SilentFaultHidingSinkTest {
    @Test
    public void firstFaultIsHiddenAndLaterBytesAreSkipped() throws IOException {
        // This delegate throws on every write.
        SilentFaultHidingSink sink = new SilentFaultHidingSink(new Buffer(), new ForwardingSink(Okio.blackhole()) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                throw new IOException("disk full");
            }
        });
        Buffer source = new Buffer().writeUtf8("abc");
        sink.write(source, 3);
        assertTrue(sink.hasErrors);
        // The bytes of the failed write are not consumed.
        assertEquals(3, source.size());
        sink.write(source, 3);
        // With hasErrors already set, the three bytes are taken from the source and dropped.
        assertEquals(0, source.size());
    }
}
