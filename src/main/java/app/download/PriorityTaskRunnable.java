package app.download;

import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

import threading.ThreadPriorityConfig;

import java.util.List;

public final class PriorityTaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public PriorityTaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // Type 0 adds loaded products to the home screen; any other type runs a task
    // with the configured thread priority and policy.
    @Override
    public final void run() {
        switch (this.type) {
            default:
                ThreadPriorityConfig threadPriorityConfig = (ThreadPriorityConfig) this.first;
                Runnable runnable = (Runnable) this.second;
                Process.setThreadPriority(threadPriorityConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadPriorityConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.first;
                List list = (List) this.second;
                homeActivity.productDetailsList.addAll(list);
                Log.d("lolo", homeActivity.productDetailsList.size() + " number of products");
        }
    }
}
