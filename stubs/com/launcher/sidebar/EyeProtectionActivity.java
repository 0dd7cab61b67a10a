// Stand-in for the sidebar library's eye-protection screen: a plain screen with its title.
package com.launcher.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.model.s10.launcher.R;

public class EyeProtectionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.eye_protection_title);
        TextView title = new TextView(this);
        title.setText(R.string.eye_protection_title);
        setContentView(title);
    }
}
