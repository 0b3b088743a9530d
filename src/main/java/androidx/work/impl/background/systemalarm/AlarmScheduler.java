/*
 * Arms an exact wake-up alarm that sends a "delay met" command intent for a work spec, and cancels
 * such alarms. scheduleAlarm first looks up the alarm id stored for the spec. If one exists, it
 * cancels the old alarm and re-arms it under the same id. If not, it takes a new id from a counter
 * kept in the preference table, records the spec-to-id mapping, and then arms the alarm. The
 * PendingIntent request code is always that id, so cancelAlarm can find the alarm again from the
 * same id and spec.
 */
package androidx.work.impl.background.systemalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

import androidx.work.impl.utils.IdGenerator;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

public final class AlarmScheduler {
public static final String TAG = Logger.tagWithPrefix("Alarms");

public static void scheduleAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAtMillis) {
    WorkDatabase workDatabase = workManager.getWorkDatabase();
    SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) workDatabase.systemIdInfoDao();
    SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
    if (systemIdInfo != null) {
        // Clears any alarm already pending for this id, so the one set below carries only the new
        // trigger time.
        cancelAlarm(systemIdInfo.systemId, context, workSpecId);
        int systemId = systemIdInfo.systemId;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent service = PendingIntent.getService(context, systemId,
                CommandHandler.createDelayMetIntent(context, workSpecId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            // Type 0 is RTC_WAKEUP, so triggerAtMillis is wall-clock time and the alarm wakes the
            // device.
            alarmManager.setExact(0, triggerAtMillis, service);
            return;
        }
        // Returning here even without an AlarmManager means a spec that already has an id never
        // draws a new one.
        return;
    }
    // Takes the stored alarm id and stores the next one, wrapping to 0 after Integer.MAX_VALUE
    int currentId = 0;
    // Every caller in this method locks the same class object and uses a transaction, so two
    // callers cannot read the same counter value and hand out the same id.
    synchronized (IdGenerator.class) {
        workDatabase.beginTransaction();
        try {
            Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
            if (storedId != null) {
                currentId = storedId.intValue();
            }
            // If the stored value is 41, this call uses 41 and stores 42. At Integer.MAX_VALUE it
            // stores 0. With nothing stored, it uses 0 and stores 1.
            int nextId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
            PreferenceDao preferenceDao = workDatabase.preferenceDao();
            Preference preference = new Preference("next_alarm_manager_id", nextId);
            preferenceDao.insertPreference(preference);
            // Without this mark, endTransaction rolls the counter update back.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
    int alarmId = currentId;
    // Storing the mapping lets a later scheduleAlarm for this spec take the reuse branch above.
    systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
    AlarmManager alarmManager2 = (AlarmManager) context.getSystemService("alarm");
    PendingIntent service2 = PendingIntent.getService(context, alarmId,
            CommandHandler.createDelayMetIntent(context, workSpecId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    if (alarmManager2 != null) {
        alarmManager2.setExact(0, triggerAtMillis, service2);
    }
}

/**
 * Cancels the alarm whose PendingIntent was built from this request code and this spec's intent.
 * Nothing happens if no such alarm is pending.
 */
public static void cancelAlarm(int systemId, Context context, String workSpecId) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
    // FLAG_NO_CREATE | FLAG_IMMUTABLE: only finds an already scheduled alarm
    PendingIntent service = PendingIntent.getService(context, systemId,
            CommandHandler.createDelayMetIntent(context, workSpecId), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    // getService returns null under FLAG_NO_CREATE when no matching intent exists, so there is
    // nothing to cancel.
    if (service != null && alarmManager != null) {
        Logger logger = Logger.get();
        String format = String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", new Object[]{workSpecId, systemId});
        String tag = TAG;
        logger.debug(tag, format);
        alarmManager.cancel(service);
    }
}
}
