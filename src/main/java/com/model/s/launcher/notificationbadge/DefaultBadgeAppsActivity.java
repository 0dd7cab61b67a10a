/*
 * Shows, in a plain ListView built in code, the labels of the apps that handle dialing and sending
 * SMS, as the default badge apps.
 */
package com.model.s.launcher.notificationbadge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.s10.launcher.R;

/** Lists the apps whose icons show notification badges by default: the phone and messaging apps. */
public class DefaultBadgeAppsActivity extends Activity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DefaultBadgeAppsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_badge_default_apps_title);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        PackageManager pm = getPackageManager();
        // Each intent resolves to the activity the system would pick for it.
        for (Intent intent : new Intent[]{new Intent(Intent.ACTION_DIAL), new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))}) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            // Intents with no handler are skipped, so the list holds zero to two entries.
            if (info != null && info.activityInfo != null) {
                adapter.add(info.loadLabel(pm));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
    }
}
