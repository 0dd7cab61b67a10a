// Stand-in for the bundled search screen of com.example.search: a plain screen with its title.
package com.example.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.model.s10.launcher.R;

public class SearchActivity extends Activity {
    public static void start(Activity activity, boolean fromDrawer) {
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("from_drawer", fromDrawer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search_title);
    }
}
