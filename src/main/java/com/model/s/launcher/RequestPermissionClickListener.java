/*
 * Backs a button on the launcher's storage prompt: a click asks the system for external storage
 * read and write access together, then removes the prompt from the launcher.
 */
package com.model.s.launcher;

import android.view.View;

import androidx.core.app.ActivityCompat;

final class RequestPermissionClickListener implements View.OnClickListener {
    final Launcher this$0;

    RequestPermissionClickListener(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onClick(View view) {
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // The user's answer arrives in the activity's permission-result callback under request
        // code REQUEST_PERMISSION_STORAGE.
        ActivityCompat.requestPermissions(this.this$0, permissions, Launcher.REQUEST_PERMISSION_STORAGE);
        // The prompt is removed as soon as the request is sent, not when the user answers, because
        // requestPermissions returns at once.
        this.this$0.dismissRequestPermissionView();
    }
}
