package com.model.s.launcher.setting.sub;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, disabled in the manifest. DefaultLauncherChooseListener enables it for a moment
 * so the system forgets the default home app and shows its chooser; picked by itself, it just ends.
 */
public class HomeReset extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
