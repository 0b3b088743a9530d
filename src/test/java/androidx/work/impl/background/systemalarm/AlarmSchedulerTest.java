/*
 * Checks that scheduling an alarm twice for the same work id keeps one system id and one pending
 * alarm. A WorkManagerImpl over the Robolectric application and a synchronous executor holds the
 * work spec "w". AlarmScheduler.scheduleAlarm runs at 1000 and then at 2000, and the test then
 * reads the id tables and the shadow AlarmManager.
 */
package androidx.work.impl.background.systemalarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    @Test
    public void schedulingAgainReplacesTheAlarmUnderItsId() {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerImpl workManager = new WorkManagerImpl(context, new Configuration.Builder().build(), new WorkManagerTaskExecutor(new SynchronousExecutor()), true);
        workManager.getWorkDatabase().workSpecDao().insertWorkSpec(new WorkSpec("w", "Worker"));
        AlarmScheduler.scheduleAlarm(context, workManager, "w", 1000);
        AlarmScheduler.scheduleAlarm(context, workManager, "w", 2000);
        // The first call hands out id 0 and stores it for "w"; the second call reuses the stored
        // id instead of taking a new one.
        assertEquals(0, workManager.getWorkDatabase().systemIdInfoDao().getSystemIdInfo("w").systemId);
        // The counter holds the next id to hand out: one allocation moves it from 0 to 1, and a
        // second allocation would have left 2.
        assertEquals(1L, (long) workManager.getWorkDatabase().preferenceDao().getLongValue("next_alarm_manager_id"));
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        // The second alarm uses the same id, so it replaces the first instead of adding another,
        // and only the 2000 trigger remains.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(2000, shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
    }
}
