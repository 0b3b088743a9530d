/*
 * Loads one work spec by id and, only when it exists and has constraints, adds it to the
 * dispatcher's id map and tracked set under the dispatcher's lock. It then hands the whole tracked
 * set to the constraints tracker.
 */
package androidx.work.impl.foreground;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpec;

public final class ForegroundUpdateTask
        implements Runnable {

    public final WorkDatabase workDatabase;
    public final String workSpecId;
    public final SystemForegroundDispatcher processor;

    public ForegroundUpdateTask(SystemForegroundDispatcher processor, WorkDatabase workDatabase, String workSpecId) {
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
        if (workSpec == null || !workSpec.hasConstraints()) return;
        // The database read happens before the lock is taken, so only the updates to shared state
        // are serialized.
        synchronized (processor.mLock) {
            processor.mWorkSpecById.put(workSpecId, workSpec);
            processor.mTrackedWorkSpecs.add(workSpec);
            processor.mConstraintsTracker.replace(processor.mTrackedWorkSpecs);
        }
    }
}
