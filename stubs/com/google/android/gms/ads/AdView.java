// Stand-in for Google Mobile Ads' banner AdView: loads never fill (the listener hears the failure).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Unlike the SDK, loadAd never checks that ad size and unit id are set.
 */
public class AdView extends FrameLayout {
    private AdListener listener;
    private String unitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        setMinimumWidth(size.width);
        setMinimumHeight(size.height);
    }

    public void setAdUnitId(String id) {
        unitId = id;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        NoFill.report(listener, "banner", unitId);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
