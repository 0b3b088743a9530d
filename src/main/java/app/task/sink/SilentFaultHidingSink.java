package app.task.sink;

import okio.Buffer;
import okio.Sink;

/** A {@link FaultHidingSink} that holds a {@link Buffer}. */
public final class SilentFaultHidingSink extends FaultHidingSink {

    /**
     * Kept for callers to read; this class never writes to it, because onException here does
     * nothing.
     */
    public final Buffer buffer;

    public SilentFaultHidingSink(Buffer buffer, Sink sink) {
        super(sink);
        this.buffer = buffer;
    }

    @Override
    public final void onException() {
        // Faults are ignored here.
    }
}
