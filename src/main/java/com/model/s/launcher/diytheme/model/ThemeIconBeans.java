/*
 * A serializable record for one icon pack, filled by parseIconPackJson from the preview, name and
 * zip URL keys.
 */
package com.model.s.launcher.diytheme.model;

import java.io.Serializable;

public final class ThemeIconBeans implements Serializable {

    public String icon_preview;
    public String theme_name_cn;
    public String apk_url;
    public String icon_preview_url;
}
