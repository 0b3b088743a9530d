/*
 * Runs ForegroundUpdateTask for two work specs, "p" with no constraints and "c" requiring
 * charging, against a SystemForegroundDispatcher built on a WorkConstraintsTracker. It then checks
 * that only "c" is recorded in the dispatcher's maps. The manager runs on a synchronous executor,
 * so each database write is visible before the tasks run.
 */
package androidx.work.impl.foreground;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundUpdateTaskTest {
    @Test
    public void onlyWorkWithConstraintsIsTracked() {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerImpl workManager = new WorkManagerImpl(context, new Configuration.Builder().build(), new WorkManagerTaskExecutor(new SynchronousExecutor()), true);
        WorkDatabase database = workManager.getWorkDatabase();
        // The tracker gets null as its callback, so the test observes only the dispatcher's maps
        // and not constraint changes.
        SystemForegroundDispatcher dispatcher = new SystemForegroundDispatcher(context, workManager, new WorkConstraintsTracker(context, workManager.getWorkTaskExecutor(), null));
        WorkSpec charging = new WorkSpec("c", "Worker");
        charging.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        database.workSpecDao().insertWorkSpec(new WorkSpec("p", "Worker"));
        database.workSpecDao().insertWorkSpec(charging);
        // Both tasks run inline on the test thread, "p" first, so "c" is still recorded after "p"
        // has been passed over.
        new ForegroundUpdateTask(dispatcher, database, "p").run();
        new ForegroundUpdateTask(dispatcher, database, "c").run();
        // Only "c" appears: a spec without constraints is not added to the by-id map.
        assertEquals(List.of("c"), List.copyOf(dispatcher.mWorkSpecById.keySet()));
        // The tracked set holds the one constrained spec and nothing for "p".
        assertEquals(1, dispatcher.mTrackedWorkSpecs.size());
    }
}
