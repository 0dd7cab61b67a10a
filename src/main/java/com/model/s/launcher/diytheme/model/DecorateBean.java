/*
 * A serializable record for one decoration item, filled from a JSON array entry by
 * parseDecorateJson.
 */
package com.model.s.launcher.diytheme.model;

import java.io.Serializable;

/**
 * Icon Decoration Theme
 */
public final class DecorateBean implements Serializable {
    /**
     * Comes from optInt, so it is 0 when the key is absent.
     */
    public int id;
    /**
     * Also serves as the download file name and the preview key in DecorateWorkerTask.
     */
    public String name;
    public String icon_preview;
    /**
     * The zip address that DecorateWorkerTask downloads.
     */
    public String icon_decorate_url;
}
