// Stand-in for the bundled mix ad library's AdMob ad holder.
package com.mix.ad;

public class AdMobAd extends BaseAd {
}
