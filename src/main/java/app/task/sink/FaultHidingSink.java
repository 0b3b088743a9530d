package app.task.sink;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

/** A {@link ForwardingSink} that stops forwarding after the first {@link IOException}. */
public class FaultHidingSink extends ForwardingSink {

    /**
     * Set on the first IOException and never cleared, so every later call sees it.
     */
    public boolean hasErrors;

    public FaultHidingSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        // After a failure the bytes are still skipped, so the caller's buffer drains as if
        // written.
        if (hasErrors) {
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            // Set before onException, so later write and flush calls are no-ops even if it
            // throws.
            hasErrors = true;
            onException();
        }
    }

    @Override
    public final void close() {
        // After a failure the delegate is still closed; only a first fault is reported.
        try {
            super.close();
        } catch (IOException e) {
            if (hasErrors) return;
            hasErrors = true;
            onException();
        }
    }

    @Override
    public final void flush() {
        if (hasErrors) return;
        try {
            super.flush();
        } catch (IOException e) {
            hasErrors = true;
            onException();
        }
    }

    /**
     * Called after the first {@link IOException}; subclasses override it.
     */
    public void onException() {
        throw null;
    }
}
