// Stand-in for the bundled charging library's offer card: it shows the offer's package, and its
// Audience Network ad never loads here.
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.charging.model.ChargingOffer;

public class FacebookAdRecommendView extends TextView {
    private ChargingOffer offer;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ChargingOffer o) {
        offer = o;
        setText(o.packageName);
    }

    public void load() {
        Log.i("FacebookAdRecommendView", "load " + offer.fbPlacementId + ": no fill");
    }

    public void setIconSize(int px) {
        setMinHeight(px);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
