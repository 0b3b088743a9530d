package app.task.sink;

import app.io.Sink;

/** A {@link FaultHidingSink} that holds a {@link FaultBuffer}. */
public final class ReportingFaultSink extends FaultHidingSink {

    /**
     * Kept for callers to read; this class never writes to it, because onException here does
     * nothing.
     */
    public final FaultBuffer buffer;

    public ReportingFaultSink(FaultBuffer buffer, Sink sink) {
        super(sink);
        this.buffer = buffer;
    }

    @Override
    public final void onException() {
        // Faults are ignored here.
    }
}
