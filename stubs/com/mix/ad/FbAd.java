// Stand-in for the bundled mix ad library's Facebook ad holder and its native-ad renderer.
package com.mix.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class FbAd extends BaseAd {
    /** Told when the user closes a rendered native ad. */
    public interface RenderListener {
        void onAdClose();
    }

    /** No native ad ever loads here, so there is nothing to render. */
    public static void render(FbAd ad, Context context, ViewGroup container, RenderListener listener) {
        Log.i("AdManager", "render fb: no native ad loaded");
    }
}
