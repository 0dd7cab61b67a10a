/*
 * A broadcast receiver that refreshes the Launcher's search bar time only when the search bar
 * background setting is 3 or 4.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.s.launcher.setting.data.SettingData;

final class SearchTimeReceiver extends BroadcastReceiver {
    final Launcher this$0;

    SearchTimeReceiver(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The setting is read through the application context, not the receiver's context, and is
        // fetched again for each comparison.
        if(SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            this.this$0.updateSearchTime();
        }
    }
}
