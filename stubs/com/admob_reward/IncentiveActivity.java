// Stand-in for the bundled admob_reward library's reward screen: no reward video ever loads,
// so it shows its title, the no-video text and the (hidden) Prime button its subclasses use.
package com.admob_reward;

import android.app.Activity;
import android.os.Bundle;

import com.model.s10.launcher.R;

public class IncentiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incentive_activity);
    }
}
