package app.ui;

import callback.PermissionCallback;

/**
 * Both callbacks do nothing, so a grant or denial triggers no follow-up.
 */
public final class EmptyPermissionListener extends PermissionCallback {

    @Override
    public final void onDenied() {
    }

    @Override
    public final void onGranted() {
    }
}
