// Stand-in for the bundled charging library's settings: the charging-screen switch, kept in preferences.
package com.charging.model;

import android.content.Context;

public final class ChargingSettings {
    public static void setChargingEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("charging_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("charging_enabled", enabled).apply();
    }
}
