// Stand-in for the ad SDK's interstitials: caches a placeholder per type and reports its showing
// to the listener set on AdConfig, without showing an ad.
package com.babqjiszy.othbtwqdp152816;

import android.app.Activity;
import java.util.EnumSet;
import java.util.Set;

public class Main {
    private final Set<AdConfig.AdType> cached = EnumSet.noneOf(AdConfig.AdType.class);

    public Main(Activity activity) {}

    public void startInterstitialAd(AdConfig.AdType type) {
        cached.add(type);
        AdConfig.adListener.onAdCached(type);
    }

    public void showCachedAd(AdConfig.AdType type) {
        if (cached.remove(type)) {
            AdConfig.adListener.onAdShowing();
        } else {
            AdConfig.adListener.noAdListener();
        }
    }
}
