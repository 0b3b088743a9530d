/*
 * Permission callback that ignores both outcomes, so the check it is passed to runs with no
 * follow-up on grant or denial.
 */
package app.ui;

import android.content.Context;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

public final class EmptyPermissionListener extends PermissionHandler {

    @Override
    public final void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }

    @Override
    public final void onGranted() {
    }
}
