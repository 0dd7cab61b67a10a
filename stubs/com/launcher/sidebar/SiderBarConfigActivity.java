// Stand-in for the sidebar library's settings screen: a plain screen with its title.
package com.launcher.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.model.s10.launcher.R;

public class SiderBarConfigActivity extends Activity {
    public static void launch(Context context, boolean nightMode) {
        Intent intent = new Intent(context, SiderBarConfigActivity.class);
        intent.putExtra("night_mode", nightMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sidebar_config_title);
        TextView title = new TextView(this);
        title.setText(R.string.sidebar_config_title);
        setContentView(title);
    }
}
