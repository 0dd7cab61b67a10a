// Stand-in for the bundled app-item list of com.liblauncher (class c): the shared list of the drawer's apps.
package com.liblauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

public class c {
    public static final List<c> a = new ArrayList<>();

    public final String title;
    public final Bitmap icon;
    public final String packageName;
    public final UserHandle user;
    public final Intent intent;
    public final ComponentName componentName;

    public c(String title, Bitmap icon, String packageName, UserHandle user, Intent intent, ComponentName componentName) {
        this.title = title;
        this.icon = icon;
        this.packageName = packageName;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
    }
}
