/*
 * Shows the finished DIY theme and applies it. The wallpaper, icon pack and decoration chosen
 * earlier arrive as serializable intent extras. One tap on the save button starts the progress
 * bar, has the presenter move the wallpaper and decoration resources, and downloads the icon pack.
 * canSave lets this happen once per activity. onDestroy asks the presenter to delete its file
 * whether or not saving finished.
 */
package com.model.s.launcher.diytheme.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.model.s.analytics.EventLogger;
import com.model.s.launcher.diytheme.SaveAndUseDIYPresenter;
import com.model.s.launcher.diytheme.contract.TaskContract;
import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.ui.DIYThemeView;
import com.model.s.launcher.diytheme.ui.DisplayDIYPreViewView;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s10.launcher.R;

public class SaveAndUseDIYThemeAct extends AppCompatActivity implements View.OnClickListener, TaskContract.View {

    private SaveAndUseDIYPresenter mPresenter;
    /**
     * Cleared after the first save tap and never set back here, so later taps do nothing.
     */
    private boolean canSave = true;
    private ThemeIconBeans iconBeans;
    private WallpaperDataBeans wallpaperBeans;
    private DecorateBean decorateBeans;
    private Toolbar toolbar;
    private ProgressBar mProgressBar;


    private DisplayDIYPreViewView mPreView;

    public final DisplayDIYPreViewView getPreView() {
        return mPreView;
    }

    public final ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void onClick(View view) {
        if (canSave) {
            EventLogger.logEvent(this, "diy_theme_click_save_apply");
            SaveAndUseDIYPresenter.showProgressBar(
                    getProgressBar());
            mPresenter.moveWallpaperRes(wallpaperBeans);
            // Decorate resources are skipped only when curSelectedTheme is set and useSelectedTheme
            // equals 2.
            if ((DIYThemeView.curSelectedTheme == null)
                    || (DIYThemeView.useSelectedTheme != 2)) {
                mPresenter.moveDecorateRes(decorateBeans);
            }
            mPresenter.downLoadAllIconPack(iconBeans);
            canSave = false;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_and_use_diy);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.diy_theme_title);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.back);
        findViewById(R.id.save_and_apply).setOnClickListener(this);
        mProgressBar = findViewById(R.id.progress_bar);
        // With no intent, or with an extra missing, the matching bean stays null and reaches the
        // presenter as null.
        Intent intent = getIntent();
        if (intent != null) {
            wallpaperBeans = (WallpaperDataBeans) intent.getSerializableExtra("diy_wallpaper");
            iconBeans = (ThemeIconBeans) intent.getSerializableExtra("diy_theme_icon");
            decorateBeans = (DecorateBean) intent.getSerializableExtra("diy_decorate");
        }
        mPreView = findViewById(R.id.diy_complete_preview);
        // Built last, after mPreView and mProgressBar are assigned, so getPreView and
        // getProgressBar return them from the presenter's constructor onward.
        mPresenter = new SaveAndUseDIYPresenter(this, this);
    }


    protected void onDestroy() {
        super.onDestroy();
        SaveAndUseDIYPresenter.deleteFile();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
    }


}
