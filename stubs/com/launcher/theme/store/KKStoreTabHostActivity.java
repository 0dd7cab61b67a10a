// Stand-in for the bundled theme-store library's store screen: a plain screen with its title
// (the themes page, or the wallpapers page when launched with true).
package com.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.model.s10.launcher.R;

public class KKStoreTabHostActivity extends Activity {
    static final String EXTRA_WALLPAPER = "extra_wallpaper";

    public static void launch(Context context, boolean wallpaper) {
        context.startActivity(new Intent(context, KKStoreTabHostActivity.class).putExtra(EXTRA_WALLPAPER, wallpaper));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int title = getIntent().getBooleanExtra(EXTRA_WALLPAPER, false) ? R.string.theme_store_wallpapers : R.string.theme_store_themes;
        setTitle(title);
        TextView view = new TextView(this);
        view.setText(title);
        setContentView(view);
    }
}
