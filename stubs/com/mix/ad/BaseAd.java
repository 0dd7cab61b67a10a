// Stand-in for the bundled mix ad library's BaseAd: one ad of a channel ("admob", "fb") and type.
package com.mix.ad;

import android.content.Context;
import android.util.Log;

public abstract class BaseAd {
    public String channel;
    public String adType;
    Object ad;

    public Object getAd() {
        return ad;
    }

    public void release(Context context) {
        Log.i("AdManager", "release " + channel + " " + adType);
        ad = null;
    }
}
