/*
 * Packs an integer task type and two untyped arguments into a Runnable, and run() casts the
 * arguments according to that type.
 */
package app.download;

import android.util.Log;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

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

    // Type 0 adds loaded products to the home screen.
    @Override
    public final void run() {
        // Types other than 0 match no case and do nothing; for type 0, first must be a
        // HomeActivity and second a List, or the casts throw ClassCastException.
        switch (this.type) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.first;
                List list = (List) this.second;
                // addAll appends without checking, so running the same task twice lists the
                // products twice.
                homeActivity.productDetailsList.addAll(list);
                Log.d("lolo", homeActivity.productDetailsList.size() + " number of products");
        }
    }
}
