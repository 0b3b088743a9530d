package app.work.notify;

import androidx.work.impl.WorkDatabase;

import workmodel.WorkEntry;
import workmodel.WorkEntryDaoImpl;

public final class ForegroundUpdateTask
        implements Runnable {

    public final WorkDatabase workDatabase;
    public final String workSpecId;
    public final androidx.work.impl.foreground.a_2 processor;

    public ForegroundUpdateTask(androidx.work.impl.foreground.a_2 processor, WorkDatabase workDatabase, String workSpecId) {
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkEntry workSpec = ((WorkEntryDaoImpl) workDatabase.s()).getWorkEntry(workSpecId);
        // Nothing is recorded when the entry is missing or does not need tracking, so only tracked
        // entries reach the processor.
        if (workSpec == null || !workSpec.needsTracking()) return;
        // All three updates happen under one lock so the map and the list change together.
        synchronized (processor.s) {
            processor.v.put(workSpecId, workSpec);
            processor.w.add(workSpec);
            processor.x.b(processor.w);
        }
    }
}
