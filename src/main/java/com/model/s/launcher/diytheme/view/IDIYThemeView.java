/*
 * The contract the DIY wizard screen offers its presenter: its DIYThemeView, one setter per step's
 * list, and the load start and done callbacks it inherits.
 */
package com.model.s.launcher.diytheme.view;

import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.ui.DIYThemeView;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

/** The wizard screen as the presenter sees it. */
public interface IDIYThemeView extends DIYThemeView.CheckResLoadState {
    DIYThemeView getView();

    void setWallpaperData(List<WallpaperDataBeans> list);

    void setThemeIconData(List<ThemeIconBeans> list);

    void setDecorateData(List<DecorateBean> list);
}
