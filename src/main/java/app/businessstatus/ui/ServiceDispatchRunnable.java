package app.businessstatus.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runs one of several unrelated jobs chosen by type. owner must be the class that branch casts to,
 * or the cast throws.
 */
public final class ServiceDispatchRunnable implements Runnable {
    public final Object owner;
    public final int type;

    public ServiceDispatchRunnable(int what, Object object) {
        this.type = what;
        this.owner = object;
    }

    @Override
    public final void run() {
        switch(this.type)
        {
           // Types 0 and 1 show the helper card, then wire its button to open package
           // com.whatsapp.w4b and com.whatsapp respectively.
           case 0:
            SetupImageListRunnable runnable = ((SetupImageListRunnable)owner);
            runnable.adapter.fragment.helperCard.setVisibility(View.VISIBLE);
            Button button = (Button) runnable.adapter.fragment.helperCard.findViewById(R.id.open_whats_app);
            button.setOnClickListener(new OpenBusinessWhatsAppFromItemClickListener(runnable));
            break;
           case 1:
            AdapterSetupTask adapterSetupTask = ((AdapterSetupTask)owner);
            adapterSetupTask.adapter.fragment.helperCard.setVisibility(View.VISIBLE);
            Button button2 = (Button) adapterSetupTask.adapter.fragment.helperCard.findViewById(R.id.open_whats_app);
            button2.setOnClickListener(new OpenWhatsAppFromItemClickListener(adapterSetupTask));
            break;
           case 2:
               FirebaseMessaging fMsng = ((FirebaseMessaging)owner);
               FirebaseMessaging.AutoInit autoInit = fMsng.autoInit;
               boolean enabled;
               // The flag is read under the AutoInit lock after initialize(), so a concurrent
               // change is not seen half-applied.
               synchronized  (autoInit) {
                   autoInit.initialize();
                   Boolean allowed = autoInit.autoInitEnabled;

                   if (allowed != null) {
                       enabled = allowed;
                   }
                   else {
                       // With no explicit setting, the app-wide data-collection default decides.
                       enabled = autoInit.this$0.firebaseApp.isDataCollectionDefaultEnabled();
                   }
               }

               // Sync starts outside the lock; only the decision is made under it.
               if (enabled) {
                   fMsng.startSyncIfNecessary();
               }

               break;

            default:
               // Timeout path: logs a warning, then completes the pending task with null.
               // trySetResult does nothing if the task has already completed.
               services.IntentServiceConnection.IntentCompletionHandle handle = (services.IntentServiceConnection.IntentCompletionHandle) owner;
                String action = handle.intent.getAction();
                String logValue = "Service took too long to process intent: " + action + " Releasing WakeLock.";
                Log.w("FirebaseMessaging", logValue);
                handle.completion.trySetResult(null);
                break;
        }
    }
}
