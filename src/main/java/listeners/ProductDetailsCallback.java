package listeners;

import app.download.PriorityTaskRunnable;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

import java.util.List;

/**
 * Answers the remove-ads product query: the products found are added to Home's list on the UI
 * thread.
 */
public final class ProductDetailsCallback {
    public final HomeActivity activity;

    public ProductDetailsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onProductDetails(List list) {
        activity.runOnUiThread(new PriorityTaskRunnable(0, activity, list));
    }
}
