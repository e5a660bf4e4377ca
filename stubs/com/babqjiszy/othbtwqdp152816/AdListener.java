// Stand-in for the ad SDK: the callbacks an app's listener receives.
package com.babqjiszy.othbtwqdp152816;

public interface AdListener {
    void onAdLoadingListener();
    void onAdLoadedListener();
    void onAdShowing();
    void onAdClosed();
    void onCloseListener();
    void onAdExpandedListner();
    void onAdClickedListener();
    void noAdListener();
    void onAdError(String message);
    void onIntegrationError(String message);
    void onAdCached(AdConfig.AdType type);
}
