/*
 * A broadcast receiver that shows the Launcher's Wi-Fi status icon while Wi-Fi is connected and
 * hides it otherwise.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class WifiReceiver extends BroadcastReceiver {
    final Launcher this$0;

    WifiReceiver(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored; otherwise the intent only triggers the check,
        // because the state is queried from ConnectivityManager.
        if(intent != null) {
            if(intent.getAction() != null) {
                // Any exception from the lookup is swallowed, and the icon keeps its current
                // visibility; 0 is VISIBLE and 8 is GONE.
                try {
                    if(((ConnectivityManager)this.this$0.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                        this.this$0.statusBarWifiImage.setVisibility(0);
                    }
                    else {
                        this.this$0.statusBarWifiImage.setVisibility(8);
                    }
                }
                catch(Exception e) {
                }
            }
        }
    }
}
