package com.model.s.launcher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * Hosts the QuickSettingFragment pages in order with a next/done button. At done it applies what
 * the pages only hold: the icon size and the default-launcher choice.
 */
public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private QuickSettingFragment[] pages;
    private int current;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_activity);
        // The S8 and iOS flows have 3 steps, the NN flow 5.
        pages = new QuickSettingFragment[Utilities.IS_NN_LAUNCHER ? 5 : 3];
        next = findViewById(R.id.quick_setting_next);
        next.setOnClickListener(this);
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        QuickSettingFragment page = new QuickSettingFragment();
        Bundle args = new Bundle();
        args.putInt("quick_setting_current_page_key", index + 1);
        page.setArguments(args);
        pages[index] = page;
        getSupportFragmentManager().beginTransaction().replace(R.id.quick_setting_page, page).commitNow();
        next.setText(index == pages.length - 1 ? R.string.quick_setting_done : R.string.quick_setting_next);
    }

    @Override
    public void onClick(View v) {
        if (current < pages.length - 1) {
            showPage(current + 1);
            return;
        }
        // In every flow the icon size page comes just before the default-launcher page.
        SettingData.setDesktopIconScale(this, pages[pages.length - 2].selectedIconSize);
        if (pages[pages.length - 1].isDefault) {
            // The home chooser as LauncherSetting's default-launcher dialog opens it; no dialog is shown here.
            new DefaultLauncherChooseListener(new MaterialDialog(this), this).onClick(v);
        }
        finish();
    }
}
