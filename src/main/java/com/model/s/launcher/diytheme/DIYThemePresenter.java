package com.model.s.launcher.diytheme;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.model.s.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.model.s.launcher.diytheme.model.DIYThemeBiz;
import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.IDIYThemeBiz;
import com.model.s.launcher.diytheme.model.OnLoadDataListener;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.ui.DIYThemeView;
import com.model.s.launcher.diytheme.view.IDIYThemeView;

import java.io.Serializable;
import java.util.List;

/** Loads the wizard's lists through DIYThemeBiz and hands the picks to the save screen. */
public final class DIYThemePresenter {
    private static final long TIMEOUT = 15000;
    private final IDIYThemeView mView;
    private final IDIYThemeBiz mBiz;

    // Built in the activity's constructor: store only, no Context calls yet.
    public DIYThemePresenter(Context context, IDIYThemeView view) {
        mView = view;
        mBiz = new DIYThemeBiz(context);
    }

    public void setAndShowWallpaper() {
        mView.setWallpaperData(mBiz.getWallpaper());
    }

    public void setAndShowThemeIcon() {
        // Cleared before the bar shows (the setter hides it), so a failed load leaves no earlier list.
        mView.setThemeIconData(null);
        final Runnable timeout = startLoad();
        mBiz.getThemeIcon(new OnLoadDataListener<List<ThemeIconBeans>>() {
            @Override
            public void loadDataSuccess(List<ThemeIconBeans> result) {
                mView.setThemeIconData(result);
                mView.loadDone();
            }

            @Override
            public void loadDataFailed() {
                endLoad(timeout);
            }
        }, mView.getView().getProgressBar(), timeout);
    }

    public void setAndShowDecorate() {
        mView.setDecorateData(null);
        final Runnable timeout = startLoad();
        mBiz.getDecorate(new OnLoadDataListener<List<DecorateBean>>() {
            @Override
            public void loadDataSuccess(List<DecorateBean> result) {
                mView.setDecorateData(result);
                mView.loadDone();
            }

            @Override
            public void loadDataFailed() {
                endLoad(timeout);
            }
        }, mView.getView().getProgressBar(), timeout);
    }

    /** Shows the progress bar and locks the later steps; the returned runnable ends the load on timeout. */
    private Runnable startLoad() {
        final ProgressBar bar = mView.getView().getProgressBar();
        bar.setVisibility(View.VISIBLE);
        mView.startload();
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                endLoad(this);
            }
        };
        bar.postDelayed(timeout, TIMEOUT);
        return timeout;
    }

    private void endLoad(Runnable timeout) {
        ProgressBar bar = mView.getView().getProgressBar();
        bar.removeCallbacks(timeout);
        bar.setVisibility(View.INVISIBLE);
        mView.loadDone();
    }

    /** Starts the save screen with the picks the preview views hold as tags. */
    public void saveAll(DIYThemeView view, Context context) {
        Intent intent = new Intent(context, SaveAndUseDIYThemeAct.class);
        intent.putExtra("diy_wallpaper", (Serializable) view.getWallpaperView().getTag());
        intent.putExtra("diy_theme_icon", (Serializable) view.getThemeIconView().getTag());
        intent.putExtra("diy_decorate", (Serializable) view.getDecoratePreview().getTag());
        context.startActivity(intent);
    }
}
